package com.app.mall.ui.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mall.MallFragment
import com.app.mall.R
import com.app.mall.ui.widget.ItemCouponCenterView
import com.app.mall.ui.widget.ItemFollowAccountView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.LoginInfo
import com.frame.common.ui.adapter.ImageBannerAdapter
import com.frame.common.utils.getAnsNewWebUrl
import com.frame.common.widget.PartWebViewFragment
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.ShopUIEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.event.BannerChangeEvent
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.AppOrderFromUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.ScreenUtil
import com.frame.core.utils.ShapeUtil
import com.google.gson.Gson
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnPageChangeListener
import app.base.common.helper.MallBgColorHelper
import app.base.ui.view.util.DpUtil

// Multi-type adapter of the mall page; binds banner, capsule, countdown and H5 rows.
class MallAdapter(private val owner: LifecycleOwner?) :
    BaseMultiItemQuickAdapter<ShopUIEntity, BaseViewHolder>() {

    private var fragment: BaseFragment<*>? = null

    private var hashCode = 0

    internal var onSuccessClickListener: OnSuccessClickListener? = null

    /**
     * Callbacks for rows that open an activity or report a countdown round's time.
     */
    interface OnSuccessClickListener {
        fun setRoundsTime(time: String?)

        fun setToActivity(entity: ToActivityEntity)
    }

    private fun getBannerView(helper: BaseViewHolder?, entity: ShopUIEntity) {
        val banner = helper?.getView<Banner<ShopUIEntity.ListEntity, ImageBannerAdapter>>(R.id.banner)
        var bannerLayoutParams: ViewGroup.LayoutParams? = banner?.layoutParams
        val screenWidth = ScreenUtil(mContext).getScreenSize("width")
        val bannerWidth = screenWidth - DpUtil.dpToPx(mContext ,24F)
        // Keeps the banner at a 351:94 aspect ratio with integer division. For example, a 1080 px
        // screen at density 3 gives 1080 - 72 = 1008 wide and 1008 * 94 / 351 = 269 high,
        // truncated.
        val bannerHeight = bannerWidth * 94 / 351
        bannerLayoutParams?.width = bannerWidth
        bannerLayoutParams?.height = bannerHeight
        banner?.layoutParams = bannerLayoutParams

        val flBg = helper?.getView<FrameLayout>(R.id.flAllBg)
        // showType "1" paints a solid color, "2" a vertical gradient to white, and "3" a gradient
        // that follows the banner color below. Any other value leaves the background untouched.
        if (entity.box?.showType == "1") {
            val startColor: String? = entity.box?.background
            flBg?.setBackgroundColor(ShapeUtil.parseBackground(startColor))
        }
        if (entity.box?.showType == "2") {
            val startColor: String? = entity.box?.background
            val endColor = "#FFFFFF"
            val colors = intArrayOf(ShapeUtil.parseBackground(startColor), ShapeUtil.parseBackground(endColor))
            val gd: GradientDrawable = GradientDrawable(ShapeUtil.setAngle("180"), colors)
            flBg?.background = gd
        }

        // Banner setup runs only when the list is non-null; a null list leaves the banner
        // unconfigured.
        entity.list?.let {
            banner?.addBannerLifecycleObserver(owner)// 添加生命周期观察者
                ?.setAdapter(ImageBannerAdapter(mContext,it))// 设置数据适配器
                ?.setBannerGalleryEffect(0,0,12) // 设置画廊模式
                ?.setBannerRound(DisplayUtils.dp2px(mContext, 6).toFloat())
                ?.setIndicator(RectangleIndicator(mContext),true)
        }
        // 判断 bannerview是否与背景同时变化保持同步
        if (entity.box?.showType == "3") {
            // The first slide's color seeds the gradient so the background matches the banner
            // before any page change. An empty or null list falls back to the fixed color.
            val startColor: String? = if (entity.list?.isNotEmpty() == true) {
                entity.list?.get(0)?.background
            } else {
                "#FC0338"
            }
            val endColor = "#FFFFFF"
            val colors = intArrayOf(ShapeUtil.parseBackground(startColor), ShapeUtil.parseBackground(endColor))
            val gd: GradientDrawable = GradientDrawable(ShapeUtil.setAngle("180"), colors)
            flBg?.background = gd
            MallBgColorHelper.getInstance().setColor(startColor)
            // Event 23 carries this adapter's hashCode so receivers can tell which page changed
            // color. A null color is sent as an empty string.
            RxBus.getInstance().post(RxBusEvent(23, BannerChangeEvent(hashCode,startColor ?: "")))

        }
        banner?.setOnBannerListener { _, position ->
            val url: ToActivityEntity? = entity.list?.get(position)?.url

            if (url != null) {
                // The order source is set before setToActivity so that it is already in place when
                // the navigation runs.
                AppOrderFromUtils.orderFromSourceData = AppOrderFromUtils.str3
                onSuccessClickListener?.setToActivity(url)
            }
        }
        banner?.addOnPageChangeListener(object : OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // 跟随轮播背景色
                if (entity.box?.showType == "3") {
                    // Only the adapter whose hashCode equals MallFragment.curMallFragmentHashCode
                    // recolors on page change, so a mall page that is not current never overwrites
                    // the shared MallBgColorHelper color or posts event 23.
                    if (hashCode == MallFragment.curMallFragmentHashCode) {
                        // The size check comes before get(position); without it a page index past
                        // the end of entity.list would throw IndexOutOfBoundsException.
                        if ((entity.list?.size ?: 0) > position) {
                            val startColor: String? = entity.list?.get(position)?.background
                            val endColor = "#FFFFFF"
                            val colors = intArrayOf(
                                ShapeUtil.parseBackground(startColor), ShapeUtil.parseBackground(
                                    endColor
                                )
                            )
                            val gd: GradientDrawable = GradientDrawable(ShapeUtil.setAngle("180"), colors)
                            flBg?.background = gd
                            MallBgColorHelper.getInstance().setColor(startColor)
                            RxBus.getInstance().post(RxBusEvent(23, BannerChangeEvent(hashCode,startColor ?: "")))
                        }
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    private fun getCapsuleDiagram(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.setBackgroundColor(R.id.ll_bg, ShapeUtil.parseBackground(item.box!!.background))
        val recyclerView = helper?.getView<RecyclerView>(R.id.rvList)
        // box and box.number must be present and numeric here. A null throws NullPointerException
        // and non-numeric text throws NumberFormatException. The same number sets the grid's
        // column count.
        val adapter = CapsuleDiagramAdapter(item.list, item.box?.number!!.toInt())
        recyclerView?.layoutManager = GridLayoutManager(mContext, item.box?.number!!.toInt())
        recyclerView?.adapter = adapter
        adapter.setOnItemClickListener { adapter2, _, position ->
            val data: ShopUIEntity.ListEntity? = adapter2.data[position] as ShopUIEntity.ListEntity?
            data?.url?.let {
                AppOrderFromUtils.orderFromSourceData = AppOrderFromUtils.str15
                onSuccessClickListener?.setToActivity(it)
            }
        }
    }

    private fun getCountdownEvent(helper: BaseViewHolder?, item: ShopUIEntity) {
        val recyclerView = helper!!.getView<RecyclerView>(R.id.rvList)

        // showType "1" gives one column; any other value, including null, gives two.
        recyclerView.layoutManager =
            GridLayoutManager(mContext, if ("1" == item.box!!.showType) 1 else 2)
        val list: ArrayList<ShopUIEntity.CountDownEntity> = ArrayList()
        // goodsInfo1 is added whenever present, but goodsInfo2 only when its time is non-empty.
        item.goodsInfo1?.let { list.add(it) }
        // 如果 goodsInfo2 不存在就不显示了
        item.goodsInfo2?.let { if (it.time != null && it.time!!.isNotEmpty()) list.add(item.goodsInfo2!!) }
        val adapter = MallCountDownGoodsItemAdapter(list)
        adapter.setOnItemClickListener { _, _, position ->
            val time: String? = adapter.data[position].time
            val url: ToActivityEntity? = adapter.data[position].url
            // The rounds time is reported on every click, even when the item has no url to open.
            onSuccessClickListener?.setRoundsTime(time)
            if (url != null) {
                AppOrderFromUtils.orderFromSourceData = AppOrderFromUtils.str12
                onSuccessClickListener?.setToActivity(url)
            }
        }
        recyclerView.adapter = adapter
    }

    private fun getH5AccountControl(helper: BaseViewHolder?, item: ShopUIEntity) {
        // A missing or non-numeric margin falls back to 12 dp on both sides.
        val llContainer = helper?.getView<ItemFollowAccountView>(R.id.llContainer) ?: return
        (llContainer.layoutParams as? RecyclerView.LayoutParams)?.let { lp ->
            lp.marginStart = DisplayUtils.dp2px(mContext,
                item.box?.margin?.toIntOrNull() ?: 12
            )
            lp.marginEnd = DisplayUtils.dp2px(mContext,
                item.box?.margin?.toIntOrNull() ?: 12
            )
            llContainer.layoutParams = lp
        }
        llContainer.setData(item)
    }

    private fun getH5Control(helper: BaseViewHolder?, item: ShopUIEntity) {
        val rlWebLayout = helper?.getView<PartWebViewFragment>(R.id.rlWebLayout) ?: return
        // The web part is set up only for token-requiring urls while logged in. In every other
        // case the row keeps whatever it showed before.
        if (item.url?.token == true && LoginInfo.getInstance().isLogin) {
            item.setNeedChangeItemData(helper.layoutPosition)
            (rlWebLayout.layoutParams as? RecyclerView.LayoutParams)?.let { lp ->
                lp.marginStart = DisplayUtils.dp2px(mContext,
                    item.box?.margin?.toIntOrNull() ?: 12
                )
                lp.marginEnd = DisplayUtils.dp2px(mContext,
                    item.box?.margin?.toIntOrNull() ?: 12
                )
                rlWebLayout.layoutParams = lp
            }
            // While fragment is null nothing is loaded into the web layout.
            fragment?.let { f ->
                rlWebLayout.initFragment(
                    item.url?.android?.getAnsNewWebUrl(item.url?.token?:false,item.url?.isSplice?:false,mContext),
                    f,
                    mContext as? FragmentActivity,
                    Gson().toJson(item),
                    helper.layoutPosition
                )
            }
        }
    }

    private fun getH5CouponCenter(helper: BaseViewHolder?, item: ShopUIEntity) {
        (helper?.getView<ItemCouponCenterView>(R.id.llContainer))?.let {
            (it.layoutParams as? RecyclerView.LayoutParams)?.let { lp ->
                lp.marginStart = DisplayUtils.dp2px(mContext,
                    item.box?.margin?.toIntOrNull() ?: 12
                )
                lp.marginEnd = DisplayUtils.dp2px(mContext,
                    item.box?.margin?.toIntOrNull() ?: 12
                )
                it.layoutParams = lp
            }
            it.setData(item)
        }
    }
    private fun getAuxiliaryBlank(helper: BaseViewHolder?, item: ShopUIEntity) {
        val view = helper?.getView<View>(R.id.view)
        val bg = helper?.getView<FrameLayout>(R.id.flAllBg)
        view?.setBackgroundColor(ShapeUtil.parseBackground(item.box?.background))
        // An empty or null height gives 0 dp. Non-numeric text throws NumberFormatException.
        val height = if (!item.box?.height.isNullOrEmpty()) {
            item.box?.height!!.toInt()
        } else {
            0
        }
        val layoutParams = view?.layoutParams
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.height = DisplayUtils.dp2px(mContext, height)
        bg?.layoutParams = layoutParams
        val margin = if (!item.box?.margin.isNullOrEmpty()) {
            item.box?.margin?.toInt() ?: 0
        } else {
            0
        }
        // The margin is applied as equal start and end padding, converted from dp.
        bg?.setPadding(DisplayUtils.dp2px(mContext, ShapeUtil.parsePadding(margin.toString())),0,DisplayUtils.dp2px(mContext, ShapeUtil.parsePadding(margin.toString())),0)
    }
}
