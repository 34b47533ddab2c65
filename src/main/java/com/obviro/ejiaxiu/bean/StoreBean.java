/*
 * Holds one store's display data as plain fields, each with a getter and setter and no logic.
 */
package com.obviro.ejiaxiu.bean;

public class StoreBean {

    private int Id;
    private String Name;
    private String Navdesc;
    /**
     * Navpicid and Navpicpath are set independently, so nothing keeps the path in step with the
     * id.
     */
    private int Navpicid;
    private String Navpicpath;
    private String Address;
    /**
     * Readamount is a String, not a number, so counting with it needs a parse, and
     * Integer.parseInt throws on null or non-numeric text.
     */
    private String Readamount;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNavdesc() {
        return Navdesc;
    }

    public void setNavdesc(String navdesc) {
        Navdesc = navdesc;
    }

    public int getNavpicid() {
        return Navpicid;
    }

    public void setNavpicid(int navpicid) {
        Navpicid = navpicid;
    }

    public String getNavpicpath() {
        return Navpicpath;
    }

    public void setNavpicpath(String navpicpath) {
        Navpicpath = navpicpath;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getReadamount() {
        return Readamount;
    }

    public void setReadamount(String readamount) {
        Readamount = readamount;
    }
}
