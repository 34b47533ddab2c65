/*
 * Immutable pair of a step's description and finish time, set only by the constructor;
 * TimeLineAdapter greys out rows whose finish time is empty.
 */
package com.obviro.ejiaxiu.bean;

/**
 * One step of the order timeline; finishTime "" means not reached yet.
 */
public class TimeLineBean {

    private String introduction;
    private String finishTime;

    public TimeLineBean(String introduction, String finishTime) {
        this.introduction = introduction;
        this.finishTime = finishTime;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getFinishTime() {
        return finishTime;
    }
}
