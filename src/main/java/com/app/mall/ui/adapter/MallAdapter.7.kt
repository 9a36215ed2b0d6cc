package com.app.mall.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mall.R
import com.app.mall.entity.XSQGDtkGoodsEntity
import com.app.mall.entity.XSQGDtkGoodsEntity.RoundsListEntity
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.entity.TmallCouponListEntity
import com.frame.common.ui.adapter.TMallCouponMainAdapter
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.getDtkNewBean
import com.frame.common.widget.CutDownTimeView
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.entity.ShopBannerEntity
import com.frame.core.entity.ShopMenuBannerEntity
import com.frame.core.entity.ShopUIEntity
import com.frame.core.utils.AppOrderFromUtils
import com.frame.core.utils.DateUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.ShapeUtils
import com.frame.core.utils.ToastUtil
import com.google.gson.Gson
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import java.lang.ref.WeakReference

/**
 * Multi-type adapter for the mall page modules. Each ShopUIEntity is bound by its own module
 * binder.
 */
class MallAdapter(
    owner: LifecycleOwner? = null
) : BaseMultiItemQuickAdapter<ShopUIEntity, BaseViewHolder>() {

    /** 生命周期拥有者 **/
    private val owner: LifecycleOwner? = owner

    //秒杀模块
    private var spikeModuleHour: Int = 0
    private var spikeModuleMin: Int = 0
    private var spikeModuleSec: Int = 0
    private lateinit var xsqgDtkGoodsEntity: XSQGDtkGoodsEntity
    private var tmallCouponListEntity: List<TmallCouponListEntity>? = null
    /**
     * Shared by every goods click; it holds the status of the last clicked item.
     */
    private var status: Int = 0

    /**
     * 秒杀时间列表的选中位置
     */
    var mSelectedPosition = 0

    // 秒杀布局
    private fun getSpikeModule(helper: BaseViewHolder?, item: ShopUIEntity) {
        val tvMore = helper?.getView<TextView>(R.id.tv_more)
        // setGone shows the view when the flag is true. ll_1 is shown for showType "2" and ll_2
        // for "1". A null box throws here.
        helper?.setGone(R.id.ll_1, item.box!!.showType == "2")
        helper?.setGone(R.id.ll_2, item.box!!.showType == "1")
        var cutDown1 = helper?.getView<CutDownTimeView>(R.id.cutDown1)
        var cutDown2 = helper?.getView<CutDownTimeView>(R.id.cutDown2)

        if (ShapeUtils.isNeedChange()) {
            val ll2 = helper?.getView<View>(R.id.ll_2)
            ShapeUtils.changeViewBacRadis(ll2, 6, 6, 0, 0)
        }

        // xsqgDtkGoodsEntity is lateinit; binding this module before it is assigned throws.
        val roundsList: List<RoundsListEntity>? = xsqgDtkGoodsEntity.roundsList
        // With no rounds, the time lists, countdown texts, goods and the more-click are all left
        // as the reused holder had them.
        if (roundsList.isNullOrEmpty()) return
        // indexOfFirst gives -1 when no round has status 1, so the countdown then targets round 0.
        // If the in-progress round is the last one, no countdown is started.
        val hrsIndex = xsqgDtkGoodsEntity.roundsList?.indexOfFirst { t -> t.status == 1 }
        if (hrsIndex != null && hrsIndex < (xsqgDtkGoodsEntity?.roundsList!!.size - 1)) {
            val entity = roundsList[hrsIndex + 1]
            val ddqTime = entity.ddqTime
            val millTime = DateUtils.getMillTime(ddqTime)
            val nowMillTime = DateUtils.getNowMillTime()
            if (item.box!!.showType == "2") {
                // Seconds left until the next round, clamped at 0 so a start time already past
                // shows zero instead of a negative count.
                cutDown1?.startCutDown(((millTime - nowMillTime) / 1000).coerceAtLeast(0L))
            } else {
                cutDown2?.startCutDown(((millTime - nowMillTime) / 1000).coerceAtLeast(0L))
            }
        }
        //第一个样式
        val rcyTimes1 = helper?.getView<RecyclerView>(R.id.rcy_times_goods_time)
        //设置第一个样式的布局
        rcyTimes1?.layoutManager = GridLayoutManager(mContext, 5)
        val spikeTimesAdapter = SpikeTimesAdapter()
        spikeTimesAdapter.selectedPosition = mSelectedPosition

        spikeTimesAdapter.setOnItemClickListener { adapter, view, position ->
            val entity = adapter.data[position] as RoundsListEntity
            // Rounds with status 2 have not started and cannot be selected.
            if (entity.status == 2) {
                ToastUtil.showShortToast(mContext, "还未开始，敬请期待！")
                return@setOnItemClickListener
            }

            // Only the old and new rows are notified, with a non-null payload, so the other cells
            // keep their views. Clicks change only this child adapter's selectedPosition;
            // mSelectedPosition is not written, so a rebind starts again from it.
            val currentSelectPosition = spikeTimesAdapter.selectedPosition

            if (position == currentSelectPosition) return@setOnItemClickListener
            spikeTimesAdapter.selectedPosition = position

            val positions = ArrayList<Int>()
            positions.add(currentSelectPosition)
            positions.add(position)
            for (pos in positions) {
                adapter.notifyItemChanged(pos, "")
            }
        }
        //样式一的数据
        val mLists = xsqgDtkGoodsEntity.roundsList
        val lists = ArrayList<RoundsListEntity>()
        if (!mLists.isNullOrEmpty()) {
            //数据多余5个时
            if (mLists.size > 5) {
                // 未找到进行中的场次时从第一个开始
                val indexLast = mLists.indexOfFirst { t -> t.status == 1 }.coerceAtLeast(0)
                // With more than five rounds, five are shown around the in-progress one. For
                // example, with 8 rounds and the in-progress round at 4, rounds 2 to 6 are shown.
                // With it at 6, 6 + 3 > 8, so the last five (3 to 7) are shown. With it at 2 or
                // lower, the first five are shown.
                if (indexLast > 2) {
                    if ((indexLast + 3) <= mLists.size) {
                        lists.addAll(mLists.subList(indexLast - 2, indexLast + 3))
                    } else {
                        lists.addAll(mLists.subList(mLists.size - 5, mLists.size))
                    }
                } else {
                    lists.addAll(mLists.subList(0, 5))
                }
            } else {
                lists.addAll(mLists)
            }
        }
        spikeTimesAdapter.setNewData(lists)
        rcyTimes1?.adapter = spikeTimesAdapter

        //第二个样式
        val rcyTimes2 = helper?.getView<RecyclerView>(R.id.rcy_times_goods_time_1)
        //设置第二个样式的布局
        rcyTimes2?.layoutManager = GridLayoutManager(mContext, 3)
        val spikeTimes2Adapter = SpikeTimes2Adapter()
        spikeTimes2Adapter.selectedPosition = mSelectedPosition

        spikeTimes2Adapter.setOnItemClickListener { adapter, view, position ->
            val entity = adapter.data[position] as RoundsListEntity
            if (entity.status == 2) {
                ToastUtil.showShortToast(mContext, "还未开始，敬请期待！")
                return@setOnItemClickListener
            }

            val currentSelectPosition = spikeTimes2Adapter.selectedPosition

            if (position == currentSelectPosition) return@setOnItemClickListener
            spikeTimes2Adapter.selectedPosition = position

            val positions = ArrayList<Int>()
            positions.add(currentSelectPosition)
            positions.add(position)
            for (pos in positions) {
                adapter.notifyItemChanged(pos, "")
            }
        }
        //样式二的数据
        val mLists2 = xsqgDtkGoodsEntity.roundsList
        val lists2 = ArrayList<RoundsListEntity>()
        if (!mLists2.isNullOrEmpty()) {
            //数据多余3个时
            if (mLists2.size > 3) {
                // 未找到进行中的场次时从第一个开始
                val index = mLists2.indexOfFirst { t -> t.status == 1 }.coerceAtLeast(0)

                // With more than three rounds, three are shown starting at the in-progress one.
                // For example, with 6 rounds and the in-progress round at 2, rounds 2 to 4 are
                // shown. At 3 or later, the window would reach the end, so the last three (3 to 5)
                // are shown.
                if ((index + 3) >= mLists2.size) {
                    lists2.addAll(mLists2.subList(mLists2.size - 3, mLists2.size))
                } else {
                    lists2.addAll(mLists2.subList(index, index + 3))
                }
            } else {
                lists2.addAll(mLists2)
            }
        }
        spikeTimes2Adapter.setNewData(lists2)
        rcyTimes2?.adapter = spikeTimes2Adapter

        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeTvColor(tvMore, 1)
        }
        helper?.setText(R.id.tv_hour1, if (spikeModuleHour > 9) "$spikeModuleHour" else "0$spikeModuleHour")
        helper?.setText(R.id.tv_min1, if (spikeModuleMin > 9) "$spikeModuleMin" else "0$spikeModuleMin")
        helper?.setText(R.id.tv_sec1, if (spikeModuleSec > 9) "$spikeModuleSec" else "0$spikeModuleSec")
        helper?.setText(R.id.tv_hour2, if (spikeModuleHour > 9) "$spikeModuleHour" else "0$spikeModuleHour")
        helper?.setText(R.id.tv_min2, if (spikeModuleMin > 9) "$spikeModuleMin" else "0$spikeModuleMin")
        helper?.setText(R.id.tv_sec2, if (spikeModuleSec > 9) "$spikeModuleSec" else "0$spikeModuleSec")
        // At most 10 goods are shown; a null goodsList throws. The round status is written into
        // the shared goods objects themselves.
        val goodsSize = xsqgDtkGoodsEntity.goodsList!!.size
        val lastSize = if (goodsSize > 10) 10 else xsqgDtkGoodsEntity.goodsList!!.size
        val goodsLists = ArrayList<DtkGoodsEntity>()
        for (index in 0 until lastSize) {
            val dtkGoodsEntity = xsqgDtkGoodsEntity.goodsList!![index]
            dtkGoodsEntity.status = xsqgDtkGoodsEntity.status
            goodsLists.add(dtkGoodsEntity)
        }
        val rvList = helper?.getView<RecyclerView>(R.id.rvList)
        val rvAdapter = SpikeModuleAdapter(goodsLists)
        rvList?.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        rvList?.adapter = rvAdapter
        rvAdapter.setOnItemClickListener { adapter, view, position ->
            val entity = adapter.getItem(position)
            val dtkGoodsEntity = entity as? DtkGoodsEntity
            // Items that are not DtkGoodsEntity count as status 1. The result is kept in the
            // adapter field and read below as goodsStatus.
            status = dtkGoodsEntity?.status ?: 1
            if (status == 2) {
                ToastUtil.showShortToast(mContext, "还未开始，敬请期待！")
                return@setOnItemClickListener
            }
            // The order source must be set before routing to detail.
            AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.str11)
            val dataList = adapter.data as List<DtkGoodsEntity>
            val entity1 = dataList?.get(position)
            MallRouterManager
                .routerToGoodsDetail(
                    WeakReference(mContext), AppSkipGoodsDetailBean().apply {
                        goodsIds = entity1?.goodsId
                        goodsStatus = this@MallAdapter.status
                        pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                        json = Gson().toJson(entity1?.getDtkNewBean())
                    }
                )
        }
        tvMore?.setOnClickListener(SpikeModuleMoreClick)
    }

    private fun getSwipeNavigation(helper: BaseViewHolder?, entity: ShopUIEntity) {
        helper?.setBackgroundColor(R.id.ll_bg, ShapeUtil.parseBackground(entity.box?.background))
        val bannerMenuView =
            helper?.getView<Banner<ShopMenuBannerEntity, SwipeBannerAdapter>>(
                R.id.bannerMenu
            )
        val llDot = helper?.getView<LinearLayout>(R.id.llDot)
        val bannerItems: ArrayList<ShopBannerEntity> = ArrayList()
        val menuBannerEntity = ArrayList<ShopMenuBannerEntity>()
        // Entries are paired, rounding up. For example, 7 entries give 4 pairs, and the last pair
        // has a null entity1. A null list gives 0, so the list!! below is never reached.
        val size = (entity.list?.size ?: 0) / 2 + (entity.list?.size ?: 0) % 2
        for (index in 0 until size) {
            val bannerItem = ShopBannerEntity()
            bannerItem.entity = entity.list?.get(index * 2)
            if (index * 2 + 1 < entity.list!!.size) {
                bannerItem.entity1 = entity.list?.get(index * 2 + 1)
            } else {
                bannerItem.entity1 = null
            }
            bannerItems.add(bannerItem)
        }

        // Five pairs per banner page, rounding up. For example, 11 pairs give pages of 5, 5 and 1.
        // The pages are subList views over bannerItems.
        val bannerIndexSize = if (bannerItems.size % 5 == 0) {
            bannerItems.size / 5
        } else {
            bannerItems.size / 5 + 1
        }
        for (index in 0 until bannerIndexSize) {
            if ((index + 1) * 5 <= bannerItems.size) {
                val menuBanner =
                    ShopMenuBannerEntity().apply { lists = bannerItems.subList(index * 5, (index + 1) * 5) }
                menuBannerEntity.add(menuBanner)
            } else {
                val menuBanner =
                    ShopMenuBannerEntity().apply { lists = bannerItems.subList(index * 5, bannerItems.size) }
                menuBannerEntity.add(menuBanner)
            }
        }

        val dotContainerParams = llDot?.layoutParams
        // The dot track is 12dp wide for a single page (no room to move) and 24dp otherwise.
        if (menuBannerEntity.size == 1) {
            dotContainerParams?.width = DisplayUtils.dp2px(mContext, 12)
        } else {
            dotContainerParams?.width = DisplayUtils.dp2px(mContext, 24)
        }
        llDot?.layoutParams = dotContainerParams
        // Holders are reused, so old bars are cleared before the single 12x4dp bar is added.
        llDot?.removeAllViews()
        val bannerParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        bannerParams.width = DisplayUtils.dp2px(mContext, 12)
        bannerParams.height = DisplayUtils.dp2px(mContext, 4)
        val bannerView: View = View(mContext)
        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeViewBackground(bannerView, 4, 3)
        } else {
            bannerView.background = ContextCompat.getDrawable(mContext, R.drawable.mall_shape_fc0338_3_fill)
        }
        bannerView.layoutParams = bannerParams
        llDot?.addView(bannerView)

        bannerMenuView?.addBannerLifecycleObserver(owner)
            ?.setAdapter(SwipeBannerAdapter(mContext, menuBannerEntity, "1"))
            ?.setBannerGalleryEffect(0, 0, 12)
            ?.setBannerRound(DisplayUtils.dp2px(mContext, 6).toFloat())
            ?.setIndicator(RectangleIndicator(mContext), false)
        // Passed by value; the listener gets 0f and later writes to this local are not seen by it.
        var llBarParentWidth = 0f
        bannerMenuView?.addOnPageChangeListener(
            SwipeNavigationPageChangeListener(
                this@MallAdapter,
                menuBannerEntity,
                bannerView,
                llBarParentWidth
            )
        )
    }

    private fun getTmallCoupon(helper: BaseViewHolder?, item: ShopUIEntity) {
        val rvDataCoupon = helper?.getView<RecyclerView>(R.id.rv_data_coupon)
        // At most five coupons are shown. The same count is given to the span lookup so the grid
        // matches the data.
        val tmallSize = if (tmallCouponListEntity.isNullOrEmpty()) 0 else {
            if (tmallCouponListEntity!!.size <= 5) tmallCouponListEntity!!.size else 5
        }
        val couponAdapter = TMallCouponMainAdapter(true)
        rvDataCoupon?.adapter = couponAdapter
        val gridLayoutManager = GridLayoutManager(mContext, 6)
        gridLayoutManager.spanSizeLookup = TmallCouponSpanSizeLookup(tmallSize)
        rvDataCoupon?.layoutManager = gridLayoutManager
        // An empty list is set explicitly so a reused holder does not keep earlier coupons.
        if (tmallCouponListEntity.isNullOrEmpty()) {
            couponAdapter.setNewData(ArrayList())
        } else {
            //获取相对于模块需要展示的数据
            couponAdapter.setNewData(tmallCouponListEntity?.subList(0, tmallSize))
        }

        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeTvColor(helper?.getView<TextView>(R.id.tv_more), 1)
        }
        helper?.getView<View>(R.id.tv_more)?.setOnClickListener(TmallCouponMoreClick)
    }


    /**
     * Without a goodsId, the item is routed as HDK by itemid. Otherwise it goes as TAOBAO with the
     * converted bean as JSON.
     */
    private fun itemClick(dataEntity: DtkHdkGoodsEntityWithShopUI) {
        if (dataEntity.goodsId.isNullOrEmpty()) {
            MallRouterManager
                .routerToGoodsDetail(
                    WeakReference(mContext), AppSkipGoodsDetailBean().apply {
                        goodsIds = dataEntity.itemid
                        pltType = MoneyCaltHelper.Platfroms.HDK.name
                    }
                )
        } else {
            MallRouterManager
                .routerToGoodsDetail(
                    WeakReference(mContext), AppSkipGoodsDetailBean().apply {
                        goodsIds = dataEntity.goodsId
                        pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                        json = Gson().toJson(dataEntity.getDtkNewBean())
                    }
                )
        }
    }
}
