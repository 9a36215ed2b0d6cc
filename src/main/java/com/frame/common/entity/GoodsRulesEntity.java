/*
 * Holds four strings, link, taskDesc, title and topImg, each exposed through a getter and setter
 * that only read or write the field, so any value, null included, is returned exactly as it was
 * set.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * GoodsRulesEntity, as the server sends it (or as a request body).
 */
public class GoodsRulesEntity implements Serializable {
    private String link;
    private String taskDesc;
    private String title;
    private String topImg;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopImg() {
        return topImg;
    }

    public void setTopImg(String topImg) {
        this.topImg = topImg;
    }
}
