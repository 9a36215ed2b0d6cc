package com.app.mall.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.DpUtil
import com.app.mall.R
import com.app.mall.ui.widget.ItemCouponCenterView
import com.app.mall.ui.widget.ItemFollowAccountView
import com.app.mall.ui.widget.ItemNewUserFuliView
import com.app.mall.ui.widget.ItemUserCollectView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.LoginInfo
import com.frame.common.ui.adapter.ImageBannerAdapter
import com.frame.common.utils.getAnsNewWebUrl
import com.frame.common.widget.PartWebViewFragment
import com.frame.core.base.BaseFragment
import com.frame.core.entity.ShopUIEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.AppOrderFromUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.ScreenUtil
import com.frame.core.utils.ShapeUtil
import com.google.gson.Gson
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener

/**
 * 描述: 新商城-顶部背景-布局配置适配器
 */
class MallForBgPicConifgAdapter(private val owner: LifecycleOwner?) :
    BaseMultiItemQuickAdapter<ShopUIEntity, BaseViewHolder>(null) {

    /**
     * Set from outside this file; while it is null, H5 blocks never initialise their web fragment
     * and countdown item clicks are ignored.
     */
    private var fragment: BaseFragment<*>? = null

    /**
     * 辅助空白
     */
    private fun getAuxiliaryBlank(helper: BaseViewHolder?, item: ShopUIEntity) {
        val view = helper?.getView<View>(R.id.view)
        val flAllBg = helper?.getView<FrameLayout>(R.id.flAllBg)
        view?.setBackgroundColor(ShapeUtil.parseBackground(item.box?.background))
        // A null or empty height gives a 0dp blank.
        val height = if (!item.box?.height.isNullOrEmpty()) item.box!!.height!!.toInt() else 0
        val layout = view?.layoutParams
        layout?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layout?.height = DisplayUtils.dp2px(mContext, height)
        flAllBg?.layoutParams = layout
        // A null or empty margin gives 0, unlike the H5 blocks, which fall back to 12dp.
        val margin =
            if (!item.box?.margin.isNullOrEmpty() && item.box?.margin != null) item.box?.margin!!.toInt() else 0
        // The margin is applied as equal left and right padding. Top and bottom stay 0.
        flAllBg?.setPadding(
            DisplayUtils.dp2px(mContext, ShapeUtil.parsePadding(margin.toString())),
            0,
            DisplayUtils.dp2px(mContext, ShapeUtil.parsePadding(margin.toString())),
            0
        )
    }

    private fun getBannerView(helper: BaseViewHolder?, item: ShopUIEntity) {
        val banner = helper?.getView<Banner<ShopUIEntity.ListEntity, ImageBannerAdapter>>(R.id.banner)
        val layout = banner?.layoutParams
        val mWidth = ScreenUtil(mContext).getScreenSize("width")
        // Banner keeps a 15:4 ratio of the screen width minus 24dp. Example: 1080px wide at
        // density 3 gives 4 * (1080 - 72) / 15 = 268px, rounded down by integer division.
        val height = 4 * (mWidth - DpUtil.toPx(mContext, 24f)) / 15
        layout?.width = mWidth
        layout?.height = height
        banner?.layoutParams = layout
        val list = item.list
        if (list != null && banner != null) {
            banner.addBannerLifecycleObserver(owner)
                ?.setAdapter(ImageBannerAdapter(mContext, list))
                ?.setBannerGalleryEffect(0, 0, 12)
                ?.setBannerRound(DisplayUtils.dp2px(mContext, 6))
                ?.setIndicator(RectangleIndicator(mContext), true)
        }
        // The click looks up the link in item.list by position, not in the data argument, so the
        // list and the banner's pages must stay in the same order.
        banner?.setOnBannerListener(object : OnBannerListener<ShopUIEntity.ListEntity> {
            override fun OnBannerClick(data: ShopUIEntity.ListEntity?, position: Int) {
                if (item.list != null) {
                    if (item.list!![position]?.url != null) {
                        // The order source is set before navigating: str3 marks banner clicks,
                        // str15 marks capsule clicks.
                        AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.str3)
                        onSuccessClickListener?.setToActivity(item.list!![position]!!.url!!)
                    }
                }
            }
        })
    }

    /**
     * 胶囊矩阵
     *
     */
    private fun getCapsuleDiagram(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.setBackgroundColor(R.id.ll_bg, ShapeUtil.parseBackground(item.box!!.background))

        val recyclerView = helper?.getView<RecyclerView>(R.id.rvList)
        // box.number is both the column count of the capsule adapter and the grid span, so the two
        // always agree. It must be a numeric string.
        val adapter = CapsuleDiagramAdapter(item.list, item!!.box!!.number!!.toInt())
        val grid = GridLayoutManager(mContext, item.box!!.number!!.toInt())
        recyclerView?.layoutManager = grid
        recyclerView?.adapter = adapter
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View?,
                position: Int,
            ) {
                // This local item shadows the outer ShopUIEntity and holds the clicked capsule
                // entry.
                val item = adapter.data[position] as ShopUIEntity.ListEntity?
                if (item?.url != null) {
                    AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.str15)
                    onSuccessClickListener?.setToActivity(item.url!!)
                }
            }
        })
    }


    /**
     * 倒计时特价活动
     * @param helper BaseViewHolder?
     * @param item ShopUIEntity
     */
    private fun getCountdownEvent(helper: BaseViewHolder?, item: ShopUIEntity) {
        //倒计时特价活动
        val rv = helper!!.getView<RecyclerView>(R.id.rvList)
        var gridspan = 1
        // Only showType "1" gives one column. Any other value, including null, gives two.
        if (item.box!!.showType.equals("1")) {
            gridspan = 1
        } else {
            gridspan = 2
        }
        rv.layoutManager = GridLayoutManager(mContext, gridspan)
        val list = ArrayList<ShopUIEntity.CountDownEntity>()
        if (item.goodsInfo1 != null) {
            list.add(item.goodsInfo1!!)
        }
        // goodsInfo2 is shown only when its time is non-empty. goodsInfo1 is added whatever its
        // time, so the list holds zero, one or two entries.
        if (item.goodsInfo2 != null && item.goodsInfo2!!.time!=null&& item.goodsInfo2!!.time!!.isNotEmpty() && item.goodsInfo2!!.time!!.length>0) {
            list.add(item.goodsInfo2!!)

        }
        val adapter = MallCountDownGoodsItemAdapter(list)
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View?,
                position: Int,
            ) {
                val item = adapter.data[position] as ShopUIEntity.CountDownEntity?
                if (item?.sourceUrl != null && fragment!=null) {
                    onSuccessClickListener?.setToActivity(item.sourceUrl!!)
                }
            }
        })
        rv.adapter = adapter
    }



    private var onSuccessClickListener: OnSuccessClickListener? = null

    fun setOnSuccessClickListener(listener: OnSuccessClickListener) {
        onSuccessClickListener = listener
    }

    /**
     * setToActivity is called on banner, capsule and countdown clicks. setRoundsTime is not called
     * from this adapter.
     */
    interface OnSuccessClickListener {
        fun setRoundsTime(time: String?)
        fun setToActivity(activity: ToActivityEntity)//跳转页面
    }

    /**
     * H5页面
     * @param helper BaseViewHolder?
     * @param item ShopUIEntity
     */
    private fun getH5Control(helper: BaseViewHolder?, item: ShopUIEntity) {
        val mWebView = helper?.getView<PartWebViewFragment>(R.id.rlWebLayout)
        // The web block is set up only when the link asks for a token and the user is logged in.
        if (helper != null && mWebView != null && item.url?.token==true && LoginInfo.getInstance().isLogin){
            // Records this row's adapter position on the entity, and the same position goes to the
            // web fragment.
            item.needChangeItemData = helper.layoutPosition
            val webViewParams = mWebView.layoutParams
            if(webViewParams is RecyclerView.LayoutParams){
                webViewParams.apply {
                    marginStart = DisplayUtils.dp2px(mContext,
                        item.box?.margin.let { it?.toIntOrNull() ?: 12 })
                    marginEnd   = DisplayUtils.dp2px(mContext,
                        item.box?.margin.let { it?.toIntOrNull() ?: 12 })
                }
                mWebView.layoutParams = webViewParams
            }
            val fragment = this.fragment
            if (fragment != null) {
                // token and isSplice default to false when absent. The whole entity is passed
                // along as JSON.
                mWebView.initFragment(item.url?.android?.getAnsNewWebUrl(item.url?.token?:false,item.url?.isSplice?:false,mContext),
                    fragment
                    ,mContext as? FragmentActivity
                    ,Gson().toJson(item),helper.layoutPosition)
            }
        }
    }


    /**
     * 聚合账户
     * @param helper BaseViewHolder?
     * @param item ShopUIEntity
     */
    private fun getH5AccountControl(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.getView<ItemFollowAccountView>(R.id.llContainer)
            ?.apply {
                (layoutParams as? RecyclerView.LayoutParams)?.apply {
                    marginStart = DisplayUtils.dp2px(mContext, item.box?.margin.let { it?.toIntOrNull() ?: 12 })
                    marginEnd   = DisplayUtils.dp2px(mContext, item.box?.margin.let { it?.toIntOrNull() ?: 12 })
                }?.run {
                    layoutParams = this
                }
            }?.setData(item)
    }

    /**
     * 订单收藏
     * @param helper BaseViewHolder?
     * @param item ShopUIEntity
     */
    private fun getH5OrderCollect(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.getView<ItemUserCollectView>(R.id.llContainer)
            ?.apply {
                (layoutParams as? RecyclerView.LayoutParams)?.apply {
                    marginStart = DisplayUtils.dp2px(mContext, item.box?.margin.let { it?.toIntOrNull() ?: 12 })
                    marginEnd   = DisplayUtils.dp2px(mContext, item.box?.margin.let { it?.toIntOrNull() ?: 12 })
                }?.run {
                    layoutParams = this
                }
            }?.setData(item)
    }

    /**
     * 优惠券中心
     * @param helper BaseViewHolder?
     * @param item ShopUIEntity
     */
    private fun getH5CouponCenter(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.getView<ItemCouponCenterView>(R.id.llContainer)
            ?.apply {
                (layoutParams as? RecyclerView.LayoutParams)?.apply {
                    marginStart = DisplayUtils.dp2px(mContext, item.box?.margin.let { it?.toIntOrNull() ?: 12 })
                    marginEnd   = DisplayUtils.dp2px(mContext, item.box?.margin.let { it?.toIntOrNull() ?: 12 })
                }?.run {
                    layoutParams = this
                }
            }?.setData(item)
    }

    /**
     * 新人福利
     * @param helper BaseViewHolder?
     * @param item ShopUIEntity
     */
    private fun getH5NewUser(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.getView<ItemNewUserFuliView>(R.id.llContainer)
            ?.apply {
                (layoutParams as? RecyclerView.LayoutParams)?.apply {
                    marginStart = DisplayUtils.dp2px(mContext, item.box?.margin.let { it?.toIntOrNull() ?: 12 })
                    marginEnd   = DisplayUtils.dp2px(mContext, item.box?.margin.let { it?.toIntOrNull() ?: 12 })
                }?.run {
                    layoutParams = this
                }
            }?.setData(item)
    }

}
