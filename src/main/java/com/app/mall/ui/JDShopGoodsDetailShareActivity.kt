/*
 * JD variant of GoodsShareImagesActivity. loadGoods runs the presenter's JD goods query with this
 * page and isFromSearch, and the detail, picture and link callbacks pass their data on to
 * showGoods, showImages and showLink; the other callbacks do nothing.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.contract.JdShopGoodsDetailContract
import com.app.mall.presenter.JdShopGoodsDetailPresenter
import com.frame.common.entity.DtkPriceHistoryBean
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.utils.MoneyCaltHelper

/**
 * 商品分享(京东): the page that "/mall/JDShopGoodsDetailShareActivity" opens with the sku id ("id"); the presenter's
 * goods query brings the goods and pictures, and then the user's promotion link (getGoodsToUrl).
 */
@Route(path = "/mall/JDShopGoodsDetailShareActivity")
class JDShopGoodsDetailShareActivity : GoodsShareImagesActivity<JdShopGoodsDetailPresenter>(), JdShopGoodsDetailContract.View {
    override fun createPresenter() = JdShopGoodsDetailPresenter()

    override fun loadGoods() {
        mPresenter?.getGoodsListSearch(goodsId, this, isFromSearch)
    }

    override fun doGoodsDetail(entity: JdGoodsEntity) {
        val price = entity.priceInfo
        // Each price falls back to lowestPrice when the preferred one is missing. The coupon money
        // comes only from a coupon with isBest "1", else it is null; unlike the JD detail page,
        // there is no fallback to the first coupon.
        showGoods(entity.skuName, price?.currentPrice ?: price?.lowestPrice, price?.lowestCouponPrice ?: price?.lowestPrice,
            entity.couponInfo?.couponList?.firstOrNull { "1" == it.isBest }?.discount,
            MoneyCaltHelper.getJdShareMoney(entity), MoneyCaltHelper.Platfroms.JD)
    }

    override fun doImgList(list: List<JdGoodsEntity>?) {
        showImages(list?.map { it.img })
    }

    override fun doGoodsToUrl(entity: JdGoodsEntity) {
        // The short URL is preferred, and an empty one falls back to clickURL, which may itself be
        // null.
        showLink(if (entity.shortURL.isNullOrEmpty()) entity.clickURL else entity.shortURL)
    }

    override fun doIsCollect(isCollect: Boolean) {}

    override fun doImg(str: String?) {}

    override fun doDetImgList(list: List<JdGoodsEntity>?) {}

    override fun dtkPriceHistoryList(data: DtkPriceHistoryBean?) {}
}
