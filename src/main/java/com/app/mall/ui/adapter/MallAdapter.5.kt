package com.app.mall.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mall.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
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
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.AppOrderFromUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.ShapeUtils
import com.frame.core.widget.htmltext.HtmlTextView
import com.google.gson.Gson
import app.base.ui.util.dimen.DpUtil
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap

/**
 * Binds each ShopUIEntity by its type; horizontal goods sections read their goods from
 * horizGoodsMap.
 */
class MallAdapter(data: List<ShopUIEntity>?) : BaseMultiItemQuickAdapter<ShopUIEntity, BaseViewHolder>(data) {
    private var onSuccessClickListener: OnSuccessClickListener? = null

    /**
     * Values must match ShopUIEntity.type as delivered; 5 and 8 share one binder.
     */
    private val HORIZONTAL_PRODUCT_LIST = 1 //横向商品列表
    private val IMAGE_AD = 2 //图片广告
    private val NAVIGATION_MENU = 3 //导航菜单
    private val BANNER = 4 //轮播图
    private val MULTI_GRID_NAVIGATION = 5 //多宫格导航
    private val NORMAL_TEXT = 6 //普通文本
    private val RICH_TEXT = 7 //富文本
    private val NINE_GRID_NAVIGATION = 8 //九宫格

    private val horizGoodsMap = HashMap<String, MutableList<GoodsEntityWithAd<DtkGoodsEntity>>>()
    /**
     * Entries are copied, so later changes to the caller's map are not seen; every row is then
     * rebound.
     */
    fun setHorizGoodsMap(map: HashMap<String, MutableList<GoodsEntityWithAd<DtkGoodsEntity>>>) {
        this.horizGoodsMap.clear()
        this.horizGoodsMap.putAll(map)
        notifyDataSetChanged()
    }

    fun setOnSuccessClickListener(onSuccessClickListener: OnSuccessClickListener) {
        this.onSuccessClickListener = onSuccessClickListener
    }

    override fun convert(helper: BaseViewHolder?, item: ShopUIEntity?) {
        if (item != null) {
            when (item.type) {
                // Type 0 binds nothing and leaves the layout as inflated.
                0->{}
                HORIZONTAL_PRODUCT_LIST ->
                    getHorizontalProductList(helper,item)//横向产品列表
                IMAGE_AD ->
                    getImageAd(helper,item)//图片广告
                NAVIGATION_MENU ->
                    getNavigationMenu(helper,item)  //导航菜单
                MULTI_GRID_NAVIGATION,NINE_GRID_NAVIGATION ->
                    getMultiNavigation(helper,item) //多宫格导航 + 九宫格
                NORMAL_TEXT ->
                    getNormalText(helper,item)  //普通文本
                BANNER ->
                    getBanner(helper,item)//轮播图
                RICH_TEXT ->
                    getRichText(helper,item) //富文本
            }
        }
    }

    /**
     * 富文本
     */
    private fun getRichText(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.getView<HtmlTextView>(R.id.tv_content)?.onHtmlClickListener = {
            val toActivityEntity = item.box?.url
            if (toActivityEntity != null) {
                // The order source is recorded before routing so the opened page is attributed to
                // this section.
                AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.str13)
                onSuccessClickListener?.let { listener ->
                    toActivityEntity.name = item.name
                    listener.setToActivity(toActivityEntity)
                }
            }
        }
        helper?.getView<HtmlTextView>(R.id.tv_content)
            ?.setBackgroundColor(ShapeUtil.parseBackground(item.box?.background))
        helper?.getView<HtmlTextView>(R.id.tv_content)?.setHtmlText(item.box?.content)
        // Padding is a dp string applied equally to all four sides; null or empty gives 0, "8"
        // gives dp2px(8), and a non-numeric value throws NumberFormatException.
        helper?.getView<HtmlTextView>(R.id.tv_content)?.setPadding(
            DisplayUtils.dp2px(mContext, item.box?.padding?.takeIf { it.isNotEmpty() }?.toInt() ?: 0),
            DisplayUtils.dp2px(mContext, item.box?.padding?.takeIf { it.isNotEmpty() }?.toInt() ?: 0),
            DisplayUtils.dp2px(mContext, item.box?.padding?.takeIf { it.isNotEmpty() }?.toInt() ?: 0),
            DisplayUtils.dp2px(mContext, item.box?.padding?.takeIf { it.isNotEmpty() }?.toInt() ?: 0)
        )
    }

    /**
     * 普通文本
     */
    private fun getNormalText(helper: BaseViewHolder?, item: ShopUIEntity) {
        // box must be non-null here and box.fontSize present, otherwise the !! calls throw.
        helper?.getView<TextView>(R.id.tv_content)?.setBackgroundColor(ShapeUtil.parseBackground(item.box!!.background))
        helper?.getView<TextView>(R.id.tv_content)?.setTextSize(item.box!!.fontSize?.toFloat()!!)
        helper?.getView<TextView>(R.id.tv_content)?.setTextColor(ShapeUtil.parseBackground(item.box!!.color))
        helper?.getView<TextView>(R.id.tv_content)?.gravity = ShapeUtil.setGravity(item.box!!.align)
        helper?.getView<TextView>(R.id.tv_content)?.text =
            item.box?.text
        helper?.getView<TextView>(R.id.tv_content)?.setPadding(
            DisplayUtils.dp2px(mContext, item.box?.padding?.takeIf { it.isNotEmpty() }?.toInt() ?: 0),
            DisplayUtils.dp2px(mContext, item.box?.padding?.takeIf { it.isNotEmpty() }?.toInt() ?: 0),
            DisplayUtils.dp2px(mContext, item.box?.padding?.takeIf { it.isNotEmpty() }?.toInt() ?: 0),
            DisplayUtils.dp2px(mContext, item.box?.padding?.takeIf { it.isNotEmpty() }?.toInt() ?: 0)
        )
        helper?.getView<TextView>(R.id.tv_content)?.setOnClickListener {
            AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.str14)
            val url = item.box?.url
            if (url != null) {
                onSuccessClickListener?.setToActivity(url)
            }
        }
    }


    /**
     * 轮播图
     */
    private fun getBanner(helper: BaseViewHolder?, item: ShopUIEntity) {
    }



    /**
     * 多宫格导航 + 九宫格
     */
    private fun getMultiNavigation(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.setBackgroundColor(R.id.ll_bg, ShapeUtil.parseBackground(item.box!!.background)) //背景
        val rvList = helper?.getView<RecyclerView>(R.id.rvList)
        val linearLayoutManager =
            GridLayoutManager(mContext, if (item.type == 5) item.box!!.columnCount else 3) //一行几列
        val multiNavigationAdapter = MultiNavigationAdapter(item.list)
        rvList?.layoutManager = linearLayoutManager
        rvList?.adapter = multiNavigationAdapter
        multiNavigationAdapter.setOnItemClickListener { adapter, view, position ->
            val entity = adapter.data[position] as ShopUIEntity.ListEntity
            val url = entity.url
            if (url != null) {
                AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.str5)
                // Routing needs both the entry url and the section's box.url to be non-null.
                if (item.box?.url != null) {
                    // Writes the entry text into the shared url object before it is handed on, so
                    // the object keeps this name afterwards.
                    url.name = entity.text
                    onSuccessClickListener?.setToActivity(url)
                }
            }
        }
    }

    /**
     * 导航菜单
     */
    private fun getNavigationMenu(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.setBackgroundColor(R.id.ll_bg, ShapeUtil.parseBackground(item.box!!.background))
        val rvList = helper?.getView<RecyclerView>(R.id.rvList)
        val navigationMenuAdapter = NavigationMenuAdapter(item.list)
        val linearLayoutManager = GridLayoutManager(mContext, 5)
        rvList?.layoutManager = linearLayoutManager
        rvList?.adapter = navigationMenuAdapter
        navigationMenuAdapter.setOnItemClickListener { adapter, view, position ->
            val entity = adapter.data[position] as ShopUIEntity.ListEntity?
            val url = entity?.url
            if (url != null) {
                AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.str5)
                onSuccessClickListener?.let { listener ->
                    url.name = entity.text
                    listener.setToActivity(url)
                }
            }
        }
    }

    /**
     * 图片广告
     */
    private fun getImageAd(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.setBackgroundColor(R.id.ll_bg, ShapeUtil.parseBackground(item.box?.background))
        val rvList = helper?.getView<RecyclerView>(R.id.rvList)
        val imageAdapter = ImageAdAdapter(item.list)
        rvList?.adapter = imageAdapter
        // 1000 spans let halves, thirds and quarters map to whole span counts: 1000/2 = 500,
        // 1000/3 = 333 (one span left over per row), 1000/4 = 250.
        val layoutManager = GridLayoutManager(mContext, 1000)
        layoutManager.spanSizeLookup = ImageAdSpanSizeLookup(item)
        rvList?.layoutManager = layoutManager
        imageAdapter.setOnItemClickListener { adapter, view, position ->
            val entity = adapter.data[position] as ShopUIEntity.ListEntity?
            val url = entity?.url
            if (url != null) {
                AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.str6)
                onSuccessClickListener?.setToActivity(url)
            }
        }
    }

    /**
     * 横向商品列表
     */
    private fun getHorizontalProductList(helper: BaseViewHolder?, item: ShopUIEntity) {

        val flAllBg =  helper?.getView<FrameLayout>(R.id.flAllBg)
        val llBg = helper?.getView<View>(R.id.ll_bg)
        val ivTitle = helper?.getView<ImageView>(R.id.iv_horz_goods_title)
        llBg?.let {
            llBg.background = ShapeUtil.createRadiusShape(DpUtil.dp2px(6f),item.box?.background)
        }
        val rvList = helper?.getView<RecyclerView>(R.id.rvList)
        // showType "1" gives a horizontally scrolling card list; any other value gives a vertical
        // list whose adapter is chosen by AppComUtils.listHType.
        val adapter =
            if (item.box?.showType == "1") HorizontalProductAdapter(
                null,
                if (item.box?.showType == "1") R.layout.mall_item_horizon_goods else R.layout.mall_item_horizon_goods2,
                isBackground = item.box?.showType == "1"
            )
            else
                when(AppComUtils.listHType){
                    1->ComGoodsListH2ItemAdAdapter<DtkGoodsEntity>(null,1,null)
                    2->ComGoodsListH3ItemAdAdapter<DtkGoodsEntity>(null,1,null)
                    3->ComGoodsListIH4temAdAdapter<DtkGoodsEntity>(null,1,null)
                    else->ComGoodsListHItemAdAdapter<DtkGoodsEntity>(null,1,null)
                }

        rvList?.layoutManager = if (item.box?.showType == "1") LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false) else LinearLayoutManager(mContext)
        rvList?.adapter = adapter
        // With a non-empty map, goods are looked up by box.url.android (missing url gives key ""),
        // and an absent key yields null; with an empty map an empty list is used. Both cases
        // collapse the section below.
        val lis = if (horizGoodsMap.isNotEmpty()) horizGoodsMap[item.box?.url?.android ?: ""] else ArrayList<GoodsEntityWithAd<DtkGoodsEntity>>()
        val rvListLp: ViewGroup.LayoutParams? = flAllBg?.layoutParams
        if (lis.isNullOrEmpty()) {
            // Height 0 hides the whole section while keeping the row in the adapter.
            rvListLp?.height = 0
        } else {
            GlideImageUtil.loadFitWidthImage(
                mContext,
                item.box?.img,
                DpUtil.dp2px( 24f),
                helper?.getView<ImageView>(R.id.iv_horz_goods_title)
            )
            rvListLp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        flAllBg?.layoutParams = rvListLp
        // Holders are recycled, so both images are hidden first and shown again only for a
        // non-empty list; otherwise a previous section's state would remain.
        helper?.setVisible(R.id.iv_horiz_goods_bg, false)
        helper?.setVisible(R.id.iv_horz_goods_title, false)
        if (lis != null && lis.isNotEmpty()) {
            helper?.setVisible(R.id.iv_horiz_goods_bg, true)
            helper?.setVisible(R.id.iv_horz_goods_title, true)
            // At most 10 goods are shown; subList is a view over the list held in horizGoodsMap.
            if (lis.size>10)  adapter.setNewData(lis.subList(0,10)) else adapter.setNewData(lis)
            // The background image is loaded only for showType "1".
            if (item.box?.showType == "1") GlideImageUtil.loadCenterCropImage(
                mContext,
                item.box?.backgroundImage,
                helper?.getView(R.id.iv_horiz_goods_bg) as ImageView?
            )
        }
        adapter.setOnItemClickListener { adapter, _, position ->
            val goodsEntity = adapter.data[position] as? GoodsEntityWithAd<DtkGoodsEntity>
            val item = goodsEntity?.goodsData
            AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.str8)
            MallRouterManager.routerToGoodsDetail(
                WeakReference(mContext),
                AppSkipGoodsDetailBean().apply {
                    this.goodsIds = item?.goodsId
                    this.pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                    // A null goods entry still routes, with null goodsIds; the platform is always
                    // sent as TAOBAO.
                    json = Gson().toJson(item?.getDtkNewBean())
                }
            )
        }



        ivTitle?.setOnClickListener(HorizontalTitleClickListener(item))

        // The "more" button is recoloured only when ShapeUtils.isNeedChange() reports a theme
        // change.
        if(ShapeUtils.isNeedChange()){
            ShapeUtils.changeTvColor(helper?.getView(R.id.iv_goods_more),1)
            ShapeUtils.changeTvColorDrawable(helper?.getView(R.id.iv_goods_more),R.mipmap.ic_arrow_next_app_theme,1)

        }
        helper?.getView<View>(R.id.iv_goods_more)?.setOnClickListener(HorizontalMoreClickListener(item))
    }

    private inner class HorizontalMoreClickListener  constructor(var item: ShopUIEntity) : View.OnClickListener {

        override fun onClick(v: View) {
            AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.str8)
            MallRouterManager.routerToGoodsQuan(mContext, AppSkipGoodsDetailBean().apply {
                toolbarTitle = "八折"
                // A null coupId becomes the string "null", since toString on a nullable returns
                // that text.
                coupId = item.box?.coupId.toString()})
        }
    }

    private inner class HorizontalTitleClickListener internal constructor(private val item: ShopUIEntity) : View.OnClickListener {
        override fun onClick(v: View) {
            // box.url is read again on every click, so a later change to item.box takes effect.
            if (item.box?.url != null) {
                AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.str14)
                if (item.box?.url != null) {
                    onSuccessClickListener?.setToActivity(item.box?.url!!)
                }
            }
        }

    }

    private class ImageAdSpanSizeLookup(private val item: ShopUIEntity) :
        GridLayoutManager.SpanSizeLookup() {
        /**
         * Positions 0–1 take a third, 2–3, 8–9 and 14–15 a half, 4–7, 10–13 and 16–19 a quarter;
         * from position 20 on, each takes 1000/item.span, so span 5 gives 200. item.span must lie
         * between 1 and 1000, or the division or the grid's span check throws.
         */
        override fun getSpanSize(position: Int): Int {
            return if (position == 4 || position == 5 || position == 6 || position == 7 || position == 10 || position == 11 || position == 12 || position == 13 || position == 16 || position == 17 || position == 18 || position == 19
            ) {
                1000 / 4
            } else if (position == 0 || position == 1) {
                1000 / 3
            } else if (position == 2 || position == 3 || position == 8 || position == 9 || position == 14 || position == 15
            ) {
                1000 / 2
            } else {
                1000 / item.span
            }
        }
    }

    /**
     * setToActivity receives the target for every section click; setRoundsTime is never called
     * from this adapter.
     */
    interface OnSuccessClickListener {
        fun setToActivity(entity: ToActivityEntity)
        fun setRoundsTime(time: String?)
    }
}
