package com.obviro.ejiaxiu.bean;

/**
 * Holds one feedback type: id, type label and an int visibility value whose meaning the code does
 * not define.
 */
public class FeebBackTypeBean {
    private int Id;
    private String Type;
    private int Visible;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public int getVisible() {
        return Visible;
    }

    public void setVisible(int visible) {
        Visible = visible;
    }
}
