package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * TBRecogGoodsEntity, as the server sends it (or as a request body).
 */
public class TBRecogGoodsEntity implements Serializable {
    /** The Taobao goods found in the photo: what TBPicRecogGoodsActivity lists and opens. */
    private String goodsId;
    private String title;
    private String mainPic;
    private String actualPrice;

    public String getGoodsId() { return goodsId; }
    public String getTitle() { return title; }
    public String getMainPic() { return mainPic; }
    public String getActualPrice() { return actualPrice; }
}
