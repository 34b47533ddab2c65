package com.obviro.ejiaxiu.bean;

/**
 * Holds one activity entry: id, image string and a first- and second-level title.
 */
public class HotActivityBean {
    private int Id;
    private String Firstclasstitle;
    private String Imgurl;
    private String Secondclasstitile;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getFirstclasstitle() {
        return Firstclasstitle;
    }

    public void setFirstclasstitle(String firstclasstitle) {
        Firstclasstitle = firstclasstitle;
    }

    public String getImgurl() {
        return Imgurl;
    }

    public void setImgurl(String imgurl) {
        Imgurl = imgurl;
    }

    /**
     * Accessor names follow the field's spelling, so callers must use getSecondclasstitile.
     */
    public String getSecondclasstitile() {
        return Secondclasstitile;
    }

    public void setSecondclasstitile(String secondclasstitile) {
        Secondclasstitile = secondclasstitile;
    }
}
