/*
 * Holds the server's answer about the newest app version: two int status codes, a must-update
 * flag, notes text, a download link, a version string and a list of note lines, plus the nested
 * param that carries the app value for the request. Every field starts at Java's default of 0,
 * false or null until a setter fills it.
 */
package com.frame.core.entity;

import java.util.List;

/**
 * The newest app version the server offers: whether to update (or must), its notes and download.
 */
public class UpdateEntity {

    /**
     * updateStatus and status are separate ints with no range checks; either reads as 0 when never
     * set, the same as an explicit 0.
     */
    private int updateStatus;
    private boolean updateMustUpdata;
    private String updateVersionInfo;
    private String downloadUrl;
    private List<ContentListEntity> contentList;
    private int status;
    private String versionNo;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    /**
     * The flag is read through getUpdateMustUpdata and stays false until setUpdateMustUpdata(true)
     * is called.
     */
    public boolean getUpdateMustUpdata() {
        return updateMustUpdata;
    }

    public void setUpdateMustUpdata(boolean updateMustUpdata) {
        this.updateMustUpdata = updateMustUpdata;
    }

    public String getUpdateVersionInfo() {
        return updateVersionInfo;
    }

    public void setUpdateVersionInfo(String updateVersionInfo) {
        this.updateVersionInfo = updateVersionInfo;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * The list is returned as stored, not copied, and is null until setContentList runs, so
     * callers should check it before iterating.
     */
    public List<ContentListEntity> getContentList() {
        return contentList;
    }

    public void setContentList(List<ContentListEntity> contentList) {
        this.contentList = contentList;
    }

    /** One line of the version notes. */
    public static class ContentListEntity {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /** Request body of the version lookup: the platform asked for. */
    public static class param extends RequestParams {
        /**
         * app is the only field that param adds on top of RequestParams.
         */
        private String app;

        public String getApp() {
            return app;
        }

        public void setApp(String app) {
            this.app = app;
        }
    }
}
