package com.app.mall.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.contract.JdShopGoodsDetailContract
import com.app.mall.presenter.JdShopGoodsDetailPresenter
import com.frame.common.entity.DtkPriceHistoryBean
import com.frame.common.entity.JdGoodsEntity

/**
 * 商品分享(京东): the page that "/mall/JDShopGoodsDetailShareActivity" opens with the sku id ("id"): the goods' name
 * and pictures, which the save button downloads.
 */
@Route(path = "/mall/JDShopGoodsDetailShareActivity")
class JDShopGoodsDetailShareActivity : GoodsShareImagesActivity<JdShopGoodsDetailPresenter>(), JdShopGoodsDetailContract.View {
    override fun createPresenter() = JdShopGoodsDetailPresenter()

    override fun loadGoods() {
        mPresenter?.getShopDetail(goodsId, this)
    }

    override fun doGoodsDetail(entity: JdGoodsEntity) {
        showTitle(entity.skuName)
    }

    override fun doImgList(list: List<JdGoodsEntity>?) {
        showImages(list?.map { it.img })
    }

    override fun doIsCollect(isCollect: Boolean) {}

    override fun doImg(str: String?) {}

    override fun doDetImgList(list: List<JdGoodsEntity>?) {}

    override fun doGoodsToUrl(entity: JdGoodsEntity) {}

    override fun dtkPriceHistoryList(data: DtkPriceHistoryBean?) {}
}
