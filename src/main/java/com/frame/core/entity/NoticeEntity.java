/*
 * Carries one notice as plain fields, plus a nested param type that forms the body of a notice
 * request. Both types only store and return values; nothing here formats times, counts pages or
 * checks ranges. param extends RequestParams, the base of request bodies, while the outer type is
 * only Serializable.
 */
package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * NoticeEntity, as the server sends it (or as a request body).
 */
public class NoticeEntity implements Serializable {
    private String content;
    /**
     * id is a primitive long, so an unset id reads 0.
     */
    private long id;
    private String img;
    private String publishTime;
    /**
     * readStatus is a primitive int with no range check, so any value is stored as is and an
     * absent one reads 0.
     */
    private int readStatus;
    /**
     * serviceTimeLong is declared as a String despite its name. Code that needs a number must
     * parse it, and Long.parseLong throws NumberFormatException on empty or non-numeric text.
     */
    private String serviceTimeLong;
    private String shrinkContent;
    private String title;
    private String skipType;
    private String skipPlate;
    private String actEndTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public String getServiceTimeLong() {
        return serviceTimeLong;
    }

    public void setServiceTimeLong(String serviceTimeLong) {
        this.serviceTimeLong = serviceTimeLong;
    }

    public String getShrinkContent() {
        return shrinkContent;
    }

    public void setShrinkContent(String shrinkContent) {
        this.shrinkContent = shrinkContent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSkipType() {
        return skipType;
    }

    public void setSkipType(String skipType) {
        this.skipType = skipType;
    }

    public String getSkipPlate() {
        return skipPlate;
    }

    public void setSkipPlate(String skipPlate) {
        this.skipPlate = skipPlate;
    }

    public String getActEndTime() {
        return actEndTime;
    }

    public void setActEndTime(String actEndTime) {
        this.actEndTime = actEndTime;
    }

    /**
     * Request body for notices. Because it is static, it holds no reference to an outer
     * NoticeEntity and can be built on its own.
     */
    public static class param extends RequestParams implements Serializable {
        private String enabled;
        private String noticeIds;
        private String noticeType;
        /**
         * pageIndex and pageSize are Strings, not ints, so whatever text the caller sets is kept
         * unchanged, and an unset one stays null.
         */
        private String pageIndex;
        private String pageSize;

        public String getEnabled() {
            return enabled;
        }

        public void setEnabled(String enabled) {
            this.enabled = enabled;
        }

        public String getNoticeIds() {
            return noticeIds;
        }

        public void setNoticeIds(String noticeIds) {
            this.noticeIds = noticeIds;
        }

        public String getNoticeType() {
            return noticeType;
        }

        public void setNoticeType(String noticeType) {
            this.noticeType = noticeType;
        }

        public String getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(String pageIndex) {
            this.pageIndex = pageIndex;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }
    }
}
