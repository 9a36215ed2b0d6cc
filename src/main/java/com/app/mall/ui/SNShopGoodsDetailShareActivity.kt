package com.app.mall.ui

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.contract.SnShopGoodsDetailContract
import com.app.mall.presenter.SnShopGoodsDetailPresenter
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.entity.WphGoodsEntity
import com.frame.common.utils.MoneyCaltHelper
import java.net.URLDecoder

/**
 * 商品分享(苏宁): the page that "/mall/SNShopGoodsDetailShareActivity" opens with the commodity code ("id") and the
 * supplier code ("id1"), as the detail page takes them; the presenter brings the goods, its pictures and the user's
 * promotion link (getGoodsToUrl).
 */
@Route(path = "/mall/SNShopGoodsDetailShareActivity")
class SNShopGoodsDetailShareActivity : GoodsShareImagesActivity<SnShopGoodsDetailPresenter>(), SnShopGoodsDetailContract.View {
    @JvmField
    @Autowired(name = "id1")
    var supplierCode = ""

    override fun createPresenter() = SnShopGoodsDetailPresenter()

    override fun loadGoods() {
        mPresenter?.initContext(this)
        mPresenter?.getShopDetail(supplierCode, goodsId)
        mPresenter?.getGoodsToUrl(supplierCode, goodsId)
    }

    override fun doGoodsDetail(data: SnGoodsEntity) {
        val info = data.commodityInfo
        showGoods(info?.commodityName, info?.commodityPrice, data.couponInfo?.afterCouponPrice ?: info?.snPrice,
            data.couponInfo?.couponValue, MoneyCaltHelper.getSnShareMoney(data), MoneyCaltHelper.Platfroms.SN)
    }

    override fun doImgList(data: List<WphGoodsEntity>?) {
        showImages(data?.map { it.link })
    }

    override fun doGoodsToUrl(data: SnGoodsEntity) {
        showLink(data.wapExtendUrl?.let { URLDecoder.decode(it, "UTF-8") })
    }

    override fun doImg(data: String?) {}

    override fun doIsCollect(isCollect: Boolean) {}
}
