/*
 * One banner as a name and an image string, plus the nested param request type that carries a
 * single genre value.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * BannerListEntity, as the server sends it (or as a request body).
 */
public class BannerListEntity implements Serializable {
    private String name;
    private String img;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * A nested request type built on RequestParams; its lowercase name stands as it is and is
     * written BannerListEntity.param.
     */
    public static class param extends RequestParams implements Serializable {
        private String genre;

        public String getGenre() {
            return genre;
        }

        public void setGenre(String genre) {
            this.genre = genre;
        }
    }
}
