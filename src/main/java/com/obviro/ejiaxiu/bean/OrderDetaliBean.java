/*
 * Holds one order's detail as plain fields, each with a getter and a setter, plus a nested record
 * type for the entries in records. Nothing is computed or checked here. Each setter stores its
 * argument as given, and each getter returns it. Until they are set, int and float fields read as
 * 0, and String and List fields read as null.
 */
package com.obviro.ejiaxiu.bean;

import java.util.List;

public class OrderDetaliBean {

    /**
     * Field names start with a capital letter, but the accessors follow bean case. So anything
     * that maps by field name sees Orderid, while anything that maps by getter and setter sees the
     * property orderid.
     */
    private int Orderid;
    /**
     * Masterprice and Price are float here but int in OrderStatusBean, so a cast such as (int)
     * 12.5f drops the fraction and gives 12.
     */
    private float Masterprice;
    private float Price;
    private int Status;
    private String Appointmenttime;
    private String Feeback;
    private String Orderno;
    private int Masterid;
    private String OrderTime;
    private String Attact;
    /**
     * Punctual, Service, Quality and Appearance are primitives, so a value never set and a value
     * set to 0 both read as 0.
     */
    private int Punctual;
    private String Contactname;
    private int Service;
    private int Quality;
    private String Contactphone;
    private String Region;
    private int Appearance;
    private String Contactaddr;
    private String Fixtype;
    /**
     * The three String lists and records stay null until set, so a caller must check for null
     * before iterating them.
     */
    private List<String> Voiceidlist;
    private List<String> Shareimage;
    private List<String> ImageList;
    private List<RecordsBean> records;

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

    public String getContactphone() {
        return Contactphone;
    }

    public void setContactphone(String contactphone) {
        Contactphone = contactphone;
    }

    public String getRegion() {
        return Region;
    }

    public void setRegion(String region) {
        Region = region;
    }

    public String getAttact() {
        return Attact;
    }

    public void setAttact(String attact) {
        Attact = attact;
    }

    public int getAppearance() {
        return Appearance;
    }

    public void setAppearance(int appearance) {
        Appearance = appearance;
    }

    public String getAppointmenttime() {
        return Appointmenttime;
    }

    public void setAppointmenttime(String appointmenttime) {
        Appointmenttime = appointmenttime;
    }

    public String getFeeback() {
        return Feeback;
    }

    public void setFeeback(String feeback) {
        Feeback = feeback;
    }

    public String getFixtype() {
        return Fixtype;
    }

    public void setFixtype(String fixtype) {
        Fixtype = fixtype;
    }

    public int getMasterid() {
        return Masterid;
    }

    public void setMasterid(int masterid) {
        Masterid = masterid;
    }

    public float getMasterprice() {
        return Masterprice;
    }

    public void setMasterprice(float masterprice) {
        Masterprice = masterprice;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }

    public int getOrderid() {
        return Orderid;
    }

    public void setOrderid(int orderid) {
        Orderid = orderid;
    }

    public String getOrderno() {
        return Orderno;
    }

    public void setOrderno(String orderno) {
        Orderno = orderno;
    }

    public float getPrice() {
        return Price;
    }

    public void setPrice(float price) {
        Price = price;
    }

    public int getPunctual() {
        return Punctual;
    }

    public void setPunctual(int punctual) {
        Punctual = punctual;
    }

    public int getQuality() {
        return Quality;
    }

    public void setQuality(int quality) {
        Quality = quality;
    }

    public int getService() {
        return Service;
    }

    public void setService(int service) {
        Service = service;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public List<String> getImageList() {
        return ImageList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getImageList. The other list setters behave the same way.
     */
    public void setImageList(List<String> imageList) {
        ImageList = imageList;
    }

    public List<String> getShareimage() {
        return Shareimage;
    }

    public void setShareimage(List<String> shareimage) {
        Shareimage = shareimage;
    }

    public List<String> getVoiceidlist() {
        return Voiceidlist;
    }

    public void setVoiceidlist(List<String> voiceidlist) {
        Voiceidlist = voiceidlist;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * Static nested, so it can be created without an OrderDetaliBean. It is a distinct type from
     * OrderStatusBean.RecordsBean, so a list of one cannot be passed to the other's setRecords.
     */
    public static class RecordsBean {

        private int Id;
        /**
         * Index is held as given; nothing here sorts records by it or checks it against the
         * record's place in the list.
         */
        private int Index;
        private String Introduction;
        private String FinishTime;

        public String getFinishTime() {
            return FinishTime;
        }

        public void setFinishTime(String finishTime) {
            FinishTime = finishTime;
        }

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public int getIndex() {
            return Index;
        }

        public void setIndex(int index) {
            Index = index;
        }

        public String getIntroduction() {
            return Introduction;
        }

        public void setIntroduction(String introduction) {
            Introduction = introduction;
        }
    }
}
