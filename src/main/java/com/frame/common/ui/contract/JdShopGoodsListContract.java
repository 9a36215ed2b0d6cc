/*
 * Declares the callbacks a Jd goods-list screen implements and the Presenter type bound to it
 * through MvpContract.Presenter. The View receives plain goods, ad-mixed goods, title goods, grid
 * navigation, rules and banners through its do methods.
 */
package com.frame.common.ui.contract;

import com.frame.common.entity.BannerListEntity;
import com.frame.common.entity.GoodsEntityWithAd;
import com.frame.common.entity.GoodsRulesEntity;
import com.frame.common.entity.GridListEntity;
import com.frame.common.entity.JdGoodsEntity;

import java.util.List;

import app.mvp.MvpContract;

/**
 * Jd goods lists (by category or by keyword) with the channel's banners, navigation and rules.
 */
public interface JdShopGoodsListContract extends MvpContract {
    interface View extends MvpContract.View2 {
        void doList(List<JdGoodsEntity> list);

        void doListWithAd(List<GoodsEntityWithAd<JdGoodsEntity>> list);

        void doTitleList(List<JdGoodsEntity> list);

        void doTitleList();

        void doGridList(List<GridListEntity> list);

        void doGridRules(GoodsRulesEntity rules);

        void doBannerList(List<BannerListEntity> list);
    }

    /**
     * Declares no methods of its own, so everything comes from MvpContract.Presenter bound to
     * View.
     */
    interface Presenter extends MvpContract.Presenter<View> {
    }
}
