package com.app.mall.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.contract.KaolaGoodsDetailContract
import com.app.mall.presenter.KaolaGoodsDetailPresenter
import com.frame.common.entity.KlGoodsListDataEntity
import com.frame.common.entity.KlGoodsListEntity
import com.frame.common.utils.MoneyCaltHelper

/**
 * 商品分享(考拉海购): the page that "/mall/KlGoodsDetailShareActivity" opens with the goods id ("id"); the presenter's
 * goods info brings the goods and pictures, then its share link converted into the user's (transformSucc).
 */
@Route(path = "/mall/KlGoodsDetailShareActivity")
class KlGoodsDetailShareActivity : GoodsShareImagesActivity<KaolaGoodsDetailPresenter>(), KaolaGoodsDetailContract.View {
    override fun createPresenter() = KaolaGoodsDetailPresenter()

    override fun loadGoods() {
        mPresenter?.getGoodsInfo(goodsId)
    }

    override fun goodsInfo(goodsInfo: KlGoodsListDataEntity?) {
        if (goodsInfo == null) return
        showGoods(goodsInfo.baseInfo?.goodsTitle, goodsInfo.priceInfo?.marketPrice, goodsInfo.priceInfo?.currentPrice, null,
            MoneyCaltHelper.getKlShareMoney(goodsInfo), MoneyCaltHelper.Platfroms.KL)
        showImages(goodsInfo.baseInfo?.imageList)
    }

    override fun transformSucc(link: KlGoodsListEntity?) {
        showLink(if (link?.shortShareUrl.isNullOrEmpty()) link?.shareUrl else link?.shortShareUrl)
    }

    override fun doIsCollect(isCollect: Boolean) {}
}
