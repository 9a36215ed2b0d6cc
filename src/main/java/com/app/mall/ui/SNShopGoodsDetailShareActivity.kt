package com.app.mall.ui

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.SnShopGoodsDetailContract
import com.app.mall.presenter.SnShopGoodsDetailPresenter
import com.app.mall.ui.adapter.ShareImageAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.entity.SuperChainEntity
import com.frame.common.entity.WphGoodsEntity

/**
 * 商品分享(苏宁): the page that "/mall/SNShopGoodsDetailShareActivity" opens with the commodity code ("id") and the
 * supplier code ("id1"), as the detail page takes them: the goods' name and pictures, which the save button downloads.
 */
@Route(path = "/mall/SNShopGoodsDetailShareActivity")
class SNShopGoodsDetailShareActivity : BaseAppActivity<SnShopGoodsDetailPresenter>(), SnShopGoodsDetailContract.View {
    @JvmField
    @Autowired(name = "id")
    var commodityCode = ""
    @JvmField
    @Autowired(name = "id1")
    var supplierCode = ""
    private val imgList: MutableList<SuperChainEntity.showData> = mutableListOf()
    private val mAdapter = ShareImageAdapter(imgList)

    override fun getActivityLayoutId(): Int = R.layout.mall_activity_goods_detail_wph_share

    override fun createPresenter() = SnShopGoodsDetailPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("商品分享")
        if (TextUtils.isEmpty(commodityCode)) {
            showToast("参数异常")
            finish()
            return
        }
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvList).adapter = mAdapter
        findViewById<TextView>(R.id.tvSave).setOnClickListener(SaveShareImagesListener(this, imgList))
        mPresenter?.initContext(this)
        mPresenter?.getShopDetail(supplierCode, commodityCode)
    }

    override fun doGoodsDetail(data: SnGoodsEntity) {
        findViewById<TextView>(R.id.tv_share_content).text = data.commodityInfo?.commodityName
    }

    override fun doImgList(data: List<WphGoodsEntity>?) {
        imgList.clear()
        data?.forEach { imgList.add(SuperChainEntity.showData().apply { img = it.link; isChecked = true }) }
        mAdapter.notifyDataSetChanged()
    }

    override fun doImg(data: String?) {}

    override fun doIsCollect(isCollect: Boolean) {}

    override fun doGoodsToUrl(data: SnGoodsEntity) {}
}
