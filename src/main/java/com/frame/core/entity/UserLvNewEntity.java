package com.frame.core.entity;

/**
 * One settlement-delay step of a user level: from this commission (fen) on, paid after delayDay days.
 */
public class UserLvNewEntity {

    private Integer commision;
    private Integer delayDay;

    public Integer getCommision() {
        return commision;
    }

    public void setCommision(Integer commision) {
        this.commision = commision;
    }

    public Integer getDelayDay() {
        return delayDay;
    }

    public void setDelayDay(Integer delayDay) {
        this.delayDay = delayDay;
    }
}
