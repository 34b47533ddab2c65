/*
 * Holds an order's status summary and its progress records as plain fields, each with one getter
 * and setter and no logic. Its nested RecordsBean shares its simple name with the one in
 * OrderDetaliBean but is a separate class with an extra Next field.
 */
package com.obviro.ejiaxiu.bean;

import java.util.List;

public class OrderStatusBean {

    private String OrderTime;
    private int Orderid;
    private String Orderno;
    /**
     * Price and Masterprice are int, so only whole amounts fit; a float such as 12.5 cast to int
     * becomes 12.
     */
    private int Price;
    private int Status;
    private int Masterprice;
    /**
     * Stays null until set, and nothing here ties it to any particular Status value.
     */
    private String Rejectpricereason;
    private List<RecordsBean> records;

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

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getMasterprice() {
        return Masterprice;
    }

    public void setMasterprice(int masterprice) {
        Masterprice = masterprice;
    }

    public String getRejectpricereason() {
        return Rejectpricereason;
    }

    public void setRejectpricereason(String rejectpricereason) {
        Rejectpricereason = rejectpricereason;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * Keeps the caller's list itself rather than a copy.
     */
    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public static class RecordsBean {

        private int Id;
        private int Index;
        /**
         * Next is a plain int, 0 when unset, and nothing here checks it against the Index of any
         * other record.
         */
        private int Next;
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

        public int getNext() {
            return Next;
        }

        public void setNext(int next) {
            Next = next;
        }

        public String getIntroduction() {
            return Introduction;
        }

        public void setIntroduction(String introduction) {
            Introduction = introduction;
        }
    }
}
