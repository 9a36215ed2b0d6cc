/*
 * Pairs an image string with a ToActivityEntity: the field named url holds that entity rather than
 * a link string, and both accessors pass values through unchanged.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * GoodsDetailAdBean, as the server sends it (or as a request body).
 */
public class GoodsDetailAdBean implements Serializable {
    private String img;
    private com.frame.core.entity.ToActivityEntity url;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public com.frame.core.entity.ToActivityEntity getUrl() {
        return url;
    }

    public void setUrl(com.frame.core.entity.ToActivityEntity url) {
        this.url = url;
    }
}
