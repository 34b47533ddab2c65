package com.obviro.ejiaxiu.bean;

/**
 * Holds one comment's time, author name and text, all as strings.
 */
public class CommentBean {
    private String Feebacktime;
    private String Name;
    /**
     * Lower-case field; its setter needs this because the parameter has the same name.
     */
    private String feeback;

    public String getFeebacktime() {
        return Feebacktime;
    }

    public void setFeebacktime(String feebacktime) {
        Feebacktime = feebacktime;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getFeeback() {
        return feeback;
    }

    public void setFeeback(String feeback) {
        this.feeback = feeback;
    }
}
