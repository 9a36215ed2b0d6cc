/*
 * Holds four strings, a colour, an image, a mtxcxCode and a share link, each with a getter and
 * setter that store or return the value unchanged.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * DiyActEntity, as the server sends it (or as a request body).
 */
public class DiyActEntity implements Serializable {
    /**
     * colour is raw text with no format check, so any parsing into a colour value happens in the
     * caller, which must also cope with null.
     */
    private String colour;
    private String img;
    private String mtxcxCode;
    private String shareLink;

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getMtxcxCode() {
        return mtxcxCode;
    }

    public void setMtxcxCode(String mtxcxCode) {
        this.mtxcxCode = mtxcxCode;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }
}
