package com.app.mall.ui

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.KaolaGoodsDetailContract
import com.app.mall.presenter.KaolaGoodsDetailPresenter
import com.app.mall.ui.adapter.ShareImageAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.KlGoodsListDataEntity
import com.frame.common.entity.KlGoodsListEntity
import com.frame.common.entity.SuperChainEntity

/**
 * 商品分享(考拉海购): the page that "/mall/KlGoodsDetailShareActivity" opens with the goods id ("id"): the goods' name
 * and pictures, which the save button downloads.
 */
@Route(path = "/mall/KlGoodsDetailShareActivity")
class KlGoodsDetailShareActivity : BaseAppActivity<KaolaGoodsDetailPresenter>(), KaolaGoodsDetailContract.View {
    @JvmField
    @Autowired(name = "id")
    var goodsId = ""
    private val imgList: MutableList<SuperChainEntity.showData> = mutableListOf()
    private val mAdapter = ShareImageAdapter(imgList)

    override fun getActivityLayoutId(): Int = R.layout.mall_activity_goods_detail_wph_share

    override fun createPresenter() = KaolaGoodsDetailPresenter()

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
        mPresenter?.getGoodsInfo(goodsId)
    }

    override fun goodsInfo(goodsInfo: KlGoodsListDataEntity?) {
        findViewById<TextView>(R.id.tv_share_content).text = goodsInfo?.baseInfo?.goodsTitle
        imgList.clear()
        goodsInfo?.baseInfo?.imageList?.forEach { imgList.add(SuperChainEntity.showData().apply { img = it; isChecked = true }) }
        mAdapter.notifyDataSetChanged()
    }

    override fun doIsCollect(isCollect: Boolean) {}

    override fun transformSucc(link: KlGoodsListEntity?) {}
}
