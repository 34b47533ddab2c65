package com.obviro.ejiaxiu.bean;

/**
 * Holds one topic entry: click count, description, id, image, source and title.
 */
public class HotTopicBean {

    /**
     * Click count kept as an int; it is 0 when never set.
     */
    private int Clicks;
    private String Desc;
    private int Id;
    private String Img;
    private String Source;
    private String Title;
    private int Total;

    /**
     * Source text, with its accessors placed first; they only store and return the value.
     */
    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public int getClicks() {
        return Clicks;
    }

    public void setClicks(int clicks) {
        Clicks = clicks;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

}
