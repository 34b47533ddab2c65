/*
 * Wraps a single photo string in a Serializable holder; the string is null until set.
 */
package com.obviro.ejiaxiu.bean;

import java.io.Serializable;

public class PhotoListBean implements Serializable {

    String photo;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
