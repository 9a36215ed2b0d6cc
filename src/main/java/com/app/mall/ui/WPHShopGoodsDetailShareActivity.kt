package com.app.mall.ui

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.WphShopGoodsDetailContract
import com.app.mall.presenter.WphShopGoodsDetailPresenter
import com.frame.common.entity.WphGoodsEntity
import com.frame.common.utils.MoneyCaltHelper

/**
 * 商品分享(唯品会): the page that "/mall/WPHShopGoodsDetailShareActivity" opens with the goods id ("id"); the
 * presenter's detail brings the goods and its pictures, then the user's link (getGoodsToUrl). Save downloads the
 * goods' pictures (WphShareClickListener).
 */
@Route(path = "/mall/WPHShopGoodsDetailShareActivity")
class WPHShopGoodsDetailShareActivity : GoodsShareImagesActivity<WphShopGoodsDetailPresenter>(), WphShopGoodsDetailContract.View {

    override fun createPresenter() = WphShopGoodsDetailPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // "save" downloads the goods' own pictures (the chosen list's), as this page's first click class does
        findViewById<View>(R.id.tvSave).setOnClickListener(WphShareClickListener(this))
    }

    override fun loadGoods() {
        mPresenter?.getShopDetail(goodsId, this, isFromSearch)
    }

    override fun updateShareTimes() {
        mPresenter?.updateShareTimes()
    }

    override fun doBannerList(list: List<WphGoodsEntity>?) {
        showImages(list?.map { it.link })
    }

    override fun doGoodsDetail(result: WphGoodsEntity) {
        showGoods(result.goodsName, result.marketPrice, result.vipPrice, null,
            MoneyCaltHelper.getWphShareMoney(result), MoneyCaltHelper.Platfroms.WPH)
    }

    fun doShareGoodsUpdateTimes() {
        mPresenter?.updateShareTimes()
    }

    override fun doGoodsToUrl(entity: WphGoodsEntity) {
        showLink(listOf(entity.url, entity.longUrl, entity.deeplinkUrl).firstOrNull { !it.isNullOrEmpty() })
    }

    override fun doImgList(list: List<WphGoodsEntity>?) {}

    override fun doImg(mImg: String?) {}

    override fun doIsCollect(isCollect: Boolean) {}
}
