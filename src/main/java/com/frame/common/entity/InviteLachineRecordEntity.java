/*
 * Holds five strings, beginTime, endTime, id, img and name, through getters and setters that only
 * read or write their field.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * InviteLachineRecordEntity, as the server sends it (or as a request body).
 */
public class InviteLachineRecordEntity implements Serializable {
    /**
     * The times are text; nothing here parses them or checks that beginTime comes before endTime,
     * so a caller ordering or comparing records must parse both and deal with null.
     */
    private String beginTime;
    private String endTime;
    private String id;
    private String img;
    private String name;

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
