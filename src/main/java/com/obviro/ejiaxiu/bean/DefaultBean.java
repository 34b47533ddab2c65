package com.obviro.ejiaxiu.bean;

import java.io.Serializable;

/**
 * Holds one contact address together with its owner's user id: address, contact name, phone,
 * region text and ids; Serializable so it can be put into an Intent extra.
 */
public class DefaultBean implements Serializable {
    private String Contactaddr;

    private String Contactname;

    /**
     * Record id, separate from Userid; both are 0 when never set.
     */
    private int Id;

    private String Phone;

    private String Region;

    private int Userid;

    /**
     * Setters name parameters like the fields and assign through this; the getters also read
     * through this.
     */
    public void setContactaddr(String Contactaddr) {
        this.Contactaddr = Contactaddr;
    }

    public String getContactaddr() {
        return this.Contactaddr;
    }

    public void setContactname(String Contactname) {
        this.Contactname = Contactname;
    }

    public String getContactname() {
        return this.Contactname;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getId() {
        return this.Id;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getPhone() {
        return this.Phone;
    }

    public void setRegion(String Region) {
        this.Region = Region;
    }

    public String getRegion() {
        return this.Region;
    }

    public void setUserid(int Userid) {
        this.Userid = Userid;
    }

    public int getUserid() {
        return this.Userid;
    }
}
