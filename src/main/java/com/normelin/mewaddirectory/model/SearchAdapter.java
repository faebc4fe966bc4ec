/*
 * Shows a list of member directory entries and lets the user narrow it by name. The constructor
 * keeps the caller's list as the displayed list and copies its items into a second list. filter
 * empties the displayed list and refills it from that copy. getView binds each row's name,
 * address, city and remote photo, and a tap on a row opens the member's profile screen. The
 * displayed list is the same object the caller passed in, so filter also changes the caller's
 * list.
 */
package com.normelin.mewaddirectory.model;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normelin.mewaddirectory.MemberProfile;
import com.normelin.mewaddirectory.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater inflater;
    /**
     * Rows currently shown. Count, item lookup and binding all read this list, and filter empties
     * and refills it in place.
     */
    private List<MemberDirectoryClass> worldpopulationlist = null;
    /**
     * Snapshot of the items taken once in the constructor; filter only ever draws rows from it.
     */
    private ArrayList<MemberDirectoryClass> arraylist;
    /**
     * Set after the first tap that starts a profile screen. While it is true, taps on any row of
     * this adapter start nothing.
     */
    boolean isListClicked;
    /**
     * Keeps the given list by reference as the displayed list and copies its current items into
     * arraylist.
     */
    public SearchAdapter(Context context, int resource,
                         List<MemberDirectoryClass> worldpopulationlist) {
        this.mContext = context;
        this.worldpopulationlist = worldpopulationlist;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<MemberDirectoryClass>();
        this.arraylist.addAll(worldpopulationlist);
    }

    public class ViewHolder {
        TextView name;
        TextView address;
        TextView mobile;
        ImageView imageview;
    }

    @Override
    public int getCount() {
        return worldpopulationlist.size();
    }

    @Override
    public MemberDirectoryClass getItem(int position) {
        return worldpopulationlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a row's id shifts when filter drops the rows above
        // it.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
        // run only when a new row is inflated.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.listview_memberdirectory, null);
            holder.name = (TextView) view.findViewById(R.id.lblname);
            holder.address = (TextView) view.findViewById(R.id.lbladdress);
            // The mobile holder field is bound to the lblcity view and is given the member's city
            // below.
            holder.mobile = (TextView) view.findViewById(R.id.lblcity);
             holder.imageview = (ImageView) view.findViewById(R.id.list_image);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if(worldpopulationlist != null && worldpopulationlist.size() > 0)
        {
            holder.name.setText(worldpopulationlist.get(position).getName());
            holder.address.setText(worldpopulationlist.get(position).getAddress());
            holder.mobile.setText(worldpopulationlist.get(position).getCity());



            String imgurl = worldpopulationlist.get(position).getImgurl();
            // The image address is imageurl followed by img/ and the member's file name, so a.jpg
            // becomes imageurl plus img/a.jpg. Picasso then loads it into the row's image view.
            String img = appconstant.imageurl+"img/"+imgurl;
             Picasso.get().load(img).into( holder.imageview);
        }

        // A new listener is set on every bind. It captures this call's position, so a tap reads
        // whichever member sits at that position in the displayed list at the time of the tap.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(worldpopulationlist != null && worldpopulationlist.size() > 0 && !isListClicked)
                {
                     String id=  worldpopulationlist.get(position).getId();

                    // FLAG_ACTIVITY_NEW_TASK lets the start succeed from a non-activity context.
                    // The member id goes into both the id and edit extras.
                    Intent intent = new Intent(mContext.getApplicationContext(), MemberProfile.class);
                    intent.putExtra("id",id );
                    intent.putExtra("edit",id);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    isListClicked = true;
                }

            }
        });
        return view;
    }

    // Filters the list by member name
    public void filter(String charText) {
        // Matching is a case-insensitive substring test on the name under the default locale, so
        // "ra" keeps both Ravi and Kiran. An empty query restores every snapshot item.
        charText = charText.toLowerCase(Locale.getDefault());
        worldpopulationlist.clear();
        if (charText.length() == 0) {
            worldpopulationlist.addAll(arraylist);
        } else {
            for (MemberDirectoryClass wp : arraylist) {
                if (wp.getName().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    worldpopulationlist.add(wp);
                }
            }
        }
        // Makes the attached list rebind from the refilled displayed list.
        notifyDataSetChanged();
    }

}
