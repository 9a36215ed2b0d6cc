package com.app.mall.ui

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.app.mall.R
import com.app.mall.ui.adapter.ShareImageAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.SuperChainEntity
import app.mvp.MvpContract

/**
 * 商品分享 of one platform's goods, opened with the goods id ("id"): the goods' name and pictures, which the save
 * button downloads. Each platform's page loads its goods through its presenter and hands them to [showGoods].
 */
abstract class GoodsShareImagesActivity<P : MvpContract.Presenter<*>> : BaseAppActivity<P>() {
    @JvmField
    @Autowired(name = "id")
    var goodsId = ""
    private val imgList: MutableList<SuperChainEntity.showData> = mutableListOf()
    private val mAdapter = ShareImageAdapter(imgList)

    override fun getActivityLayoutId(): Int = R.layout.mall_activity_goods_detail_wph_share

    abstract fun loadGoods()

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
        loadGoods()
    }

    fun showTitle(title: String?) {
        findViewById<TextView>(R.id.tv_share_content).text = title
    }

    fun showImages(images: List<String?>?) {
        imgList.clear()
        images?.forEach { imgList.add(SuperChainEntity.showData().apply { img = it; isChecked = true }) }
        mAdapter.notifyDataSetChanged()
    }
}
