/*
 * Declares the PDD list screen's callbacks and the Presenter calls that drive them. The
 * Presenter's get methods start the loads, and results come back through the View's do methods.
 * doList and doListWithAd hand back a listId, and getGoodsList, getGoodsListSearch and
 * getGoodsListType each accept one.
 */
package com.frame.common.ui.contract;

import android.app.Activity;

import com.frame.common.entity.BannerListEntity;
import com.frame.common.entity.GoodsEntityWithAd;
import com.frame.common.entity.GoodsRulesEntity;
import com.frame.common.entity.GridListEntity;
import com.frame.common.entity.PddGoodsEntity;

import java.util.List;

import app.mvp.MvpContract;

/**
 * PDD goods lists (channels, categories, keyword search and rank) with the channel's banners,
 * navigation and rules. listId is the server's paging cursor.
 */
public interface PddShopGoodsListContract extends MvpContract {
    interface View extends MvpContract.View2 {
        /**
         * Accepts a list of any PddGoodsEntity subtype, unlike doListWithAd, which needs
         * GoodsEntityWithAd of PddGoodsEntity exactly.
         */
        void doList(List<? extends PddGoodsEntity> list, String listId);

        void doListWithAd(List<GoodsEntityWithAd<PddGoodsEntity>> list, String listId);

        void doTitleList(List<? extends PddGoodsEntity> list);

        void doTitleList();

        void doGridList(List<? extends GridListEntity> list);

        void doGridRules(GoodsRulesEntity rules);

        void doBannerList(List<? extends BannerListEntity> list);
    }

    interface Presenter extends MvpContract.Presenter<View> {
        /**
         * Unlike the other loaders, getGenerateRecords and getGoodsList take the calling Activity.
         */
        void getGenerateRecords(Activity mActivity);

        void getGoodsList(Activity mActivity, String id, int pageIndex, String listId);

        void getGoodsListSearch(int page, String keyWord, String order, String list_id, boolean isCoupon);

        void getGoodsListType(int page, String code, String listId, boolean needAd);

        void getGridList();

        void getGridRules();

        void getTitle();
    }
}
