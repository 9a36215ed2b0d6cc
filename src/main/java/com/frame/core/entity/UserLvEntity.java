/*
 * Holds one user level: an id and name, two tid strings, ratio, settle and commission numbers, a
 * delay in days, and two lists of delay steps and rate tiers. Like UserInfo, it has a userLvlRake
 * field typed as UserInfo. All access goes through getters and setters that store and return
 * values unchecked.
 */
package com.frame.core.entity;

import java.util.List;

/**
 * A user level: its share ratio, settlement rule and per-platform rate tiers.
 */
public class UserLvEntity {
    private UserInfo userLvlRake;


    private int id;
    private String name;
    private String tid;
    private String tqsqgTid;
    /**
     * ratio, settlePrecent, settleType, commision and delayDay are ints that read as 0 when unset,
     * unlike the Integer fields of UserLvNewEntity, which stay null.
     */
    private int ratio;
    private int settlePrecent;
    private int settleType;
    private int commision;
    private int delayDay;
    /**
     * Each UserLvNewEntity step carries its own commision and delayDay; nothing here sorts the
     * steps or relates them to this level's single commision and delayDay values.
     */
    private List<UserLvNewEntity> userLvlDelaySteps;
    /**
     * Tiers in list sort by rakeMoney through their compareTo, so a list with upper bounds of 5000
     * and 1000 sorts to 1000 first; the list is returned as stored, not copied.
     */
    private List<UserStepRankEntity> list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTqsqgTid() {
        return tqsqgTid;
    }

    public void setTqsqgTid(String tqsqgTid) {
        this.tqsqgTid = tqsqgTid;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public int getSettlePrecent() {
        return settlePrecent;
    }

    public void setSettlePrecent(int settlePrecent) {
        this.settlePrecent = settlePrecent;
    }

    public int getSettleType() {
        return settleType;
    }

    public void setSettleType(int settleType) {
        this.settleType = settleType;
    }

    public int getCommision() {
        return commision;
    }

    public void setCommision(int commision) {
        this.commision = commision;
    }

    public int getDelayDay() {
        return delayDay;
    }

    public void setDelayDay(int delayDay) {
        this.delayDay = delayDay;
    }

    public List<UserLvNewEntity> getUserLvlDelaySteps() {
        return userLvlDelaySteps;
    }

    public void setUserLvlDelaySteps(List<UserLvNewEntity> userLvlDelaySteps) {
        this.userLvlDelaySteps = userLvlDelaySteps;
    }

    public List<UserStepRankEntity> getList() {
        return list;
    }

    public void setList(List<UserStepRankEntity> list) {
        this.list = list;
    }

    public UserInfo getUserLvlRake() {
        return userLvlRake;
    }

    public void setUserLvlRake(UserInfo userLvlRake) {
        this.userLvlRake = userLvlRake;
    }

    /** Request body of the level list (UserApi.selectUserLvlList). */
    public static class param extends RequestParams {
    }
}
