package com.frame.core.entity;

import java.util.List;

/**
 * A platform's rate tiers for a user level (list), or one tier: up to rakeMoney the user gets rakePrecent (per 10000).
 */
public class UserStepRankEntity implements Comparable<UserStepRankEntity> {

    private String pltType;
    private double rakeMoney;
    private Integer rakePrecent;
    private List<UserStepRankEntity> list;

    public String getPltType() {
        return pltType;
    }

    public void setPltType(String pltType) {
        this.pltType = pltType;
    }

    public double getRakeMoney() {
        return rakeMoney;
    }

    public void setRakeMoney(double rakeMoney) {
        this.rakeMoney = rakeMoney;
    }

    public Integer getRakePrecent() {
        return rakePrecent;
    }

    public void setRakePrecent(Integer rakePrecent) {
        this.rakePrecent = rakePrecent;
    }

    public List<UserStepRankEntity> getList() {
        return list;
    }

    public void setList(List<UserStepRankEntity> list) {
        this.list = list;
    }

    /** Tiers sort by their upper bound, lowest first. */
    @Override
    public int compareTo(UserStepRankEntity other) {
        return Double.compare(rakeMoney, other.rakeMoney);
    }
}
