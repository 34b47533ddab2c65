/*
 * Pairs a province name with its numeric id; the two are set separately, and nothing here checks
 * that they match.
 */
package com.obviro.ejiaxiu.bean;

public class ProviceBean {

    private String Province;
    private int Provinceid;

    public String getProvince() {
        return Province;
    }

    public void setProvince(String Province) {
        this.Province = Province;
    }

    public int getProvinceid() {
        return Provinceid;
    }

    public void setProvinceid(int Provinceid) {
        this.Provinceid = Provinceid;
    }
}
