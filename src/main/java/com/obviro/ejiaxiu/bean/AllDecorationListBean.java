package com.obviro.ejiaxiu.bean;

/**
 * Plain holder for one decoration list entry: id, title, introduction, sample image string and a
 * booking total; accessors only store and return values, with no checks.
 */
public class AllDecorationListBean {

    private int Id;
    private String Introduction;
    private String Sampleimg;
    private String Title;
    /**
     * Count kept as an int; it is 0 when never set.
     */
    private int Totalbooking;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    public String getSampleimg() {
        return Sampleimg;
    }

    public void setSampleimg(String sampleimg) {
        Sampleimg = sampleimg;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getTotalbooking() {
        return Totalbooking;
    }

    public void setTotalbooking(int totalbooking) {
        Totalbooking = totalbooking;
    }
}
