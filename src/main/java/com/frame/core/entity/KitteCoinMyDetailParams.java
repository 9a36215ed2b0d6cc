package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * KitteCoinMyDetailParams, as the server sends it (or as a request body).
 */
public class KitteCoinMyDetailParams extends RequestParams implements Serializable {
    private String id;
    private String shareId;

    public KitteCoinMyDetailParams(String id, String shareId) {
        this.id = id;
        this.shareId = shareId;
    }
}
