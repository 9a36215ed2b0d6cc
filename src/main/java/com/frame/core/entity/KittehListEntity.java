/*
 * Holds one record as plain fields, each read and written only through its matching getter and
 * setter; nothing here computes, converts or checks a value. Under Gson each field name is its
 * JSON key, except issueStrValue, which the annotation ties to "issueStr". Every field starts null
 * or 0 until a setter or the parser fills it.
 */
package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * KittehListEntity, as the server sends it (or as a request body).
 */
public class KittehListEntity implements Serializable {
    private String detailImgs;
    private String goldCount;
    private String goldName;
    private String id;
    /**
     * Gson reads and writes this field under the key "issueStr", while its accessors are named
     * getIssueStr and setIssueStr. The field can be renamed without changing the JSON key, but
     * removing the annotation would make the key "issueStrValue".
     */
    @com.google.gson.annotations.SerializedName("issueStr")
    private String issueStrValue;
    /**
     * nowTotal and total are boxed Long, so they stay null when the key is absent, and unboxing
     * them to long then throws NullPointerException. status, by contrast, is a primitive int and
     * reads 0 when absent.
     */
    private Long nowTotal;
    private String openUrl;
    private String price;
    private String shareUrl;
    private int status;
    private Long total;

    public String getDetailImgs() {
        return detailImgs;
    }

    public void setDetailImgs(String detailImgs) {
        this.detailImgs = detailImgs;
    }

    public String getGoldCount() {
        return goldCount;
    }

    public void setGoldCount(String goldCount) {
        this.goldCount = goldCount;
    }

    public String getGoldName() {
        return goldName;
    }

    public void setGoldName(String goldName) {
        this.goldName = goldName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIssueStr() {
        return issueStrValue;
    }

    public void setIssueStr(String issueStr) {
        this.issueStrValue = issueStr;
    }

    public Long getNowTotal() {
        return nowTotal;
    }

    public void setNowTotal(Long nowTotal) {
        this.nowTotal = nowTotal;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Long getTotal() {
        return total;
    }

    public void setTotal(Long total) {
        this.total = total;
    }
}
