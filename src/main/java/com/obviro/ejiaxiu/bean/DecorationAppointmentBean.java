package com.obviro.ejiaxiu.bean;

/**
 * Holds one bookable decoration item with description, id, introduction and int price, plus a
 * checked flag.
 */
public class DecorationAppointmentBean {
    private String Desc;
    private String Id;
    private String Introduction;
    private int Price;

    /**
     * Selection state, false until setIscheck is called; its getter is named ischeck() rather than
     * getIscheck().
     */
    private boolean ischeck;

    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int price) {
        Price = price;
    }
}
