/*
 * Carries two lists of price entries, labour and material. Each entry holds a description, an id
 * and a whole-number price, and the material entry adds a unit. The outer class and both entry
 * classes are Serializable, because serializing the outer object writes every list element,
 * provided the List objects passed in are themselves Serializable.
 */
package com.obviro.ejiaxiu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * a field then stops previously serialized instances from being read back.
 */
public class PriceRequestBean implements Serializable{

    private List<LabourpricesBean> labourprices;
    private List<MaterialpricesBean> materialprices;

    public List<LabourpricesBean> getLabourprices() {
        return labourprices;
    }

    public void setLabourprices(List<LabourpricesBean> labourprices) {
        this.labourprices = labourprices;
    }

    public List<MaterialpricesBean> getMaterialprices() {
        return materialprices;
    }

    public void setMaterialprices(List<MaterialpricesBean> materialprices) {
        this.materialprices = materialprices;
    }

    public static class LabourpricesBean implements Serializable {

        private String Desc;
        private int Id;
        private int Price;

        public String getDesc() {
            return Desc;
        }

        /**
         * Parameter and field share a name, so this. is what makes the value reach the field;
         * without it the parameter would be assigned to itself.
         */
        public void setDesc(String Desc) {
            this.Desc = Desc;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getPrice() {
            return Price;
        }

        public void setPrice(int Price) {
            this.Price = Price;
        }
    }

    public static class MaterialpricesBean implements Serializable {

        private String Desc;
        private int Id;
        private int Price;
        private String Unit;

        public String getDesc() {
            return Desc;
        }

        public void setDesc(String Desc) {
            this.Desc = Desc;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getPrice() {
            return Price;
        }

        public void setPrice(int Price) {
            this.Price = Price;
        }

        public String getUnit() {
            return Unit;
        }

        public void setUnit(String Unit) {
            this.Unit = Unit;
        }
    }
}
