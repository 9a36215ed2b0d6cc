package com.frame.common.entity;

/**
 * A JD goods' promotion label and document, as the clipboard search result carries them.
 */
public class JdPromotionLabelInfoListEntity implements java.io.Serializable {

    private JdPromotionLabelInfoEntity promotionLabelInfo;
    private String document;

    public JdPromotionLabelInfoEntity getPromotionLabelInfo() {
        return promotionLabelInfo;
    }

    public void setPromotionLabelInfo(JdPromotionLabelInfoEntity promotionLabelInfo) {
        this.promotionLabelInfo = promotionLabelInfo;
    }

    public String getDocument() {
        return document;
    }

    public void setDocument(String document) {
        this.document = document;
    }
}
