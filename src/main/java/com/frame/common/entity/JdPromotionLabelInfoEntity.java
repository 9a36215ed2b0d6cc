package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * JdPromotionLabelInfoEntity, as the server sends it (or as a request body).
 */
public class JdPromotionLabelInfoEntity implements Serializable {
    private String promotionLabel;

    public String getPromotionLabel() {
        return promotionLabel;
    }

    public void setPromotionLabel(String promotionLabel) {
        this.promotionLabel = promotionLabel;
    }
}
