package com.obviro.ejiaxiu.bean;

/**
 * Holds one order list row: numeric order id, order number, repair type, image, order time and
 * status.
 */
public class MyOrderBean {
    private int Orderid;
    private String Orderno;
    private String Fixtype;
    private String Img;
    private String Ordertime;
    /**
     * Status is a String here, unlike the int status in other beans, so compare it as text.
     */
    private String Status;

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

    public String getFixtype() {
        return Fixtype;
    }

    public void setFixtype(String fixtype) {
        Fixtype = fixtype;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getOrdertime() {
        return Ordertime;
    }

    public void setOrdertime(String ordertime) {
        Ordertime = ordertime;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
