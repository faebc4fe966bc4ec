/*
 * Shows Class_show_grid rows, each with a name and an id, and filters them by name. Names that
 * equal a fixed English relation label get the matching localized string added in parentheses. The
 * constructor keeps the given list as both DataList, which is shown, and filterList, which holds
 * the full set. CustomFilter builds a name-matched subset from filterList, and publishResults
 * swaps it into DataList and refreshes the view.
 */
package com.normelin.mewaddirectory.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.normelin.mewaddirectory.R;

import java.util.ArrayList;
import java.util.List;

public class Adapter_grid extends ArrayAdapter<Class_show_grid> {
	private Context mCtx;
	/**
	 * The rows currently shown; it is replaced by each filter result.
	 */
	private List<Class_show_grid> DataList;
	CustomFilter filter;
	/**
	 * The constructor's full list; every query searches it, so clearing or changing the query
	 * always starts from all rows.
	 */
	List<Class_show_grid> filterList;
	public Adapter_grid(List<Class_show_grid> DataList, Context mCtx) {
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
	public Class_show_grid getItem(int position) {
	  return DataList.get(position);
	}

	@Override
	public long getItemId(int position) {
	  // Class_show_grid equality is not defined here, so this index normally equals position,
	  // because getItem reads from the same list.
	  return DataList.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewgroup)
	{
	  // A fresh row is inflated on each call, ignoring convertView, and only the two label views
	  // are filled.
	  View mView=LayoutInflater.from(mCtx).inflate(R.layout.pop_list_label, null, true);
	
	  final TextView textView=(TextView)mView.findViewById(R.id.lblproname);
	  final TextView textViewprice=(TextView)mView.findViewById(R.id.lblproid);
	  Class_show_grid class_show_grid=DataList.get(position);
	  // The name is compared exactly and case-sensitively against each label in turn. The first
	  // match shows the name followed by its localized string, e.g. "Father" becomes "Father ("
	  // plus the R.string.Father text plus ")". A name such as "father" or "Uncle" matches none of
	  // them and falls to the final else.
	  if(class_show_grid.getName().equals("Head of Family")){
			textViewprice.setText(class_show_grid.getName()+" (" +getContext().getString(R.string.Headoffamily) +")");
			
		}
		else if(class_show_grid.getName().equals("Father")){
			textViewprice.setText(class_show_grid.getName()+" (" +getContext().getString(R.string.Father)+")");
			
		}
		else if(class_show_grid.getName().equals("Mother")){
			textViewprice.setText(class_show_grid.getName()+" (" +getContext().getString(R.string.Mother) +")");
		
		}
		else if(class_show_grid.getName().equals("Son")){
			textViewprice.setText(class_show_grid.getName()+" (" +getContext().getString(R.string.Son) +")");
			
		}
		else if(class_show_grid.getName().equals("Daughter")){
			textViewprice.setText(class_show_grid.getName()+" (" +getContext().getString(R.string.Daughter) +")");
			
		}
		else if(class_show_grid.getName().equals("Wife")){
			textViewprice.setText(class_show_grid.getName()+" (" +getContext().getString(R.string.Wife) +")");
			
		}
		else if(class_show_grid.getName().equals("Brother")){
			textViewprice.setText(class_show_grid.getName()+" (" +getContext().getString(R.string.Brother) +")");
		
		}
		else if(class_show_grid.getName().equals("Sister")){
			textViewprice.setText(class_show_grid.getName()+" (" +getContext().getString(R.string.Sister) +")");
			
		}
		else if(class_show_grid.getName().equals("Grandmother")){
			textViewprice.setText(class_show_grid.getName()+" (" +getContext().getString(R.string.Grandmother) +")");
			
		}
		else if(class_show_grid.getName().equals("Grandson")){
			textViewprice.setText(class_show_grid.getName()+" (" +getContext().getString(R.string.Grandson) +")");
		
		}
		else if(class_show_grid.getName().equals("Granddaughter")){
			textViewprice.setText(class_show_grid.getName()+" (" +getContext().getString(R.string.Granddaughter) +")");
			
		}
		else if(class_show_grid.getName().equals("Nephew")){
			textViewprice.setText(class_show_grid.getName()+" (" +getContext().getString(R.string.Nephew) +")");
			
		}
		else if(class_show_grid.getName().equals("Niece")){
			textViewprice.setText(class_show_grid.getName()+" (" +getContext().getString(R.string.Niece) +")");
		
		}
		else if(class_show_grid.getName().equals("Daughter-in-law")){
			textViewprice.setText(class_show_grid.getName()+" (" +getContext().getString(R.string.Daughterinlaw) +")");
			
		}
		else if(class_show_grid.getName().equals("Granddaughter-in-Low")){
			// The compared text must match this spelling exactly, including "Low" and the capital
			// L, or the name is shown without the localized part.
			textViewprice.setText(class_show_grid.getName()+" (" +getContext().getString(R.string.granddaughterinlow) +")");
			
		}
		else if(class_show_grid.getName().equals("Great Granddaughter")){
			textViewprice.setText(class_show_grid.getName()+" (" +getContext().getString(R.string.Greatgranddaughter) +")");
			
		}
		else if(class_show_grid.getName().equals("Great Grandson")){
			textViewprice.setText(class_show_grid.getName()+" (" +getContext().getString(R.string.Greatgrandson) +")");
			
		}
		else if(class_show_grid.getName().equals("Others")){
			textViewprice.setText(class_show_grid.getName()+" (" +getContext().getString(R.string.Others) +")");
			
		}
		else{
	    // Any name outside the listed labels is shown unchanged.
	    textViewprice.setText(class_show_grid.getName());
		}
	  // The id goes into lblproname, while the name, with or without its label, went into
	  // lblproid.
	  textView.setText(class_show_grid.getId());
		

	  return mView;
	}

	

	@Override
	public Filter getFilter() {
	   if(filter==null){
	         // A single filter instance is created lazily and reused for every query.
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
	      // Both sides are upper-cased, so a query "son" matches "Son", "Grandson" and "Great
	      // Grandson".
	      constraint=constraint.toString().toUpperCase();
	       ArrayList<Class_show_grid> filters=new ArrayList<Class_show_grid>();

	      for(int i=0;i<filterList.size();i++)
	      {
	        if(filterList.get(i).getName().toUpperCase().contains(constraint))
	        {
	        	// Matches are copied as new objects built from name and id alone.
	        	Class_show_grid p=new Class_show_grid(filterList.get(i).getName(), filterList.get(i).getId());
	          filters.add(p);
	        }
	      }
	       results.count=filters.size();
	       results.values=filters;
	     }
	     else
	     {
	       // A null or empty query restores the original list, so every row shows again.
	       results.count=filterList.size();
	       results.values=filterList;
	     }
	      return results;
	  }

	  @Override
	  protected void publishResults(CharSequence constraint,
	      FilterResults results) {

	    // Called on the main thread with the result, which becomes the list the read methods use;
	    // notifyDataSetChanged then redraws the rows.
	    DataList= (ArrayList<Class_show_grid>) results.values;
	    notifyDataSetChanged();
	  }

	}
	}
