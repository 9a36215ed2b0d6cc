package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * DtkPriceHistoryBean, as the server sends it (or as a request body).
 */
public class DtkPriceHistoryBean implements Serializable {
    private String historicalPrice;

    public String getHistoricalPrice() {
        return historicalPrice;
    }

    public void setHistoricalPrice(String historicalPrice) {
        this.historicalPrice = historicalPrice;
    }
}
