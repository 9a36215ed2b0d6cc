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

    /**
     * The positional form DyChainResultConsumer and DyChainGoodsResultConsumer build from a link
     * conversion: slot 4 the deep link, 7 the QR code url, 9 the deep link again (url), 10 the
     * password text (wap_url, which the share buttons copy), 19 the share link; the other slots
     * carry nothing that is read.
     */
    public DyChainData(Object s1, String s2, String s3, String deep_link, String s5, String s6, String qr_code,
                       String s8, String url, String wap_url, String s11, String s12, String s13, String s14,
                       String s15, String s16, boolean s17, Object s18, String share_link) {
        this.deep_link = deep_link;
        this.qr_code = qr_code;
        this.url = url;
        this.wap_url = wap_url;
        this.share_link = share_link;
    }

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
