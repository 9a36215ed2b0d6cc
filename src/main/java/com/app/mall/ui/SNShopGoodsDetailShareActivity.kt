package com.app.mall.ui

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.contract.SnShopGoodsDetailContract
import com.app.mall.presenter.SnShopGoodsDetailPresenter
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.entity.WphGoodsEntity

/**
 * 商品分享(苏宁): the page that "/mall/SNShopGoodsDetailShareActivity" opens with the commodity code ("id") and the
 * supplier code ("id1"), as the detail page takes them: the goods' name and pictures, which the save button downloads.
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
    }

    override fun doGoodsDetail(data: SnGoodsEntity) {
        showTitle(data.commodityInfo?.commodityName)
    }

    override fun doImgList(data: List<WphGoodsEntity>?) {
        showImages(data?.map { it.link })
    }

    override fun doImg(data: String?) {}

    override fun doIsCollect(isCollect: Boolean) {}

    override fun doGoodsToUrl(data: SnGoodsEntity) {}
}
