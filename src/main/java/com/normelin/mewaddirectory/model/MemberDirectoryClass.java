package com.normelin.mewaddirectory.model;

/**
 * One row of the member directory. MemberDirectory fills address with the birth date and city
 * with the relation to the head of the family.
 */
public class MemberDirectoryClass {

    String name;
    String id;
    String address;
    String city;
    String imgurl;

    public MemberDirectoryClass(String name, String id, String address, String city, String imgurl) {
        this.name = name;
        this.id = id;
        this.address = address;
        this.city = city;
        this.imgurl = imgurl;
    }

    public String getName() {
        return this.name;
    }

    public String getId() {
        return this.id;
    }

    public String getAddress() {
        return this.address;
    }

    public String getCity() {
        return this.city;
    }

    public String getImgurl() {
        return this.imgurl;
    }
}
