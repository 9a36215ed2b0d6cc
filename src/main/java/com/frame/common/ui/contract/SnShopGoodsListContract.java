/*
 * Declares the Sn goods-list screen's callbacks: plain goods pages through doList, plus title
 * goods, grid navigation, rules and banners. Unlike the Jd and PDD contracts, it has no ad-mixed
 * list callback.
 */
package com.frame.common.ui.contract;

import com.frame.common.entity.BannerListEntity;
import com.frame.common.entity.GoodsRulesEntity;
import com.frame.common.entity.GridListEntity;
import com.frame.common.entity.SnGoodsEntity;

import java.util.List;

import app.mvp.MvpContract;

/**
 * Sn goods lists (by category or by keyword) with the channel's banners, navigation and rules.
 */
public interface SnShopGoodsListContract extends MvpContract {
    interface View extends MvpContract.View2 {
        void doList(List<SnGoodsEntity> list);

        void doTitleList(List<SnGoodsEntity> list);

        void doTitleList();

        void doGridList(List<GridListEntity> list);

        void doGridRules(GoodsRulesEntity rules);

        void doBannerList(List<BannerListEntity> list);
    }

    /**
     * Adds no methods beyond MvpContract.Presenter.
     */
    interface Presenter extends MvpContract.Presenter<View> {
    }
}
