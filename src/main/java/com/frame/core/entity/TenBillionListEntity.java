/*
 * Carries four string fields, pict_url, sendUrl, title and zk_final_price, each stored as given by
 * its setter and returned unchanged by its getter.
 */
package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * TenBillionListEntity, as the server sends it (or as a request body).
 */
public class TenBillionListEntity implements Serializable {
    private String pict_url;
    private String sendUrl;
    private String title;
    /**
     * zk_final_price is a String, not a number, so callers that compare or add prices must parse
     * it themselves; no format is checked here.
     */
    private String zk_final_price;

    /**
     * The accessors keep the underscore names as they stand, so renaming a field also changes the
     * method names callers use.
     */
    public String getPict_url() {
        return pict_url;
    }

    public void setPict_url(String pict_url) {
        this.pict_url = pict_url;
    }

    public String getSendUrl() {
        return sendUrl;
    }

    public void setSendUrl(String sendUrl) {
        this.sendUrl = sendUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getZk_final_price() {
        return zk_final_price;
    }

    public void setZk_final_price(String zk_final_price) {
        this.zk_final_price = zk_final_price;
    }
}
