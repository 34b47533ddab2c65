package com.obviro.ejiaxiu.bean;

/**
 * Holds one banner's image string and link string, with plain getters and setters.
 */
public class BannerBean {

    private String Img;
    private String Href;

    public String getHref() {
        return Href;
    }

    public void setHref(String href) {
        Href = href;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }
}
