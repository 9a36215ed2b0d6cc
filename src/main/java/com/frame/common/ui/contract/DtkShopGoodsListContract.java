package com.frame.common.ui.contract;

import com.frame.common.entity.BannerListEntity;
import com.frame.common.entity.DtkGoodsEntity;
import com.frame.common.entity.GoodsEntityWithAd;

import java.util.List;

import app.mvp.MvpContract;

/**
 * Taobao goods lists (by category or by keyword) with their banners.
 */
public interface DtkShopGoodsListContract extends MvpContract {
    interface View extends MvpContract.View2 {
        void doList(List<DtkGoodsEntity> list);

        /** Category lists mixed with ads; the keyword search uses doList. */
        default void doListWithAd(List<GoodsEntityWithAd<DtkGoodsEntity>> list) {
        }

        /** The page brought no goods. */
        void doListNull();

        void doBannerList(List<BannerListEntity> list);

        /** Starts the list again from its first page. */
        void refresh();
    }

    interface Presenter extends MvpContract.Presenter<View> {
    }
}
