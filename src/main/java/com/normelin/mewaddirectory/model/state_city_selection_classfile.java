/*
 * Lets the user pick a state and city in dialogs and stores the choice in the state_city
 * preferences. set_state_city shows the main dialog, with its buttons labelled from the saved
 * values. Each button calls viewnextpopup, which builds a searchable list from a JSON array cached
 * under sate_city_array in the default preferences. State mode lists every state and city pair,
 * and city mode lists only the cities of the saved state. A row tap saves the picked values, wipes
 * the language_array preferences and closes the list. Save closes the main dialog, finishes the
 * activity and starts its own intent again.
 */
package com.normelin.mewaddirectory.model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normelin.mewaddirectory.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class state_city_selection_classfile {

    /**
     * Reassigned on each row tap, first to the state_city file and then to the language_array
     * file.
     */
    SharedPreferences loginpref ;
    SharedPreferences.Editor logeditor ;

    ProgressBar pbbbar;
    Toast toast;
    View layout;
    TextView text;

    /**
     * Of these, only stateid is read. viewnextpopup fills it with the saved state name.
     */
    String todate="",fromdate="" ,stateid="",cityid="";
    LayoutInflater inflater;
    ListView lv;
    /**
     * Replaced on every viewnextpopup call; the search listener filters whichever adapter is
     * current.
     */
    AdapterSearch desada;
    AppCompatActivity mainactivity;
    /**
     * Builds, shows and returns the main dialog view. The same activity is passed on to both list
     * popups and is restarted by Save.
     */
    public View set_state_city( final AppCompatActivity activity){
        mainactivity = activity;
        loginpref = activity.getSharedPreferences("state_city", Context.MODE_PRIVATE);
        logeditor = loginpref.edit();

        View v = LayoutInflater.from(activity).inflate(R.layout.state_city_popup, null);
        final Button btnState = (Button)v.findViewById(R.id.btnState);
        final Button btnCity = (Button)v.findViewById(R.id.btnCity);
       final Button btn_save = (Button)v.findViewById(R.id.btn_save);


        // The state button shows "state >> city" only when both values are saved; otherwise it
        // keeps its layout text.
        if(!loginpref.getString("state","").equals("") && !loginpref.getString("city","").equals("") ) {

            btnState.setText(loginpref.getString("state","") + " >> " + loginpref.getString("city", ""));


        }

        // Shows the saved city, or an empty label when no city is saved.
        btnCity.setText(loginpref.getString("city", ""));

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(v);

        final   AlertDialog alert = builder.create();

        alert.getWindow().setBackgroundDrawableResource(R.color.white);
        alert.show();




        btnState.setOnClickListener(        new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                viewnextpopup(activity,btnState ,1);
            }
        });
        btnCity.setOnClickListener(        new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                viewnextpopup(activity,btnCity,2);
            }
        });
        btn_save.setOnClickListener(        new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alert.dismiss();
                activity.finish();
                // Finishing the activity and then starting its own intent recreates it, so its
                // screen is rebuilt with the values the list popups saved.
                activity.startActivity(activity.getIntent());
            }
        });
        return v;

    }

    //1 for state 2 for city
    public View viewnextpopup(final AppCompatActivity activity,final Button btn,final int fromid){

        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.pop_list_2, null);

        // The saved state name is read again on each open, so city mode lists the cities of the
        // most recent state pick.
        stateid = activity.getSharedPreferences("state_city", Context.MODE_PRIVATE).getString("state","");

        lv = (ListView) v.findViewById(R.id.listor);
        SearchView searchview = (SearchView)v.findViewById(R.id.searchli);
        pbbbar =(ProgressBar)v.findViewById(R.id.pbbar);
        pbbbar.setVisibility(View.VISIBLE);


        AlertDialog.Builder builder = new AlertDialog.Builder(activity);


        builder.setTitle("Select");
        builder.setView(v);

        // Both modes decode the same cached list of string maps from the sate_city_array entry
        // with Gson.
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplication());
        String json = null;
        Gson gson = new Gson();
        List<ClassSearch> categorySearchlist = new ArrayList<ClassSearch>();

        if(fromid == 1)
        {
            json = mPrefs.getString("sate_city_array", null);
            ArrayList<HashMap<String, String>> categorylist = gson.fromJson(json, new TypeToken<ArrayList<HashMap<String, String>>>() {}.getType());

            for (int i=0; i < categorylist.size(); i++) {

                // Row arguments in order: the label "state >> city", then state, sateid, city and
                // cityid, and an empty last field.
                ClassSearch cmp =new ClassSearch(categorylist.get(i).get("state") + " >> " + categorylist.get(i).get("city"),
                        categorylist.get(i).get("state"), categorylist.get(i).get("sateid"),categorylist.get(i).get("city"), categorylist.get(i).get("cityid"),"");

                categorySearchlist.add(cmp);
            }
        }
        if(fromid == 2){
            json = mPrefs.getString("sate_city_array", null);
            ArrayList<HashMap<String, String>> categorylist = gson.fromJson(json, new TypeToken<ArrayList<HashMap<String, String>>>() {}.getType());

            for (int i=0; i < categorylist.size(); i++) {
                // Keeps only pairs whose state equals the saved state name. With nothing saved,
                // stateid is empty, so only pairs with an empty state match.
                if(stateid.equals(categorylist.get(i).get("state")))
                {

                    // City mode gives the city as the row's name and its cityid next to it, the
                    // two fields that the click handler stores.
                    ClassSearch cmp =new ClassSearch(categorylist.get(i).get("city"),
                            categorylist.get(i).get("city"), categorylist.get(i).get("cityid"), "", "", "");
                    categorySearchlist.add(cmp);
                }
            }

        }

        // The rows are built synchronously before the dialog shows, so the progress bar is hidden
        // again straight away.
        desada = new AdapterSearch(categorySearchlist, activity.getApplicationContext());
        lv.setAdapter(desada);
        pbbbar.setVisibility(View.GONE);

        final   AlertDialog alert = builder.create();

        alert.getWindow().setBackgroundDrawableResource(R.color.white);
        alert.show();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3)
            {

                // Reading the tapped row's own views gives the item actually shown at that
                // position, even after the search filter has changed the rows.
                String  proId= ((TextView) view.findViewById(R.id.lblproid)).getText().toString();
                String  proName= ((TextView) view.findViewById(R.id.lblproname)).getText().toString();
                String  proAmount= ((TextView) view.findViewById(R.id.lbl_3)).getText().toString();
                String  lbl_4= ((TextView) view.findViewById(R.id.lbl_4)).getText().toString();
                String  lbl_5= ((TextView) view.findViewById(R.id.lbl_5)).getText().toString();
                Log.d("city=",lbl_4);

                // The button that opened this popup is relabelled with the row's lblproid text.
                btn.setText( proId);
                loginpref = activity.getSharedPreferences("state_city", Context.MODE_PRIVATE);
                logeditor = loginpref.edit();
                // State mode saves all four values at once. City mode overwrites only city and
                // cityid and leaves the saved state as it was.
                if(fromid ==1){
                    logeditor.putString("state",proName);
                    logeditor.putString("stateid",proAmount);
                    logeditor.putString("city",lbl_4);
                    logeditor.putString("cityid",lbl_5);
                }
                if(fromid ==2){
                    logeditor.putString("city",proName);
                    logeditor.putString("cityid",proAmount);
                }
                logeditor.apply();

                // Every pick also wipes the separate language_array preferences file, removing all
                // of its entries.
                loginpref = activity.getSharedPreferences("language_array", Context.MODE_PRIVATE);
                logeditor = loginpref.edit();
                logeditor.remove("language_array");
                logeditor.clear();
                logeditor.apply();
                alert.dismiss();

            }
        });
        searchview.setQueryHint("Search...");
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submit adds nothing; returning false leaves the default handling to the
                // SearchView.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each keystroke runs the query through the current adapter's Filter, and
                // returning false leaves the default handling to the SearchView.
                desada.getFilter().filter(s);
                return false;
            }
        });

        return v;
    }
}
