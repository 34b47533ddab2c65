/*
 * Holds one payment entry for an order: its id, order number, creation time as a String, and a
 * fee. Fee is a double, unlike the float or int prices in the other beans.
 */
package com.obviro.ejiaxiu.bean;

public class ProgressPayBean {

    private int Id;
    private String Orderno;
    private String CreateTime;
    private double Fee;

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public double getFee() {
        return Fee;
    }

    public void setFee(double fee) {
        Fee = fee;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getOrderno() {
        return Orderno;
    }

    public void setOrderno(String orderno) {
        Orderno = orderno;
    }
}
