package com.obviro.ejiaxiu.bean;

import java.io.Serializable;

/**
 * Holds one home-screen category entry: image string, id, status and title; Serializable so it can
 * be put into an Intent extra.
 */
public class HomeBean implements Serializable {
    private String CatImg;
    private int Id;
    private int Status;
    private String Title;
    private int Total;
    private int status;

    public String getCatImg() {
        return CatImg;
    }

    public void setCatImg(String catImg) {
        CatImg = catImg;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    /**
     * Reads and writes the capitalised Status field.
     */
    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
