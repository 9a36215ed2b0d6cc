package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data, as the server sends it (or as a request body).
 */
public class Data implements Serializable {
    private String dy_deeplink;
    private String dy_password;
    private QrCode qr_code;
    private String share_link;

    public String getDy_deeplink() {
        return dy_deeplink;
    }

    public void setDy_deeplink(String dy_deeplink) {
        this.dy_deeplink = dy_deeplink;
    }

    public String getDy_password() {
        return dy_password;
    }

    public void setDy_password(String dy_password) {
        this.dy_password = dy_password;
    }

    public QrCode getQr_code() {
        return qr_code;
    }

    public void setQr_code(QrCode qr_code) {
        this.qr_code = qr_code;
    }

    public String getShare_link() {
        return share_link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public static class Builder implements Serializable {
    }

    /** The QR code picture of the converted link (DyChainResultConsumer reads its url). */
    public static class QrCode implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
