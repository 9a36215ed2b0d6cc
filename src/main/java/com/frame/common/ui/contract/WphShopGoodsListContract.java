/*
 * Declares the Wph goods-list screen's callbacks. They are the same six as in the Sn contract but
 * typed on WphGoodsEntity, with no ad-mixed list callback.
 */
package com.frame.common.ui.contract;

import com.frame.common.entity.BannerListEntity;
import com.frame.common.entity.GoodsRulesEntity;
import com.frame.common.entity.GridListEntity;
import com.frame.common.entity.WphGoodsEntity;

import java.util.List;

import app.mvp.MvpContract;

/**
 * Wph goods lists (by category or by keyword) with the channel's banners, navigation and rules.
 */
public interface WphShopGoodsListContract extends MvpContract {
    interface View extends MvpContract.View2 {
        void doList(List<WphGoodsEntity> list);

        void doTitleList(List<WphGoodsEntity> list);

        void doTitleList();

        void doGridList(List<GridListEntity> list);

        void doGridRules(GoodsRulesEntity rules);

        void doBannerList(List<BannerListEntity> list);
    }

    /**
     * An empty Presenter interface, whose view binding comes from the MvpContract.Presenter type
     * argument.
     */
    interface Presenter extends MvpContract.Presenter<View> {
    }
}
