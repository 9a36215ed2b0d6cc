/*
 * Binds one brand card per row: a logo, the brand name and a nested three-column grid of that
 * brand's goods, each of which opens a goods detail page when tapped. Every bind builds a fresh
 * PPJXShopChildrenAdapter, fills it from the row's item list and attaches a click listener that
 * serializes the tapped goods for the router.
 */
package com.app.mall.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.getHdkNewBean
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ShapeUtils
import com.google.gson.Gson
import java.lang.ref.WeakReference

class PPJXShopAdapter constructor(data: List<PPJXGoodsEntity>?) : BaseQuickAdapter<PPJXGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_ppjx_shop, data) {
    override fun convert(helper: BaseViewHolder, item: PPJXGoodsEntity?) {
        GlideImageUtil.loadFitCenterImage(mContext, item?.brand_logo, helper.getView<ImageView>(R.id.tvShopLogo))
        helper.setText(R.id.tvShopName, item?.fq_brand_name)
        val listChild = helper.getView<RecyclerView>(R.id.rvList)
        val gridLayoutManager = GridLayoutManager(mContext, 3)
        listChild.layoutManager = gridLayoutManager
        // A new child adapter is created on every bind, so a recycled row never keeps the previous
        // brand's goods or click listener.
        val adapter = PPJXShopChildrenAdapter(null)
        listChild.adapter =adapter;
        // Show at most three child goods
        if ((item?.item?.size ?: 0) > 3) {
            // subList is a view backed by the entity's own list rather than a copy; four items,
            // for example, show only the first three.
            adapter.setNewData(item?.item?.subList(0, 3))
        } else {
            adapter.setNewData(item?.item)
        }
        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeTvColor(helper.getView<TextView>(R.id.tvGo), 1)
            ShapeUtils.changeViewBackground(helper.getView<View>(R.id.tvGo), 12, 0)
        }

        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // The position comes from the child adapter, so it indexes the shortened list
                // shown in the grid; the goods are passed on as JSON of getHdkNewBean under the
                // HDK platform name.
                var childBean = adapter!!.data.get(position) as PPJXGoodsEntity?;
                var hdkJson = Gson().toJson(childBean?.getHdkNewBean());
                MallRouterManager.routerToGoodsDetail(WeakReference(mContext), AppSkipGoodsDetailBean().apply {
                    goodsIds = childBean?.itemid
                    pltType = MoneyCaltHelper.Platfroms.HDK.name
                    json = hdkJson
                })
            }
        }
    }
}
