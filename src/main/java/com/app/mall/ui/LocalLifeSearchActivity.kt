/*
 * One LocalLifeListParam, read from the intent, serves the whole page. Each search click writes
 * the typed words and page 1 into it and hands it to the presenter. The answer arrives in
 * localLifeList and replaces the adapter's data. Taps read the clicked deal from that same current
 * data.
 */
package com.app.mall.ui

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.LocalLifeSearchByShopNameContract
import com.app.mall.entity.LocalLifeListParam
import com.app.mall.entity.LocalLifeSecEntity
import com.app.mall.presenter.LocalLifeSearchByShopNamePresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAppActivity
import com.frame.common.utils.ToActivityUtils
import com.frame.core.utils.GsonUtils
import java.util.ArrayList

/**
 * The local-life search that LocalLifeFragment opens with its list param as JSON ("param": city and place): the
 * words typed go out as keyWords, the deals found are listed, and a tap opens the deal's coupon page or mini program.
 */
@Route(path = "/mall/LocalLifeSearchActivity")
class LocalLifeSearchActivity : BaseAppActivity<LocalLifeSearchByShopNamePresenter>(), LocalLifeSearchByShopNameContract.View {
    /**
     * Parsed once, on first use. When parseJSON gives null, a default param is used, so a search
     * still goes out. Every later search changes this same object.
     */
    private val param by lazy {
        GsonUtils.parseJSON(intent?.getStringExtra("param"), LocalLifeListParam::class.java) ?: LocalLifeListParam()
    }

    private val mAdapter = object : BaseQuickAdapter<LocalLifeSecEntity, BaseViewHolder>(R.layout.mall_item_capsule_row, null) {
        override fun convert(helper: BaseViewHolder, item: LocalLifeSecEntity?) {
            helper.setText(R.id.tv_name, item?.dealBaseInfo?.name)
        }
    }

    override fun getActivityLayoutId(): Int = R.layout.mall_activity_local_life_search

    override fun createPresenter(): LocalLifeSearchByShopNamePresenter = LocalLifeSearchByShopNamePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rvList).adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.data[position]
            ToActivityUtils.goToMeiTuanOrMini(this, item.couponInfo?.couponPageUrl, item.couponInfo?.miniProgramUrl)
        }
        findViewById<TextView>(R.id.tvSearch).setOnClickListener {
            param.keyWords = findViewById<EditText>(R.id.etSearch).text.toString().trim()
            // Each new search starts again at the first page. The param keeps the page number as a
            // string.
            param.pageIndex = "1"
            mPresenter?.getLocalLifeList(param)
        }
    }

    override fun localLifeList(list: ArrayList<LocalLifeSecEntity>?) {
        // A null answer clears the list instead of keeping the previous results.
        mAdapter.setNewData(list ?: ArrayList())
    }
}
