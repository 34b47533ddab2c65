package com.obviro.ejiaxiu.bean;

/**
 * Holds one coupon: id, user id and type, description, restriction total, status, money amount,
 * and creation, update and expiry times as text. Userid and UpdateTime are declared further down,
 * after accessors that use them.
 */
public class MyCouponsBean {
    private int Id;
    private int Usertype;
    private String Description;
    private int RestrictTotal;
    private String CreateTime;
    private int Status;
    /**
     * Times are plain strings, so comparing expiry needs parsing.
     */
    private String ExpiredTime;
    /**
     * Money as an int; no currency unit is applied here.
     */
    private int Money;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getUserid() {
        return Userid;
    }

    public void setUserid(int userid) {
        Userid = userid;
    }

    public int getUsertype() {
        return Usertype;
    }

    public void setUsertype(int usertype) {
        Usertype = usertype;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getExpiredTime() {
        return ExpiredTime;
    }

    public void setExpiredTime(String expiredTime) {
        ExpiredTime = expiredTime;
    }

    public int getMoney() {
        return Money;
    }

    public void setMoney(int money) {
        Money = money;
    }

    public int getRestrictTotal() {
        return RestrictTotal;
    }

    public void setRestrictTotal(int restrictTotal) {
        RestrictTotal = restrictTotal;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    /**
     * Declared late but an ordinary instance field, read by getUserid above.
     */
    private int Userid;

    public String getUpdateTime() {
        return UpdateTime;
    }

    private String UpdateTime;

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
