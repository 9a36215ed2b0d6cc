package com.frame.common.ui.contract;

import com.frame.common.entity.DYGoodsDetEntityNew;
import com.frame.common.entity.DYGoodsListEntity;
import com.frame.common.entity.DYGoodsRankListEntity;
import com.frame.core.entity.DYCatageEntity;
import com.frame.core.entity.DYLiveOrginalEntity;
import com.frame.core.entity.DyListConfigEntity;
import com.frame.core.entity.DyNewGoodsListEntity;

import java.util.List;

import app.mvp.MvpContract;

/**
 * Douyin screens: goods lists, the sales rank, the category tags, live rooms and a goods detail.
 */
public interface DYDataContract extends MvpContract {

    interface DYGoodsView extends MvpContract.View2 {
        /** A page of goods; minId is the cursor of the next page. */
        void onGoodsList(List<DYGoodsListEntity> datas, int minId);

        /** A page of the sales rank; minId is the cursor of the next page. */
        void onGoodsRankList(List<DYGoodsRankListEntity> datas, int minId);

        void onTagsList(List<DYCatageEntity> datas);

        void onLiveGoodsList(DyNewGoodsListEntity datas);
    }

    interface DYGoodsPresenter extends MvpContract.Presenter<DYGoodsView> {
        /** Goods of a category sorted by sortType ("1" or "3"), pageSize rows from the minId cursor. */
        void getGoodsList(String minId, String cateId, String sortType, String pageSize);

        /** Goods of a category matching keyWords, from the minId cursor. */
        void getGoodsList(int minId, String cateId, String keyWords);

        /** The sales rank of a category sorted by sortType, pageSize rows from the minId cursor. */
        void getRankList(String minId, String cateId, String sortType, String pageSize);

        /** Category tags; type 1 is the hot categories, any other the full list. */
        void getTags(int type);
    }

    interface DYLivesView extends MvpContract.View2 {
        void onLiveList(List<DYLiveOrginalEntity> datas);

        void getDyConfigData(DyListConfigEntity data);
    }

    interface DYLiveListPresenter extends MvpContract.Presenter<DYLivesView> {
        void getLiveList(int page, String keyWord);
    }

    interface DYGoodsDetView extends MvpContract.View2 {
        void doDetImgList(List<String> mList);

        void doIsCollect(boolean isCollect);

        void onGoodsDet(DYGoodsDetEntityNew dtkGoodsDet);
    }

    interface DYGoodsDetPresenter extends MvpContract.Presenter<DYGoodsDetView> {
        void getGoodsDet(String goodsId);
    }
}
