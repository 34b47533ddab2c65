/*
 * Holds a user's values, such as Openid, Tocken, Passwd and UserName, two message timestamps, an
 * order id and number, and contact details. It is a Serializable bean with one getter and setter
 * per field and no logic.
 */
package com.obviro.ejiaxiu.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private String Openid;
    /**
     * Both timestamps are int, so they hold at most 2147483647; a millisecond count such as
     * 1000000000000 would not fit.
     */
    private int Systemtimestamp;//网站消息时间戳
    private int Unreadtimestamp;//未读消息时间戳
    private String Tocken;
    /**
     * Masterid is a String here but an int in OrderDetaliBean, so comparing the two needs a
     * conversion, and Integer.parseInt throws on null or non-digit text.
     */
    private String Masterid;
    private int Orderid;
    private String Orderno;
    /**
     * Every field, Passwd and Tocken included, is non-transient, so Java serialization writes all
     * of them out.
     */
    private String Passwd;
    private String UserName;
    private String Contactname;
    /**
     * Phone and Mobileno are separate fields with separate setters, and nothing here copies one
     * into the other.
     */
    private String Phone;
    private String Region;
    private String ContactAddr;
    private String Mobileno;

    public String getOpenid() {
        return Openid;
    }

    public void setOpenid(String openid) {
        Openid = openid;
    }

    public int getSystemtimestamp() {
        return Systemtimestamp;
    }

    public void setSystemtimestamp(int systemtimestamp) {
        Systemtimestamp = systemtimestamp;
    }

    public int getUnreadtimestamp() {
        return Unreadtimestamp;
    }

    public void setUnreadtimestamp(int unreadtimestamp) {
        Unreadtimestamp = unreadtimestamp;
    }

    public String getMasterid() {
        return Masterid;
    }

    public void setMasterid(String masterid) {
        Masterid = masterid;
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

    public String getPasswd() {
        return Passwd;
    }

    public void setPasswd(String passwd) {
        Passwd = passwd;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getContactname() {
        return Contactname;
    }

    public void setContactname(String contactname) {
        Contactname = contactname;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getRegion() {
        return Region;
    }

    public void setRegion(String region) {
        Region = region;
    }

    public String getContactAddr() {
        return ContactAddr;
    }

    public void setContactAddr(String ContactAddr) {
        this.ContactAddr = ContactAddr;
    }

    public String getTocken() {
        return Tocken;
    }

    public void setTocken(String tocken) {
        Tocken = tocken;
    }

    public String getMobileno() {
        return Mobileno;
    }

    public void setMobileno(String mobileno) {
        Mobileno = mobileno;
    }
}
