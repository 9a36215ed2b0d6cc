package com.app.mall.ui

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.HdkShopGoodsDetailContract
import com.app.mall.presenter.HdkShopGoodsDetailContractPresenterImpl
import com.app.mall.ui.adapter.ShareImageAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkPriceHistoryBean
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.SuperChainEntity
import com.frame.core.entity.RuleTipEntity

/**
 * 商品分享(好单库): the page that "/mall/HdkShopGoodsDetailComShareActivity" opens with the goods id ("id"): the goods'
 * name and pictures, which the save button downloads.
 */
@Route(path = "/mall/HdkShopGoodsDetailComShareActivity")
class HdkShopGoodsDetailComShareActivity : BaseAppActivity<HdkShopGoodsDetailContractPresenterImpl>(), HdkShopGoodsDetailContract.View {
    @JvmField
    @Autowired(name = "id")
    var goodsId = ""
    private val imgList: MutableList<SuperChainEntity.showData> = mutableListOf()
    private val mAdapter = ShareImageAdapter(imgList)

    override fun getActivityLayoutId(): Int = R.layout.mall_activity_goods_detail_wph_share

    override fun createPresenter() = HdkShopGoodsDetailContractPresenterImpl()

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
        mPresenter?.getShopDetail(goodsId, "1", "1")
    }

    override fun doGoodsDetail(entity: HdkGoodsEntity?) {
        findViewById<TextView>(R.id.tv_share_content).text = entity?.itemtitle
    }

    override fun doImgList(list: List<DtkGoodsDetailEntity>?) {
        imgList.clear()
        list?.forEach { imgList.add(SuperChainEntity.showData().apply { img = it.img; isChecked = true }) }
        mAdapter.notifyDataSetChanged()
    }

    override fun dataForViewType(): Int = 0

    override fun doImg(str: String?) {}

    override fun doBannerList(img: List<DtkGoodsDetailEntity>?, videoPath: String?) {}

    override fun doLikeList(list: List<DtkGoodsEntity>) {}

    override fun doIsCollect(isCollect: Boolean) {}

    override fun doLowPriceTips(data: RuleTipEntity?) {}

    override fun doGoodsToUrl(entity: DtkGoodsEntity) {}

    override fun dtkPriceHistoryList(data: DtkPriceHistoryBean?) {}
}
