/*
 * Holds the string fields of one search row: name, id, nextid, tax, taxid and gstrate. The
 * six-string constructor leaves isSelected null, while the four-argument constructor sets
 * isSelected and leaves tax, taxid and gstrate null.
 */
package com.normelin.mewaddirectory.model;

public class ClassSearch {

	String name;
	String id;
	String nextid;
	String tax;
	String taxid;
	String gstrate;
	/**
	 * Only the second constructor sets it, and no accessor is declared here.
	 */
	Boolean isSelected;
	public ClassSearch( String name, String id, String nextid,String tax,String taxid,String gstrate) {
		this.name=name;
		this.id=id;
		this.nextid=nextid;
		this.tax=tax;
		this.taxid=taxid;
		this.gstrate=gstrate;
	}

	public ClassSearch( String name, String id, String nextid, Boolean isSelected) {
		this.name=name;
		this.id=id;
		this.nextid=nextid;
		this.isSelected=isSelected;
	}

	public String getName(){
		return this.name;
	}
	public String getId(){
		return this.id;
	}

	public void setNextid(String nextid){
		this.nextid=nextid;
	}
	public String getNextid(){
		return this.nextid;
	}
	
	public void setTax(String tax){
		this.tax=tax;
	}
	public String getTax(){
		return this.tax;
	}
	public void setTaxid(String taxid){
		this.taxid=taxid;
	}
	public String getTaxid(){
		return this.taxid;
	}
	public String getGstrate(){
		return this.gstrate;
	}
}
