/*
 * Holds one notice record: an id, two type markers, two long time values, a reason string, a
 * coupon skip code and a nested ToActivityEntity. Every accessor reads or writes its field
 * directly with no checks, so each value is exactly what the last setter or deserializer stored.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * CustomNotificationEntity, as the server sends it (or as a request body).
 */
public class CustomNotificationEntity implements Serializable {
    private String congealReason;
    /**
     * congealTime and createTime are longs that read 0 when never set; nothing in this class fixes
     * their unit or compares them.
     */
    private long congealTime;
    private int couponSkipType;
    private long createTime;
    private String noticeId;
    /**
     * noticeType is an int and type is a String; they are kept apart, and neither setter touches
     * the other.
     */
    private int noticeType;
    /**
     * skipPlate is held by reference, so the getter returns the same object and changes made to it
     * show through this entity.
     */
    private com.frame.core.entity.ToActivityEntity skipPlate;
    private String type;

    public String getCongealReason() {
        return congealReason;
    }

    public void setCongealReason(String congealReason) {
        this.congealReason = congealReason;
    }

    public long getCongealTime() {
        return congealTime;
    }

    public void setCongealTime(long congealTime) {
        this.congealTime = congealTime;
    }

    public int getCouponSkipType() {
        return couponSkipType;
    }

    public void setCouponSkipType(int couponSkipType) {
        this.couponSkipType = couponSkipType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public com.frame.core.entity.ToActivityEntity getSkipPlate() {
        return skipPlate;
    }

    public void setSkipPlate(com.frame.core.entity.ToActivityEntity skipPlate) {
        this.skipPlate = skipPlate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
