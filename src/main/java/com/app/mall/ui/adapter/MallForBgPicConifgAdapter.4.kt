package com.app.mall.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.util.dimen.DpUtil
import com.app.mall.R
import com.app.mall.ui.widget.ItemPddVideoView
import com.app.mall.ui.widget.ItemUserCollecFootertView
import com.app.mall.ui.widget.ItemUserElmRedView
import com.app.mall.ui.widget.ItemUserFooterView
import com.app.mall.ui.widget.ItemUserMtRedView
import com.app.mall.ui.widget.ItemUserOrderRedView
import com.app.mall.ui.widget.ItemUserTaskRedView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.ui.adapter.ComGoodsListH2ItemAdAdapter
import com.frame.common.ui.adapter.ComGoodsListH3ItemAdAdapter
import com.frame.common.ui.adapter.ComGoodsListHItemAdAdapter
import com.frame.common.ui.adapter.ComGoodsListIH4temAdAdapter
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.getDtkNewBean
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.entity.ShopUIEntity
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.AppOrderFromUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.ShapeUtils
import com.google.gson.Gson
import java.lang.ref.WeakReference

/**
 * Multi-item adapter over ShopUIEntity. horizGoodsMap holds the goods lists for horizontal blocks,
 * keyed by each block's android URL.
 */
class MallForBgPicConifgAdapter : BaseMultiItemQuickAdapter<ShopUIEntity, BaseViewHolder> {
    private val horizGoodsMap = HashMap<String, List<GoodsEntityWithAd<DtkGoodsEntity>>>()

    private fun getHorizontalProductList(helper: BaseViewHolder?, entity: ShopUIEntity) {
        val iv_horiz_goods_bg =  helper?.getView<FrameLayout>(R.id.flAllBg)
        val llBg = helper?.getView<View>(R.id.ll_bg)
        val ivTitle = helper?.getView<ImageView>(R.id.iv_horz_goods_title)
        llBg?.let {
            // Gives the container 6 dp rounded corners, filled with the box's background value.
            it.background= ShapeUtil.createRadiusShape(
                DpUtil.dp2px(6f),
                entity.box?.background
            )
        }
        val rvList =  helper?.getView<RecyclerView>(R.id.rvList)
        // showType "1" uses the horizontal product adapter. Any other value picks a vertical
        // adapter from the global list style: 1, 2 and 3 map to the H2, H3 and H4 adapters, and
        // anything else to the default.
        val adapter: BaseQuickAdapter<GoodsEntityWithAd<DtkGoodsEntity>, BaseViewHolder> = if (entity.box?.showType=="1"){
            HorizontalProductAdapter(null,if (entity.box?.showType=="1") R.layout.mall_item_horizon_goods else R.layout.mall_item_horizon_goods2,entity.box?.showType=="1")
        }else{
            //按列表样式选择适配器
            when(AppComUtils.getListHType()){
                1->ComGoodsListH2ItemAdAdapter()
                2->ComGoodsListH3ItemAdAdapter()
                3->ComGoodsListIH4temAdAdapter()
                else ->ComGoodsListHItemAdAdapter()
            }
        }
        // The layout manager must follow the same showType test as the adapter choice, so that
        // only showType "1" scrolls horizontally.
        rvList?.layoutManager=if (entity.box?.showType=="1") LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false)else LinearLayoutManager(mContext)
        rvList?.adapter=adapter
        // A non-empty map is looked up by the box's android URL, or "" when that is null, so an
        // unknown key yields null. An empty map yields an empty list. Both cases are handled the
        // same way below.
        var list = if (horizGoodsMap.isNotEmpty()) {
            horizGoodsMap[entity.box?.url?.android?:""]
        } else {
            ArrayList<GoodsEntityWithAd<DtkGoodsEntity>>()
        }
        val params =  iv_horiz_goods_bg?.layoutParams
        // The block is collapsed by setting its height to 0 rather than by changing visibility, so
        // an empty or missing list takes up no space.
        if (null==list|| list.isEmpty()){
            params?.height=0
        }else{
            GlideImageUtil.loadFitWidthImage(mContext, entity.box?.img, DpUtil.dp2px(24f),ivTitle)
            params?.height=ViewGroup.LayoutParams.WRAP_CONTENT
        }
        iv_horiz_goods_bg?.layoutParams=params
        // Reset to hidden on every bind because view holders are recycled. Without this, a row
        // bound with goods would keep its image and title visible when later rebound without
        // goods.
        helper?.setVisible(R.id.iv_horiz_goods_bg,false)
        helper?.setVisible(R.id.iv_horz_goods_title,false)
        if (list?.isNotEmpty() == true){
            helper?.setVisible(R.id.iv_horiz_goods_bg,true)
            helper?.setVisible(R.id.iv_horz_goods_title,true)
            //最多显示10个商品
            if (list.size > 10) {
                adapter.setNewData(list.subList(0, 10))
            } else {
                adapter.setNewData(list)
            }
            // The background image is loaded only for the horizontal style. Other styles keep
            // whatever the view already shows.
            if (entity.box?.showType == "1") {
                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    entity.box?.backgroundImage,
                    helper?.getView<ImageView>(R.id.iv_horiz_goods_bg)
                )
            }
        }
        adapter.setOnItemClickListener { ada, view, position ->
            val data = ada!!.data
            val goods = data[position] as GoodsEntityWithAd<DtkGoodsEntity>
            var item =goods.goodsData
            // The order source is set before routing, so it is already in place when goods detail
            // opens.
            AppOrderFromUtils.setOrderFromSourceData(
                AppOrderFromUtils.getStr8()
            )
            MallRouterManager.routerToGoodsDetail(
                WeakReference(mContext),
                AppSkipGoodsDetailBean().apply {
                    goodsIds = item?.goodsId
                    // Every goods item in this block is routed as a TAOBAO item, whatever adapter
                    // displayed it.
                    pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                    json = Gson().toJson(item?.getDtkNewBean())
                }

            )
        }
        ivTitle?.setOnClickListener(HorizontalTitleClickListener(entity))
        // The "more" label's text and arrow colour are changed only when ShapeUtils.isNeedChange
        // is set.
        if (ShapeUtils.isNeedChange) {
            ShapeUtils.changeTvColor(
                helper?.getView<TextView>(R.id.iv_goods_more),
                1
            )
            ShapeUtils.changeTvColorDrawable(
                helper?.getView<TextView>(R.id.iv_goods_more),
                R.mipmap.ic_arrow_next_app_theme,
                1
            )
        }
        helper?.getView<View>(R.id.iv_goods_more)?.setOnClickListener (GoodsMoreClickListener(entity))

    }
    /**
     * Each H5 binder applies the same side margins and then passes the whole entity to its view.
     */
    private fun getH5OrderCollectFooter(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.getView<ItemUserCollecFootertView>(R.id.llContainer)?.let{
            val params = it?.layoutParams
            if (params is RecyclerView.LayoutParams) {
                // box.margin is read as a whole number of dp. A null or non-numeric value falls
                // back to 12, so "8" gives dp2px(8) and "8.5" gives dp2px(12). Margins are applied
                // only when the params are RecyclerView.LayoutParams.
                params.marginStart = DisplayUtils.dp2px(mContext,(item.box?.margin?.toIntOrNull()?:12))
                params.marginEnd = DisplayUtils.dp2px(mContext,(item.box?.margin?.toIntOrNull()?:12))
                it.layoutParams = params
            }
            it.setData(item)
        }
    }
    private fun getH5OrderElm(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.getView<ItemUserElmRedView>(R.id.llContainer)?.let{
            val params = it?.layoutParams
            if (params is RecyclerView.LayoutParams) {
                params.marginStart = DisplayUtils.dp2px(mContext,(item.box?.margin?.toIntOrNull()?:12))
                params.marginEnd = DisplayUtils.dp2px(mContext,(item.box?.margin?.toIntOrNull()?:12))
                it.layoutParams = params
            }
            it.setData(item)
        }
    }
    private fun getH5OrderFooter(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.getView<ItemUserFooterView>(R.id.llContainer)?.let{
            val params = it?.layoutParams
            if (params is RecyclerView.LayoutParams) {
                params.marginStart = DisplayUtils.dp2px(mContext,(item.box?.margin?.toIntOrNull()?:12))
                params.marginEnd = DisplayUtils.dp2px(mContext,(item.box?.margin?.toIntOrNull()?:12))
                it.layoutParams = params
            }
            it.setData(item)
        }
    }
    private fun getH5OrderMt(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.getView<ItemUserMtRedView>(R.id.llContainer)?.let{
            val params = it?.layoutParams
            if (params is RecyclerView.LayoutParams) {
                params.marginStart = DisplayUtils.dp2px(mContext,(item.box?.margin?.toIntOrNull()?:12))
                params.marginEnd = DisplayUtils.dp2px(mContext,(item.box?.margin?.toIntOrNull()?:12))
                it.layoutParams = params
            }
            it.setData(item)
        }
    }
    private fun getH5OrderRedPacket(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.getView<ItemUserOrderRedView>(R.id.llContainer)?.let{
            val params = it?.layoutParams
            if (params is RecyclerView.LayoutParams) {
                params.marginStart = DisplayUtils.dp2px(mContext,(item.box?.margin?.toIntOrNull()?:12))
                params.marginEnd = DisplayUtils.dp2px(mContext,(item.box?.margin?.toIntOrNull()?:12))
                it.layoutParams = params
            }
            it.setData(item)
        }
    }

    private fun getH5OrderTask(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.getView<ItemUserTaskRedView>(R.id.llContainer)?.let{
            val params = it?.layoutParams
            if (params is RecyclerView.LayoutParams) {
                params.marginStart = DisplayUtils.dp2px(mContext,(item.box?.margin?.toIntOrNull()?:12))
                params.marginEnd = DisplayUtils.dp2px(mContext,(item.box?.margin?.toIntOrNull()?:12))
                it.layoutParams = params
            }
            it.setData(item)
        }
    }

    private fun getH5PddVideo(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.getView<ItemPddVideoView>(R.id.llContainer)?.let{
            val params = it?.layoutParams
            if (params is RecyclerView.LayoutParams) {
                params.marginStart = DisplayUtils.dp2px(mContext,(item.box?.margin?.toIntOrNull()?:12))
                params.marginEnd = DisplayUtils.dp2px(mContext,(item.box?.margin?.toIntOrNull()?:12))
                it.layoutParams = params
            }
            it.setData(item)
        }
    }

}
