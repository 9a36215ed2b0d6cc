package com.app.mall.ui.adapter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mall.R
import com.app.mall.entity.XSQGDtkGoodsEntity
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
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
import com.youth.banner.listener.OnPageChangeListener
import java.lang.ref.WeakReference

/**
 * A multi-item adapter that starts with no data. The spike and coupon sections read their content
 * from the private fields below, not from the bound item.
 */
class MallForBgPicConifgAdapter(private val owner: LifecycleOwner?) :
    BaseMultiItemQuickAdapter<ShopUIEntity, BaseViewHolder>(
        null
    ) {
    private var tmallCouponListEntity: List<TmallCouponListEntity?>? = null
    var mSelectedPosition: Int = 0
    private var xsqgDtkGoodsEntity: XSQGDtkGoodsEntity? = null
    private var status = 0
    private var spikeModuleHour = 0
    private var spikeModuleMin = 0
    private var spikeModuleSec = 0

    /**
     * DTK秒杀
     */
    private fun getSpikeModule(
        helper: BaseViewHolder?,
        item: ShopUIEntity
    ) {
        // showType "2" goes with ll_1 and cutDown1, and any other value starts cutDown2.
        helper?.setGone(R.id.ll_1, item.box!!.showType == "2")
        helper?.setGone(R.id.ll_2, item.box!!.showType == "1")

        val cutDown1 = helper?.getView<CutDownTimeView>(R.id.cutDown1)
        val cutDown2 = helper?.getView<CutDownTimeView>(R.id.cutDown2)
        val shapeUtils = ShapeUtils
        if (shapeUtils.isNeedChange) {
            shapeUtils.changeViewBacRadis(helper?.getView<View?>(R.id.ll_2), 6, 6, 0, 0)
        }

        // The non-null assertion throws if the spike entity was never set. An empty round list
        // returns early, leaving the round lists, clock texts and goods list unbound.
        if (xsqgDtkGoodsEntity!!.roundsList.isNullOrEmpty()) {
            return
        }
        val index = xsqgDtkGoodsEntity?.roundsList?.
        indexOfFirst { it.status == 1 }
        // indexOfFirst gives -1 when no round has status 1, so index + 1 is 0 and the countdown
        // targets the first round. When the active round is the last one, no countdown is started.
        if (index != null && index < xsqgDtkGoodsEntity?.roundsList?.size!! - 1) {
            //距离下一场的时间
            val ddqTime = xsqgDtkGoodsEntity?.roundsList?.get(index + 1)?.ddqTime
            val currentTime = DateUtils.getMillTime(ddqTime)
            val nowMillTime = DateUtils.getNowMillTime()
            if (item.box!!.showType == "2") {
                // Milliseconds are turned into whole seconds, and a round whose start time has
                // already passed is clamped to 0 so the countdown never goes negative.
                cutDown1?.startCutDown(if ((currentTime - nowMillTime) / 1000 < 0) 0 else (currentTime - nowMillTime) / 1000)
            } else {
                cutDown2?.startCutDown(if ((currentTime - nowMillTime) / 1000 < 0) 0 else (currentTime - nowMillTime) / 1000)
            }
        }


        // 每一行有几个选项
        helper?.getView<RecyclerView>(R.id.rcy_times_goods_time)?.apply {
            val mGridLayoutManager =
                GridLayoutManager(mContext, 5) //设置为一个5列的纵向网格布局
            layoutManager = mGridLayoutManager
            val mSpikeTimesAdapter = SpikeTimesAdapter()
            // mSelectedPosition indexes the trimmed window, not roundsList. Clicks only update the
            // inner adapter, so every rebind resets the selection to mSelectedPosition.
            mSpikeTimesAdapter.setSelectedPosition(mSelectedPosition)
            mSpikeTimesAdapter.setOnItemClickListener { _, _, position ->
                mSpikeTimesAdapter.setSelectedPosition(position)
            }
            val mDatas = xsqgDtkGoodsEntity?.roundsList
            val newData: MutableList<XSQGDtkGoodsEntity.RoundsListEntity> = ArrayList()
            if (mDatas?.isNotEmpty() == true) {
                if (mDatas.size > 5) {
                    var needShowIndex = 0
                    for (i in mDatas.indices) {
                        if (mDatas[i].status == 1) {
                            needShowIndex = i
                            break
                        }
                    }
                    // With more than five rounds, show a five-slot window with the active round in
                    // the middle. For example, 8 rounds with the active one at 4 gives subList(2,
                    // 7). Active at 6 overruns (6 + 3 > 8), so the last five are shown, subList(3,
                    // 8). Active at 0–2, or no active round at all, shows the first five.
                    if (needShowIndex > 2) {
                        if (needShowIndex + 3 <= mDatas.size) {
                            newData.addAll(mDatas.subList(needShowIndex - 2, needShowIndex + 3))
                        } else {
                            newData.addAll(
                                mDatas.subList(
                                    mDatas.size - 5,
                                    mDatas.size
                                )
                            )
                        }
                    } else {
                        newData.addAll(mDatas.subList(0, 5))
                    }
                } else {
                    newData.addAll(mDatas)
                }
            }
            mSpikeTimesAdapter.setNewData(newData)
            adapter = mSpikeTimesAdapter
        }

        helper?.getView<RecyclerView>(R.id.rcy_times_goods_time_1)?.apply {
            val mGridLayoutManager =
                GridLayoutManager(mContext, 3) //设置为一个3列的纵向网格布局
            layoutManager = mGridLayoutManager
            val mSpikeTimesAdapter = SpikeTimes2Adapter()
            mSpikeTimesAdapter.setSelectedPosition(mSelectedPosition)
            mSpikeTimesAdapter.setOnItemClickListener { _, _, position ->
                mSpikeTimesAdapter.setSelectedPosition(position)
            }
            val mDatas = xsqgDtkGoodsEntity?.roundsList
            val newData: MutableList<XSQGDtkGoodsEntity.RoundsListEntity> = ArrayList()
            if (mDatas?.isNotEmpty() == true) {
                if (mDatas.size > 3) {
                    var needShowIndex = 0
                    for (i in mDatas.indices) {
                        if (mDatas[i].status == 1) {
                            needShowIndex = i
                            break
                        }
                    }
                    // The three-slot window starts at the active round. For example, 6 rounds with
                    // the active one at 2 gives subList(2, 5). Active at 3 or later falls back to
                    // the last three, subList(3, 6).
                    if (needShowIndex < mDatas.size - 3) {
                        newData.addAll(mDatas.subList(needShowIndex, needShowIndex + 3))
                    } else {
                        newData.addAll(
                            mDatas.subList(
                                mDatas.size - 3,
                                mDatas.size
                            )
                        )
                    }
                } else {
                    newData.addAll(mDatas)
                }
            }
            mSpikeTimesAdapter.setNewData(newData)
            adapter = mSpikeTimesAdapter
        }

        val tvMore = helper?.getView<TextView>(R.id.tv_more)
        if (shapeUtils.isNeedChange) {
            shapeUtils.changeTvColor(tvMore, 1)
        }
        // 设置时间
        helper?.setText(
            R.id.tv_hour1,
            if (spikeModuleHour > 9) "" + spikeModuleHour else "0$spikeModuleHour"
        )
            ?.setText(R.id.tv_min1, if (spikeModuleMin > 9) "" + spikeModuleMin else "0$spikeModuleMin")
            ?.setText(R.id.tv_sec1, if (spikeModuleSec > 9) "" + spikeModuleSec else "0$spikeModuleSec")
            ?.setText(R.id.tv_hour2, if (spikeModuleHour > 9) "" + spikeModuleHour else "0$spikeModuleHour")
            ?.setText(R.id.tv_min2, if (spikeModuleMin > 9) "" + spikeModuleMin else "0$spikeModuleMin")
            ?.setText(R.id.tv_sec2, if (spikeModuleSec > 9) "" + spikeModuleSec else "0$spikeModuleSec")

        val data = ArrayList<DtkGoodsEntity>()
        val goodsListSize = xsqgDtkGoodsEntity?.goodsList?.size!!
        // At most 10 goods are shown. Each one has the entity-level status copied onto it, which
        // the click handler reads.
        val count = if (goodsListSize > 10) 10 else xsqgDtkGoodsEntity?.goodsList?.size!!
        for (i in 0 until count) {
            val goods = xsqgDtkGoodsEntity?.goodsList!![i]
            goods.status = xsqgDtkGoodsEntity?.status!!
            data.add(goods)
        }

        val rvList = helper?.getView<RecyclerView>(R.id.rvList)
        val mAdapter = SpikeModuleAdapter(data)
        rvList?.layoutManager = LinearLayoutManager(
            mContext, LinearLayoutManager.HORIZONTAL,
            false
        )
        rvList?.adapter = mAdapter

        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                i: Int
            ) {
                val bean = adapter.getItem(i) as? DtkGoodsEntity
                // Status 2 blocks navigation with a toast. A missing bean defaults to 1, which is
                // treated as open. This also overwrites the class-level status field.
                status = bean?.status ?: 1
                if (status == 2) {
                    ToastUtil.showShortToast(mContext, "还未开始，敬请期待！")
                } else {
                    AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.getStr11())
                    val goodsBean1 = adapter.data[i] as DtkGoodsEntity?
                    MallRouterManager.routerToGoodsDetail(
                        WeakReference<Context?>(mContext), AppSkipGoodsDetailBean().apply {
                            goodsIds = goodsBean1?.goodsId
                            goodsStatus = status
                            pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                            json = Gson().toJson(goodsBean1?.let { getDtkNewBean(it) })
                        })
                }
            }
        })

        tvMore?.setOnClickListener { }

    }

    private fun getSwipeNavigation(
        helper: BaseViewHolder?,
        entity: ShopUIEntity
    ) {
        helper?.setBackgroundColor(
            R.id.ll_bg,
            ShapeUtil.parseBackground(entity.box?.background)
        )
        val bannerMenu = helper?.getView<Banner<*, *>>(R.id.bannerMenu)
        val llDot = helper?.getView<LinearLayout>(R.id.llDot)
        val listTemp = ArrayList<ShopBannerEntity>()
        val lists: MutableList<ShopMenuBannerEntity> = ArrayList()
        // Items are paired into two-row columns, which takes ceil(n / 2) pairs. For example, 7
        // items give 4 pairs, and the last pair has entity1 = null.
        val size =
            (entity.list?.size ?: 0) / 2 + (entity.list?.size ?: 0) % 2
        for (i in 0 until size) {
            val entity1 = ShopBannerEntity()
            entity1.entity = entity.list?.get(i * 2)
            if (i * 2 + 1 < entity.list?.size!!) {
                entity1.entity1 = entity.list?.get(i * 2 + 1)
            } else {
                entity1.entity1 = null
            }
            listTemp.add(entity1)
        }
        // Pairs are grouped five per banner page, rounding up. For example, 12 pairs give 3 pages
        // holding 5, 5 and 2 pairs.
        val num =
            if (listTemp.size % 5 == 0) listTemp.size / 5 else listTemp.size / 5 + 1
        for (j in 0 until num) {
            if ((j + 1) * 5 <= listTemp.size) {
                val entity1 = ShopMenuBannerEntity()
                entity1.lists = listTemp.subList(j * 5, (j + 1) * 5)
                lists.add(entity1)
            } else {
                val entity1 = ShopMenuBannerEntity()
                entity1.lists = listTemp.subList(j * 5, listTemp.size)
                lists.add(entity1)
            }
        }
        val layoutParams = llDot?.layoutParams
        // The dot is 12dp wide. With one page the track is exactly as wide as the dot, and with
        // more pages it is 24dp, which leaves 12dp of travel.
        if (lists.size == 1) {
            layoutParams?.width = DisplayUtils.dp2px(mContext, 12)
        } else {
            layoutParams?.width = DisplayUtils.dp2px(mContext, 24)
        }
        llDot?.layoutParams = layoutParams
        llDot?.removeAllViews()
        val layoutParams1 = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams1.width = DisplayUtils.dp2px(mContext, 12)
        layoutParams1.height = DisplayUtils.dp2px(mContext, 4)
        val view = View(mContext)
        val shapeUtils = ShapeUtils
        if (shapeUtils.isNeedChange) {
            shapeUtils.changeViewBackground(view, 4, 3)
        } else {
            val drawable1 = ContextCompat.getDrawable(
                mContext,
                R.drawable.mall_shape_fc0338_3_fill
            )
            view.background = drawable1
        }
        view.layoutParams = layoutParams1
        llDot?.addView(view)

        bannerMenu?.addBannerLifecycleObserver(owner) //添加生命周期观察者
            ?.setAdapter(SwipeBannerAdapter(mContext, lists, "1"))
            ?.setBannerGalleryEffect(0, 0, 12)
            ?.setBannerRound(DisplayUtils.dp2px(mContext, 6))
            ?.setIndicator(RectangleIndicator(mContext), false)

        var dotTranslation = 0f
        bannerMenu?.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (lists.size > 1) {
                    // 指示点随翻页在轨道内平移
                    dotTranslation =
                        DisplayUtils.dp2px(mContext, 12) * (position + positionOffset) / (lists.size - 1)
                    view.translationX = dotTranslation
                }
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })


    }

    private fun getTmallCoupon(
        helper: BaseViewHolder?,
        item: ShopUIEntity
    ) {
        val rvData = helper?.getView<RecyclerView>(R.id.rv_data_coupon)
        // At most five coupons are shown, because the span lookup below only lays out up to five.
        val size = if (tmallCouponListEntity?.isNotEmpty() == true) {
            if (tmallCouponListEntity!!.size > 5) {
                5
            } else {
                tmallCouponListEntity!!.size
            }
        } else {
            0
        }
        val mAdapter = TMallCouponMainAdapter(true)
        rvData?.adapter = mAdapter
        val manager = GridLayoutManager(mContext, 6)
        manager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when {
                    // The 6-span grid lets both halves and thirds fit. Five coupons go in a first
                    // row of two (span 3) and a second row of three (span 2). Four coupons make a
                    // 2x2 grid. One to three coupons share one row using 6 / size.
                    size == 5 -> if (position < 2) 3 else 2
                    size == 4 -> 3
                    size > 0 -> 6 / size
                    else -> 6
                }
            }
        })
        rvData?.layoutManager = manager

        if (tmallCouponListEntity?.isNotEmpty() == true) {
            mAdapter.setNewData(tmallCouponListEntity!!.subList(0, size))
        } else {
            mAdapter.setNewData(ArrayList())
        }

        val tvMore = helper?.getView<TextView>(R.id.tv_more)
        val shapeUtils = ShapeUtils
        if (shapeUtils.isNeedChange) {
            shapeUtils.changeTvColor(tvMore, 1)
        }

        val tvTip = helper?.getView<View>(R.id.tv_more)
        tvTip?.setOnClickListener { }
    }

}
