/*
 * Gathers six strings for one share action, base64Data, content, img, link, title and type, behind
 * plain getters and setters; none is derived from another, so setting link does not change img or
 * title.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * H5ShareEntity, as the server sends it (or as a request body).
 */
public class H5ShareEntity implements Serializable {
    /**
     * Stored as given; this class neither decodes nor checks it, so any decoding and any failure
     * on bad input happen in the caller.
     */
    private String base64Data;
    private String content;
    private String img;
    private String link;
    private String title;
    private String type;

    public String getBase64Data() {
        return base64Data;
    }

    public void setBase64Data(String base64Data) {
        this.base64Data = base64Data;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
