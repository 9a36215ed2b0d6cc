package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * KitteCoinListInsertParams, as the server sends it (or as a request body).
 */
public class KitteCoinListInsertParams extends RequestParams implements Serializable {
    private String type;
    private String goodsId;

    public KitteCoinListInsertParams(String type, String goodsId) {
        this.type = type;
        this.goodsId = goodsId;
    }
}
