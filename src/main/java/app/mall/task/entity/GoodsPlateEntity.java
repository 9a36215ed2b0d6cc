package app.mall.task.entity;

import com.frame.common.entity.AllGoodsEntity;

import java.util.List;

/**
 * One page of a goods plate (the goods of a browse-goods task): its rows, their platform and the
 * list style to show them in.
 */
public class GoodsPlateEntity {
    private String platformCode;
    private int listStyle;
    private List<AllGoodsEntity> goodsList;

    public String getPlatformCode() {
        return platformCode;
    }

    public int getListStyle() {
        return listStyle;
    }

    public List<AllGoodsEntity> getGoodsList() {
        return goodsList;
    }
}
