package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * BannerListEntity, as the server sends it (or as a request body).
 */
public class BannerListEntity implements Serializable {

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
