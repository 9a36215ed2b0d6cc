package com.app.mall.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.contract.KaolaGoodsDetailContract
import com.app.mall.presenter.KaolaGoodsDetailPresenter
import com.frame.common.entity.KlGoodsListDataEntity
import com.frame.common.entity.KlGoodsListEntity

/**
 * 商品分享(考拉海购): the page that "/mall/KlGoodsDetailShareActivity" opens with the goods id ("id"): the goods' name
 * and pictures, which the save button downloads.
 */
@Route(path = "/mall/KlGoodsDetailShareActivity")
class KlGoodsDetailShareActivity : GoodsShareImagesActivity<KaolaGoodsDetailPresenter>(), KaolaGoodsDetailContract.View {
    override fun createPresenter() = KaolaGoodsDetailPresenter()

    override fun loadGoods() {
        mPresenter?.getGoodsInfo(goodsId)
    }

    override fun goodsInfo(goodsInfo: KlGoodsListDataEntity?) {
        showTitle(goodsInfo?.baseInfo?.goodsTitle)
        showImages(goodsInfo?.baseInfo?.imageList)
    }

    override fun doIsCollect(isCollect: Boolean) {}

    override fun transformSucc(link: KlGoodsListEntity?) {}
}
