package com.app.mall.ui.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.ui.common.utils.dimen.DpUtil
import com.app.mall.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.ActiveTimeGoodsEntity
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.common.entity.TmallCouponListEntity
import com.frame.common.ui.adapter.TMallCouponMainAdapter
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.SpacingDecoration
import com.frame.common.utils.getDtkNewBean
import com.frame.common.utils.getHdkNewBean
import com.frame.common.widget.WarpLinearLayout
import com.frame.common.widget.manager.PagingScrollHelper
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.entity.MainIndexGoodsConfigEntity
import com.frame.core.entity.ShopUIEntity
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.ColorUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ScreenUtil
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.ShapeUtils
import com.frame.core.widget.CenterLayoutManager
import com.google.gson.Gson
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

class MallSecondPageAdapter(
    data: List<ShopUIEntity>?,
    val owner: LifecycleOwner?
) : BaseMultiItemQuickAdapter<ShopUIEntity, BaseViewHolder>(data) {
    private var tmallCouponListEntity: MutableList<TmallCouponListEntity>? = null
    private var vp_goods_container: ViewPager? = null

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var scrollHelper: PagingScrollHelper
        private set
    /**
     * The key is box.url.android of a brand item, and showBrandItem reads it for both the list and
     * the collapse decision.
     */
    var map: HashMap<String, MutableList<PPJXGoodsEntity>> = hashMapOf()

    private fun getTmallCoupon(helper: BaseViewHolder?, item: ShopUIEntity) {
        val rvDataCoupon = helper?.getView<RecyclerView>(R.id.rv_data_coupon)
        var size = 0
        // The coupon count is capped at 5, and the span lookup and the sublist below both depend
        // on this cap.
        if (tmallCouponListEntity.isNullOrEmpty()) {
            size = 0
        } else {
            if (tmallCouponListEntity!!.size <= 5) {
                size = tmallCouponListEntity!!.size
            } else {
                size = 5
            }
        }
        val tmallCouponMainAdapter = TMallCouponMainAdapter()
        rvDataCoupon?.adapter = tmallCouponMainAdapter
        val gridLayoutManager = GridLayoutManager(mContext, 6)
        // Six spans per row. With five coupons the first two take 3 spans each (half a row) and
        // the other three take 2 each, giving rows of 2 and 3. With 1 to 4 coupons it is 6 / size:
        // 1→6, 2→3, 3→2, 4→1 (integer division, so four coupons fill 4 of 6 spans). With no
        // coupons it returns 6 and never divides by zero.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                //五张时前两张各占半行，其余各占三分之一
                return if (size == 5) {
                    if (position < 2) 3 else 2
                } else if (size > 0) {
                    6 / size
                } else {
                    6
                }
            }
        }
        rvDataCoupon?.layoutManager = gridLayoutManager

        val data = if (tmallCouponListEntity.isNullOrEmpty()) {
            mutableListOf<TmallCouponListEntity>()
        } else {
            tmallCouponListEntity?.subList(0, size)
        }
        tmallCouponMainAdapter.setNewData(data)

        val shapeUtils = ShapeUtils
        if (shapeUtils.isNeedChange()){
            val moreStyle = 1
            shapeUtils.changeTvColor(helper?.getView<TextView>(R.id.tv_more), moreStyle)
        }
        //获取优惠券点击
        helper?.getView<View>(R.id.tv_more)?.setOnClickListener { }
    }

    /**
     * 点击跳转商品详情
     */
    private fun itemClick(dataEntity: DtkHdkGoodsEntityWithShopUI?) {
        //点击团
        if (dataEntity?.goodsId.isNullOrEmpty()) {
            MallRouterManager.routerToGoodsDetail(WeakReference(mContext), AppSkipGoodsDetailBean().apply{
                goodsIds = dataEntity?.itemid
                pltType = MoneyCaltHelper.Platfroms.HDK.name
                json = Gson().toJson(dataEntity?.getHdkNewBean())
            })
        } else {
            MallRouterManager.routerToGoodsDetail(WeakReference(mContext), AppSkipGoodsDetailBean().apply{
                goodsIds = dataEntity?.goodsId
                pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                json = Gson().toJson(dataEntity?.getDtkNewBean())
            })
        }
    }

    /**
     * 推荐值
     */
    private fun listHguide(
        guildText: String?,
        params: LinearLayout.LayoutParams?,
        tvDes: TextView?
    ) {
        // Nothing changes for null or empty text, so the view keeps whatever visibility it already
        // had.
        if (!guildText.isNullOrEmpty()) {
            params?.topMargin = DisplayUtils.dp2px(mContext, AppComUtils.size3)
            tvDes?.visibility = View.VISIBLE
            tvDes?.text = guildText
        }
    }

    /**
     * 标签
     */
    private fun listHstyle(any: Any?, params: LinearLayout.LayoutParams?, llContainer: WarpLinearLayout?) {
        // Only the first two entries are considered, and an empty or non-string one among them is
        // skipped rather than replaced by the third. The container and margin change only when the
        // list has at least one entry.
        if (any is MutableList<*>) {
            if((any as? MutableList<*>)?.isEmpty()?.not() == true){
                params?.topMargin = DisplayUtils.dp2px(mContext, AppComUtils.size3)
                llContainer?.visibility = View.VISIBLE
            }
            (any as? MutableList<*>)?.forEachIndexed { index, value ->
                if (index < 2) {//显示两个
                    val specialText = value as? String?
                    if (!specialText.isNullOrEmpty()) {
                        llContainer?.addView(getView(specialText))
                    }
                }
            }

        }
    }


    /**
     * 广告展示
     */
    private var current = -1
    private fun showAds(helper: BaseViewHolder?, item: ShopUIEntity?) {
        // After this guard the holder is non-null, so the later `?.` calls on it never
        // short-circuit.
        helper ?: return

        val shopAdCs = helper?.getView<View>(R.id.csy_ad_root)
        //记录首个广告所在列
        if (current < 0) {
            // This is set once for the adapter's lifetime, on the first ad bound. It is 1 when
            // that ad sits at an odd layout position and 0 when it sits at an even one.
            current = if (helper?.layoutPosition?.plus(1)?.rem(2) == 0) 1 else 0
        }

        val shapeUtils = ShapeUtils
        if (shapeUtils.isNeedChange()){
            val colorStyle = 4
            val colorStyle2 = 6
            shapeUtils.changeViewBackground(helper?.getView(R.id.tvQuan2), colorStyle, colorStyle2)
        }

        val layoutParams = shopAdCs?.layoutParams as? RecyclerView.LayoutParams
        // An ad whose position has the same parity as the first ad gets 12dp left and 5dp right.
        // The other parity gets 5dp left and 12dp right. For example, if the first ad is at
        // position 2 (current = 0), an ad at 4 gets 12/5 and one at 3 gets 5/12.
        if (current == 0) {
            if (helper?.layoutPosition?.plus(1)?.rem(2) == 0) {
                layoutParams?.leftMargin = DisplayUtils.dp2px(mContext, 5)
                layoutParams?.rightMargin = DisplayUtils.dp2px(mContext, 12)
            } else {
                layoutParams?.leftMargin = DisplayUtils.dp2px(mContext, 12)
                layoutParams?.rightMargin = DisplayUtils.dp2px(mContext, 5)
            }
        } else {
            if (helper?.layoutPosition?.plus(1)?.rem(2) == 0) {
                layoutParams?.leftMargin = DisplayUtils.dp2px(mContext, 12)
                layoutParams?.rightMargin = DisplayUtils.dp2px(mContext, 5)
            } else {
                layoutParams?.leftMargin = DisplayUtils.dp2px(mContext, 5)
                layoutParams?.rightMargin = DisplayUtils.dp2px(mContext, 12)
            }
        }
        shopAdCs?.layoutParams = layoutParams
        val luckImage = helper?.getView<ImageView>(R.id.img)
        // The target width is half the screen plus 17dp. For example, a 1080px screen at density 3
        // gives 540 + 51 = 591px.
        val size = (ScreenUtil(mContext).getScreenSize("width") / 2) + DisplayUtils.dp2px(mContext, 17)
        GlideImageUtil.loadFitWidthImage(
            mContext,
            item?.adPicUrl,
            size,
            luckImage
        )
    }

    /**
     * 品牌团
     */
    private fun showBrandItem(helper: BaseViewHolder?, item: ShopUIEntity?) {
        val ivBrandPic = helper?.getView<ImageView>(R.id.iv_brand_pic)
        GlideImageUtil.loadCenterCropImage(
            mContext,
            item?.box?.img,
            ivBrandPic
        )
        //动态控制背景图
        helper?.getView<ImageView>(R.id.iv_shop_bg)?.let {
            // Hide first, so a recycled holder does not keep the background from an earlier item
            // when this one has none.
            it.visibility = View.GONE
            if (item?.box?.backgroundImage != null && !TextUtils.isEmpty(item?.box?.backgroundImage)) {
                it.visibility = View.VISIBLE
                GlideImageUtil.loadFitWidthImage(
                    mContext,
                    item?.box?.backgroundImage,
                    DpUtil.dp2px(24f),
                    helper?.getView<ImageView>(R.id.iv_shop_bg)
                )
            }
        }
        //根据是否有品牌动态控制view高度
        val userProfile = helper?.getView<ConstraintLayout>(R.id.clLayout)
        // This uses the same key as the goods list below. The block collapses to height 0 when
        // that key has no goods or the map is empty, and wraps content otherwise.
        val datas = if (map.isNotEmpty()) {
            map[item?.box?.url?.android ?: ""]
        } else {
            mutableListOf<PPJXGoodsEntity>()
        }
        val layoutParams = userProfile?.layoutParams
        if (datas.isNullOrEmpty()) {
            layoutParams?.height = 0
        } else {
            layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        userProfile?.layoutParams = layoutParams
        //品牌名称
        helper?.getView<TextView?>(R.id.tv_brand_name)?.let {
            it.text = item?.box?.text
            it.setTextColor(ColorUtils.parseStringColor(item?.box?.color))
        }
        //品牌 子活动文字
        helper?.getView<TextView?>(R.id.tv_brand_sub_name)?.let {
            it.text = item?.box?.text1
            it.setTextColor(ColorUtils.parseStringColor(item?.box?.color1))
        }

        val shapeUtils = ShapeUtils
        if (shapeUtils.isNeedChange()){
            val moreStyle = 1
            shapeUtils.changeTvColor(helper?.getView<TextView>(R.id.iv_brand_more), moreStyle)
            shapeUtils.changeTvColorDrawable(helper?.getView<TextView>(R.id.iv_brand_more), R.mipmap.ic_arrow_next_app_theme, moreStyle)
        }
        //更多
        helper?.setOnClickListener(R.id.iv_brand_more) { view ->
            MallRouterManager.routerTOLinkPageWithLogin(
                owner = null, weakReference = WeakReference(view.context),
                data = AppSkipGoodsDetailBean().apply {
                    url = item?.box?.url?.android
                }
            )
        }
        //品牌团商品列表
        helper?.getView<RecyclerView>(R.id.rv_brand_goods)?.let {
            it.layoutManager = GridLayoutManager(mContext, 3)
            val dataList =
                map[item?.box?.url?.android ?: ""]
            val adapter =
                PPJXShopChildrenAdapter(dataList)
            adapter.onItemClickListener =
                object : BaseQuickAdapter.OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                        // Brand goods always open as HDK items, whatever the entity holds.
                        val itemModel = adapter.data[position] as PPJXGoodsEntity?
                        //点击团
                        MallRouterManager.routerToGoodsDetail(WeakReference(mContext), AppSkipGoodsDetailBean().apply{
                            goodsIds = itemModel?.itemid
                            pltType = MoneyCaltHelper.Platfroms.HDK.name
                            json = Gson().toJson(itemModel?.getHdkNewBean())
                        })

                    }
                }
            it.adapter = adapter
        }
    }

    private var v_square_line: View? = null
    /**
     * 方格导航数据展示
     */
    private fun showSquareNavData(holder: BaseViewHolder?, dataItem: ShopUIEntity?) {
        val linearLayout = holder?.getView<LinearLayout>(R.id.lly_card_bg)
        linearLayout?.background =
            ShapeUtil.createGradientShape(
                DpUtil.dp2px(10f), dataItem?.deg, dataItem?.background, dataItem?.background1, "#00000000"
            )
        val ivtitle = holder?.getView<ImageView>(R.id.iv_snv_title)
        // Both title views are hidden first, then exactly one is shown: the image when type is
        // "2", the text otherwise. In setGone, true shows the view and false hides it with GONE.
        holder?.setGone(R.id.tv_snv_title, false)
        holder?.setGone(R.id.iv_snv_title, false)
        if ("2" == dataItem?.type) {
            holder?.setGone(R.id.iv_snv_title, true)
            GlideImageUtil.loadFitCenterImage(mContext, dataItem?.img, ivtitle)
        } else {
            holder?.setGone(R.id.tv_snv_title, true)
            holder?.getView<TextView>(R.id.tv_snv_title)?.let {
                it.setTextColor(Color.parseColor(dataItem?.color))
                it.text = dataItem?.title
            }
        }
        val rvData = holder?.getView<RecyclerView>(R.id.rv_snv_data_container)
        rvData?.layoutManager = GridLayoutManager(mContext, 4)
        rvData?.let {
            //添加间距效果
            if (it.itemDecorationCount == 0) {
                it.addItemDecoration(SpacingDecoration(DpUtil.dp2px(8f), DpUtil.dp2px(8f), false))
            }
        }
        rvData?.adapter =
            SquareNavItemAdapter(dataItem?.data).apply {
                onItemClickListener = object :BaseQuickAdapter.OnItemClickListener{
                    override fun onItemClick(
                        adapter: BaseQuickAdapter<*, *>,
                        view: View,
                        position: Int
                    ) {
                        val item =  adapter.data[position] as? ActiveTimeGoodsEntity
                        MallRouterManager.routerTOLinkPageWithLogin(
                            owner = owner ,weakReference = WeakReference(this@MallSecondPageAdapter.mContext),
                            data = AppSkipGoodsDetailBean().apply {
                                type = item?.sk_type
                                url = item?.url
                                appId = item?.appId ?: ""
                                sourceYmId = item?.id ?: ""
                                dataSourceType = "2"
                            }
                        )
                    }
                }
            }
    }

    private var squnavConsumer: Consumer<Int>? = null
    /**
     * 方格导航装饰
     */
    private fun showSquareNavMenuTitle(helper: BaseViewHolder?, item: ShopUIEntity?) {
        // With fewer than 5 tabs they share the width in a one-row grid with one column per tab.
        // From 5 on they scroll horizontally. A null list counts as 1.
        var layoutManger = if ((item?.list?.size ?: 1) < 5) {
            GridLayoutManager(mContext, item?.list?.size ?: 1)
        } else {
            CenterLayoutManager(mContext, LinearLayout.HORIZONTAL, false)
        }
        val parentSQM = helper?.getView<RecyclerView>(R.id.rv_parent_sqnavmenu)
        parentSQM?.background = ShapeUtil.createRadiusShape(DpUtil.dp2px(10f), item?.box?.background, "#00000000")
        // This holds the line view from the most recently bound menu holder only.
        v_square_line = helper?.getView(R.id.v_line_square)
        parentSQM?.layoutManager = layoutManger
        parentSQM?.adapter = SquaNavTitleAdapter(item?.list)?.apply {
            // Every bind resets the selection to the first tab.
            this.setSelect(0, item?.box?.activeColor, item?.box?.color)
            onItemClickListener = object : BaseQuickAdapter.OnItemClickListener{
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // Tab clicks are passed on by position. While squnavConsumer is null, a click
                    // does nothing.
                    squnavConsumer?.accept(position)
                }
            }
        }
    }

    /**
     * Returns null until vp_goods_container has been assigned.
     */
    fun getCurrentViewPage(): ViewPager? {
        return vp_goods_container
    }
    val dataGoodsList: ArrayList<MainIndexGoodsConfigEntity> = arrayListOf()
}
