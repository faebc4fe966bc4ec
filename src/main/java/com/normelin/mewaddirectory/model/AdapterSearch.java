/*
 * Shows ClassSearch rows in a list and filters them by name as the user types. The constructor
 * stores the given list twice: DataList is what the adapter currently shows, and filterList keeps
 * the full set. getFilter returns a CustomFilter whose performFiltering builds the matching subset
 * from filterList. publishResults then swaps that subset into DataList and refreshes the view, so
 * getCount, getItem and getView all follow the latest query.
 */
package com.normelin.mewaddirectory.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normelin.mewaddirectory.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterSearch extends ArrayAdapter<ClassSearch> {
	private Context mCtx;
	/**
	 * The list on screen; publishResults replaces it with each filter result, and every read
	 * method in the adapter uses it.
	 */
	private List<ClassSearch> DataList;
	CustomFilter filter;
	/**
	 * The full list given to the constructor; every query is matched against it, so a new query
	 * searches all rows again instead of narrowing the last result.
	 */
	List<ClassSearch> filterList;
	public AdapterSearch(List<ClassSearch> DataList, Context mCtx) {
		super(mCtx, R.layout.pop_list_label, DataList);
		this.DataList=DataList;
		this.filterList=DataList;
		this.mCtx=mCtx;
	}


	@Override
	public int getCount() {
	  return DataList.size();
	}

	// Items come from the list on screen, so a filtered row gives its own item and index.
	@Override
	public ClassSearch getItem(int position) {
	  return DataList.get(position);
	}

	@Override
	public long getItemId(int position) {
	  // ClassSearch does not override equals, so indexOf finds this same object by identity; the
	  // id is therefore the position, unless that object also appears at an earlier index.
	  return DataList.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewgroup)
	{
	  // A new row is inflated on every call and convertView is not reused.
	  View mView=LayoutInflater.from(mCtx).inflate(R.layout.pop_list_label, null, true);
	
	  final TextView textView=(TextView)mView.findViewById(R.id.lblproname);
	  final TextView textViewprice=(TextView)mView.findViewById(R.id.lblproid);
	  final TextView textViewnextid=(TextView)mView.findViewById(R.id.lbl_3);
	  final TextView texttax=(TextView)mView.findViewById(R.id.lbl_4);
	  final TextView texttaxid=(TextView)mView.findViewById(R.id.lbl_5);
	  final TextView textgstrate=(TextView)mView.findViewById(R.id.lbl_6);
	  ImageView imgCheck = (ImageView)mView.findViewById(R.id.imgCheck);
	  ClassSearch class_search=DataList.get(position);
	  // The name is written into lblproid and the id into lblproname.
	  textViewprice.setText(class_search.getName());
	  textView.setText(class_search.getId());
		textViewnextid.setText(class_search.getNextid());
		texttax.setText(class_search.getTax());
		texttaxid.setText(class_search.getTaxid());
		textgstrate.setText(class_search.getGstrate());
		

	  return mView;
	}

	

	@Override
	public Filter getFilter() {
	   // Built on first request and reused for every later query.
	   if(filter==null){
	         filter=new CustomFilter();
	     }

	   return filter;
	}
	class CustomFilter extends Filter{

	  @Override
	  protected FilterResults performFiltering(CharSequence constraint) {
	     FilterResults results=new FilterResults();

	      if(constraint != null && constraint.length()>0)
	     {
	      // Upper-casing both the query and each name makes the match case-insensitive: the query
	      // "ram" becomes "RAM" and matches the name "Sriram" through "SRIRAM".
	      constraint=constraint.toString().toUpperCase();
	       ArrayList<ClassSearch> filters=new ArrayList<ClassSearch>();

	      for(int i=0;i<filterList.size();i++)
	      {
	        if(filterList.get(i).getName().toUpperCase().contains(constraint))
	        {
	        	// Each match is copied into a new object that carries the six string fields.
	        	ClassSearch p=new ClassSearch(filterList.get(i).getName(), filterList.get(i).getId(),filterList.get(i).getNextid(), filterList.get(i).getTax(), filterList.get(i).getTaxid(), filterList.get(i).getGstrate());
	          filters.add(p);
	        }
	      }
	       results.count=filters.size();
	       results.values=filters;
	     }
	     else
	     {
	       // A null or empty query hands back the original full list.
	       results.count=filterList.size();
	       results.values=filterList;
	     }
	      return results;
	  }

	  @Override
	  protected void publishResults(CharSequence constraint,
	      FilterResults results) {

	    // Runs on the main thread after filtering, so the swap and the refresh happen together.
	    DataList= (ArrayList<ClassSearch>) results.values;
	    notifyDataSetChanged();
	  }

	}
	}
