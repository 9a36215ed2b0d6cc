package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * KitteCoinDetailParams, as the server sends it (or as a request body).
 */
public class KitteCoinDetailParams extends RequestParams implements Serializable {
    private String id;

    public KitteCoinDetailParams(String id) {
        this.id = id;
    }
}
