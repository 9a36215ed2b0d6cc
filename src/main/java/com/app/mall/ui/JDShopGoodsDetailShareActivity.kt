package com.app.mall.ui

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.JdShopGoodsDetailContract
import com.app.mall.presenter.JdShopGoodsDetailPresenter
import com.app.mall.ui.adapter.ShareImageAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.DtkPriceHistoryBean
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.entity.SuperChainEntity

/**
 * 商品分享(京东): the page that "/mall/JDShopGoodsDetailShareActivity" opens with the sku id ("id"): the goods' name
 * and pictures, which the save button downloads.
 */
@Route(path = "/mall/JDShopGoodsDetailShareActivity")
class JDShopGoodsDetailShareActivity : BaseAppActivity<JdShopGoodsDetailPresenter>(), JdShopGoodsDetailContract.View {
    @JvmField
    @Autowired(name = "id")
    var goodsId = ""
    private val imgList: MutableList<SuperChainEntity.showData> = mutableListOf()
    private val mAdapter = ShareImageAdapter(imgList)

    override fun getActivityLayoutId(): Int = R.layout.mall_activity_goods_detail_wph_share

    override fun createPresenter() = JdShopGoodsDetailPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("商品分享")
        if (TextUtils.isEmpty(goodsId)) {
            showToast("参数异常")
            finish()
            return
        }
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvList).adapter = mAdapter
        findViewById<TextView>(R.id.tvSave).setOnClickListener(SaveShareImagesListener(this, imgList))
        mPresenter?.getShopDetail(goodsId, this)
    }

    override fun doGoodsDetail(entity: JdGoodsEntity) {
        findViewById<TextView>(R.id.tv_share_content).text = entity.skuName
    }

    override fun doImgList(list: List<JdGoodsEntity>?) {
        imgList.clear()
        list?.forEach { imgList.add(SuperChainEntity.showData().apply { img = it.img; isChecked = true }) }
        mAdapter.notifyDataSetChanged()
    }

    override fun doIsCollect(isCollect: Boolean) {}

    override fun doImg(str: String?) {}

    override fun doDetImgList(list: List<JdGoodsEntity>?) {}

    override fun doGoodsToUrl(entity: JdGoodsEntity) {}

    override fun dtkPriceHistoryList(data: DtkPriceHistoryBean?) {}
}
