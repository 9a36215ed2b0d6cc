package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * DyChainData, as the server sends it (or as a request body).
 */
public class DyChainData implements Serializable {
    private String deep_link;
    private String qr_code;
    private String share_link;
    private String url;
    private String wap_url;

    public String getDeep_link() {
        return deep_link;
    }

    public void setDeep_link(String deep_link) {
        this.deep_link = deep_link;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public String getShare_link() {
        return share_link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWap_url() {
        return wap_url;
    }

    public void setWap_url(String wap_url) {
        this.wap_url = wap_url;
    }
}
