/*
 * Holds one family member as a mutable bean: it has no constructor arguments, so a caller creates
 * it and fills each field through its setter before the list reads the values back. Every field
 * stays null until its setter runs. The setters store values exactly as given, with no checks or
 * trimming.
 */
package com.normelin.mewaddirectory.model;

/**
 * One family member as MemberProfile's family list shows it.
 */
public class family_model {

    String name;
    /**
     * The spelling blodgroup carries into setBlodgroup and getBlodgroup, so callers must use those
     * names.
     */
    String blodgroup;
    String contact;
    String education;
    String occupation;
    String email;
    String memberid;
    String relation;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setBlodgroup(String blodgroup) {
        this.blodgroup = blodgroup;
    }

    public String getBlodgroup() {
        return this.blodgroup;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContact() {
        return this.contact;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getEducation() {
        return this.education;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getOccupation() {
        return this.occupation;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getRelation() {
        return this.relation;
    }
}
