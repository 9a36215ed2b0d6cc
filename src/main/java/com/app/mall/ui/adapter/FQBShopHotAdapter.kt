/*
 * Binds one hot-keyword row: its rank, the keyword, a "more" link that routes to that keyword's
 * goods, and a nested three-column grid of at most three goods. Each bind builds a fresh layout
 * manager and a fresh FQBShopHotItemAdapter for the grid. Tapping an inner cell opens the detail
 * page for that goods item.
 */
package com.app.mall.ui.adapter

import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.getDtkNewBean
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.google.gson.Gson

import java.lang.ref.WeakReference

/**
 * 热词商品 cell
 */
class FQBShopHotAdapter(data: List<DtkGoodsEntity>?) : BaseQuickAdapter<DtkGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_fqb_hot_words_shop, data) {

    override fun convert(helper: BaseViewHolder, item: DtkGoodsEntity?) {
        // layoutPosition is zero-based, so the first row reads "NO.1".
        helper.getView<TextView>(R.id.tvNo)?.text = "NO." + (helper.layoutPosition + 1)
        helper.getView<TextView>(R.id.tvWords)?.text = item?.keyWord
        helper.setOnClickListener(R.id.tvMore) {
            MallRouterManager.routerToHotWordsGoods(item?.keyWord)
        }
        val rvWord = helper.getView<RecyclerView>(R.id.rvWord)
        rvWord?.layoutManager = GridLayoutManager(mContext, 3)
        // With five goods, only the first three are kept, as a subList view; three or fewer are
        // passed through unchanged.
        val mDataList = if ((item?.goodsList?.size ?: 0) > 3) {
            item?.goodsList?.subList(0, 3)
        } else {
            item?.goodsList
        }
        val adapters = FQBShopHotItemAdapter(mDataList)
        rvWord.adapter = adapters
        // The detail request carries the goods id, the TAOBAO platform name and the item's
        // getDtkNewBean result as Gson JSON. The context is passed inside a WeakReference.
        adapters.setOnItemClickListener { _, _, position ->
            val item = adapters.getItem(position) as DtkGoodsEntity?
            MallRouterManager.routerToGoodsDetail(WeakReference(mContext), AppSkipGoodsDetailBean().apply {
                setGoodsIds(item?.goodsId)
                setPltType(MoneyCaltHelper.Platfroms.TAOBAO.name)
                setJson(Gson().toJson(item?.getDtkNewBean()))
            })
        }
    }
}
