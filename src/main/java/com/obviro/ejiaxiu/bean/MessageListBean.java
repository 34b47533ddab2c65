/*
 * Holds one message entry: creation time, id, text, type, read flag, read id, title and user id,
 * plus a related order id, order number and step. Orderid, Orderno and Step are declared after
 * their accessors, which Java allows, so moving the declarations does not change behaviour.
 */
package com.obviro.ejiaxiu.bean;

public class MessageListBean {

    private String CreateTime;
    private int Id;
    private String Message;
    /**
     * Type and read state are ints; the code assigns no meaning to their values.
     */
    private int Messagetype;
    private int Readflag;
    private int Readid;
    private String Title;
    private int Userid;
    /**
     * Lower-case messagetitle and messageid are fields separate from Title and Id, each with its
     * own accessors.
     */
    private String messagetitle;
    private int messageid;

    public int getOrderid() {
        return Orderid;
    }

    public void setOrderid(int orderid) {
        Orderid = orderid;
    }

    private int Orderid;


    public String getOrderno() {
        return Orderno;
    }

    public void setOrderno(String orderno) {
        Orderno = orderno;
    }

    private String Orderno;


    public int getStep() {
        return Step;
    }

    public void setStep(int step) {
        Step = step;
    }

    /**
     * Step is an int with no range check.
     */
    private int Step;

    public String getMessage() {
        return Message;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getMessagetype() {
        return Messagetype;
    }

    public void setMessagetype(int messagetype) {
        Messagetype = messagetype;
    }

    public int getReadflag() {
        return Readflag;
    }

    public void setReadflag(int readflag) {
        Readflag = readflag;
    }

    public int getReadid() {
        return Readid;
    }

    public void setReadid(int readid) {
        Readid = readid;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getMessagetitle() {
        return messagetitle;
    }

    public void setMessagetitle(String messagetitle) {
        this.messagetitle = messagetitle;
    }

    public int getMessageid() {
        return messageid;
    }

    public void setMessageid(int messageid) {
        this.messageid = messageid;
    }

    public int getUserid() {
        return Userid;
    }

    public void setUserid(int userid) {
        Userid = userid;
    }
}
