package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * SearchClipbordParm, as the server sends it (or as a request body).
 */
public class SearchClipbordParm extends RequestParams implements Serializable {
    private String content;
    private List<com.frame.core.entity.ShopUIEntity.SquarNavMenuEntityItemEntity> data;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<com.frame.core.entity.ShopUIEntity.SquarNavMenuEntityItemEntity> getData() {
        return data;
    }

    public void setData(List<com.frame.core.entity.ShopUIEntity.SquarNavMenuEntityItemEntity> data) {
        this.data = data;
    }
}
