package com.frame.common.ui.contract;

import com.frame.core.entity.Goods;

import java.util.ArrayList;
import java.util.List;

import app.mvp.MvpContract;

/**
 * Keyword search over all platforms: one page of goods at a time.
 */
public interface AllShopGoodsListContract extends MvpContract {
    interface View extends MvpContract.View2 {
        void doList(List<Goods> list);

        /** One page of goods, mixed with ads; null when the page failed. */
        void getGoodsList(ArrayList<Goods> data);
    }

    interface Presenter extends MvpContract.Presenter<View> {
    }
}
