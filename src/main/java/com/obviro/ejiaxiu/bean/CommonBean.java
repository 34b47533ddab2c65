package com.obviro.ejiaxiu.bean;

/**
 * Holds a short order summary: time as text, numeric order id, order number string and an int
 * price.
 */
public class CommonBean {

    private String OrderTime;
    private int Orderid;
    private String Orderno;
    /**
     * Whole-number int; no unit or conversion is applied here.
     */
    private int Price;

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

    public int getPrice() {
        return Price;
    }

    public void setPrice(int price) {
        Price = price;
    }
}
