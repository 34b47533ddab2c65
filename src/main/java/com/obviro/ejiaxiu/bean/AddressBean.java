/*
 * Holds one contact address: contact name, phone, region text with its numeric id, street address
 * and a default marker; Serializable so it can be put into an Intent extra.
 */
package com.obviro.ejiaxiu.bean;

import java.io.Serializable;

public class AddressBean implements Serializable {

    private int Id;
    private String Phone;
    private String Contactname;
    private String Region;
    private int Regionid;
    private String Contactaddr;
    /**
     * Default marker stored as an int; the code gives its values no meaning.
     */
    private int IsDefaultaddr;

    public int getRegionid() {
        return Regionid;
    }

    public void setRegionid(int regionid) {
        Regionid = regionid;
    }

    public String getRegion() {
        return Region;
    }

    public void setRegion(String region) {
        Region = region;
    }

    public String getContactaddr() {
        return Contactaddr;
    }

    public void setContactaddr(String contactaddr) {
        Contactaddr = contactaddr;
    }

    public String getContactname() {
        return Contactname;
    }

    public void setContactname(String contactname) {
        Contactname = contactname;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getIsDefaultaddr() {
        return IsDefaultaddr;
    }

    public void setIsDefaultaddr(int isDefaultaddr) {
        IsDefaultaddr = isDefaultaddr;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }
}
