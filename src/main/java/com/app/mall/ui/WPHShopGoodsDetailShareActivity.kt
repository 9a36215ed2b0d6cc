package com.app.mall.ui

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.WphShopGoodsDetailContract
import com.app.mall.presenter.WphShopGoodsDetailPresenter
import com.app.mall.ui.adapter.ShareImageAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.SuperChainEntity
import com.frame.common.entity.WphGoodsEntity

/**
 * 商品分享(唯品会): the page that "/mall/WPHShopGoodsDetailShareActivity" opens with the goods id ("id").
 * It shows the goods' pictures; the save button (WphShareClickListener) downloads them all.
 */
@Route(path = "/mall/WPHShopGoodsDetailShareActivity")
class WPHShopGoodsDetailShareActivity : BaseAppActivity<WphShopGoodsDetailPresenter>(), WphShopGoodsDetailContract.View {
    @JvmField
    @Autowired(name = "id")
    var goodsId = ""
    val imgList: MutableList<SuperChainEntity.showData> = mutableListOf()
    private val mAdapter = ShareImageAdapter(imgList)

    override fun getActivityLayoutId(): Int = R.layout.mall_activity_goods_detail_wph_share

    override fun createPresenter() = WphShopGoodsDetailPresenter()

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
        findViewById<TextView>(R.id.tvSave).setOnClickListener(WphShareClickListener(this))
        mPresenter?.getShopDetail(goodsId, this, false)
    }

    override fun doBannerList(list: List<WphGoodsEntity>?) {
        imgList.clear()
        list?.forEach { imgList.add(SuperChainEntity.showData().apply { img = it.link; isChecked = true }) }
        mAdapter.notifyDataSetChanged()
    }

    override fun doGoodsDetail(result: WphGoodsEntity) {
        findViewById<TextView>(R.id.tv_share_content).text = result.goodsName
    }

    fun doShareGoodsUpdateTimes() {
        mPresenter?.updateShareTimes()
    }

    override fun doImgList(list: List<WphGoodsEntity>?) {}

    override fun doGoodsToUrl(entity: WphGoodsEntity) {}

    override fun doImg(mImg: String?) {}

    override fun doIsCollect(isCollect: Boolean) {}
}
