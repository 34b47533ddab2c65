package com.obviro.ejiaxiu.bean;

/**
 * Holds one ranking row: image, master id, name, rank and total score.
 */
public class CreditListBean {
    private String Image;
    /**
     * Id kept as a String here while Rank is an int.
     */
    private String Masterid;
    private String Name;
    private int Rank;
    /**
     * Score is text, so sorting or arithmetic needs it parsed first.
     */
    private String TotalScore;


    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMasterid() {
        return Masterid;
    }

    public void setMasterid(String masterid) {
        Masterid = masterid;
    }


    public int getRank() {
        return Rank;
    }

    public void setRank(int rank) {
        Rank = rank;
    }

    public String getTotalScore() {
        return TotalScore;
    }

    public void setTotalScore(String totalScore) {
        TotalScore = totalScore;
    }
}
