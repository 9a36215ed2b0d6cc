/*
 * Fills the shared goods-share page from the HDK presenter. loadGoods asks for the shop detail,
 * and the detail, picture-list and link callbacks feed showGoods, showImages and showLink of
 * GoodsShareImagesActivity. The other view callbacks are left empty, so the data they bring is
 * dropped on this page.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.contract.HdkShopGoodsDetailContract
import com.app.mall.presenter.HdkShopGoodsDetailContractPresenterImpl
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkPriceHistoryBean
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.RuleTipEntity

/**
 * 商品分享(好单库): the page that "/mall/HdkShopGoodsDetailComShareActivity" opens with the goods id ("id"); the
 * presenter's detail brings the goods and pictures, then the user's privilege link (getGoodsToUrl).
 */
@Route(path = "/mall/HdkShopGoodsDetailComShareActivity")
class HdkShopGoodsDetailComShareActivity : GoodsShareImagesActivity<HdkShopGoodsDetailContractPresenterImpl>(), HdkShopGoodsDetailContract.View {
    override fun createPresenter() = HdkShopGoodsDetailContractPresenterImpl()

    override fun loadGoods() {
        mPresenter?.getShopDetail(goodsId, "1", "1")
    }

    override fun doGoodsDetail(entity: HdkGoodsEntity?) {
        // A null detail leaves the page as it was, so no partly filled goods are shown.
        if (entity == null) return
        // The share money comes from MoneyCaltHelper for the HDK platform, worked out from the
        // whole entity rather than from one field.
        showGoods(entity.itemtitle, entity.itemprice, entity.itemendprice, entity.couponmoney,
            MoneyCaltHelper.getHdkShareMoney(entity), MoneyCaltHelper.Platfroms.HDK)
    }

    override fun doImgList(list: List<DtkGoodsDetailEntity>?) {
        // A null list passes null on to showImages rather than an empty list, and entries whose
        // img is null stay in as nulls.
        showImages(list?.map { it.img })
    }

    override fun doGoodsToUrl(entity: DtkGoodsEntity) {
        // The first non-empty of short URL, coupon click URL and item URL wins; for example, an
        // empty shortUrl with a set couponClickUrl gives the coupon link, and if all three are
        // empty showLink gets null.
        showLink(listOf(entity.shortUrl, entity.couponClickUrl, entity.itemUrl).firstOrNull { !it.isNullOrEmpty() })
    }

    override fun dataForViewType(): Int = 0

    override fun doImg(str: String?) {}

    override fun doBannerList(img: List<DtkGoodsDetailEntity>?, videoPath: String?) {}

    override fun doLikeList(list: List<DtkGoodsEntity>) {}

    override fun doIsCollect(isCollect: Boolean) {}

    override fun doLowPriceTips(data: RuleTipEntity?) {}

    override fun dtkPriceHistoryList(data: DtkPriceHistoryBean?) {}
}
