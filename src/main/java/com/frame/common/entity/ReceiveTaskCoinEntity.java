/*
 * Carries one reward result: the reward as a String and a numeric rewardType. rewardType is a
 * primitive int, so when it is never set it reads as 0.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * ReceiveTaskCoinEntity, as the server sends it (or as a request body).
 */
public class ReceiveTaskCoinEntity implements Serializable {
    private String reward;
    private int rewardType;

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }
}
