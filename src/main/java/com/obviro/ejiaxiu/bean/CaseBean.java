package com.obviro.ejiaxiu.bean;

/**
 * Holds one case entry: id, city, description, house size, layout, image and style, all text
 * except the int id. Setters name their parameter like the field, so they assign through this to
 * reach the field.
 */
public class CaseBean {

    private int Id;
    private String City;
    private String Desc;
    /**
     * House size is text, not a number; nothing parses it here.
     */
    private String HouseSize;
    private String HousingLayout;
    private String Img;
    private String Style;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }

    public String getHouseSize() {
        return HouseSize;
    }

    public void setHouseSize(String HouseSize) {
        this.HouseSize = HouseSize;
    }

    public String getHousingLayout() {
        return HousingLayout;
    }

    public void setHousingLayout(String HousingLayout) {
        this.HousingLayout = HousingLayout;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String Img) {
        this.Img = Img;
    }

    public String getStyle() {
        return Style;
    }

    public void setStyle(String Style) {
        this.Style = Style;
    }
}
