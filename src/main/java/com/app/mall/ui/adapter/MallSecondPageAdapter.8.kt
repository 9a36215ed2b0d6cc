package com.app.mall.ui.adapter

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
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.getDtkNewBean
import com.frame.common.widget.CutDownTimeView
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.entity.ShopBannerEntity
import com.frame.core.entity.ShopMenuBannerEntity
import com.frame.core.entity.ShopUIEntity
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

class MallSecondPageAdapter : BaseMultiItemQuickAdapter<ShopUIEntity, BaseViewHolder>(null) {
    private var spikeModuleHour: Int = 0       //秒杀模块 时
    private var spikeModuleMin: Int = 0        //秒杀模块 分
    private var spikeModuleSec: Int = 0        //秒杀模块 秒
    private val owner: LifecycleOwner? = null
    /**
     * This must be assigned before getSpikeModule runs. Reading it earlier throws.
     */
    private lateinit var xsqgDtkGoodsEntity: XSQGDtkGoodsEntity
    private var status: Int = 0
    private var mSelectedPosition: Int = 0

    private fun getSpikeModule(helper: BaseViewHolder?, item: ShopUIEntity) {
        // ll_1 and cutDown1 belong to showType "2". ll_2 and cutDown2 cover the other types.
        helper?.setGone(R.id.ll_1, item.box!!.showType == "2")
        helper?.setGone(R.id.ll_2, item.box!!.showType == "1")
        val cutDown1View = helper?.getView<CutDownTimeView>(R.id.cutDown1)
        val cutDown2View = helper?.getView<CutDownTimeView>(R.id.cutDown2)
        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeViewBacRadis(helper?.getView<View>(R.id.ll_2), 6, 6, 0, 0)
        }
        val roundsListEntities = xsqgDtkGoodsEntity.roundsList
        // With no rounds, nothing below is bound: no time grids, no time labels, no goods list and
        // no "more" click.
        if (roundsListEntities == null || roundsListEntities.isEmpty()) {
            return
        }
        //设置时间
        val firstIndex = roundsListEntities.indexOfFirst { it.status == 1 }
        // When no round has status 1, firstIndex is -1, so the countdown targets the first round.
        // When the running round is the last one, no countdown is started.
        if (firstIndex < (roundsListEntities.size - 1)) {
            // count down to the round after the running one
            val str = roundsListEntities.get(firstIndex + 1)?.ddqTime
            val startMillSec = DateUtils.getMillTime(str)
            val endMillSec = DateUtils.getNowMillTime()
            if (item.box!!.showType == "2") {
                // Milliseconds are truncated to whole seconds and a start already passed is
                // clamped to 0. For example, a start 90,500 ms ahead gives 90.
                val seconds = (startMillSec - endMillSec) / 1000
                cutDown1View?.startCutDown(if (seconds >= 0L) seconds else 0L)
            } else {
                val seconds = (startMillSec - endMillSec) / 1000
                cutDown2View?.startCutDown(if (seconds < 0L) 0L else seconds)
            }
        }
        helper?.let {
            val rcyTimes = it.getView<RecyclerView>(R.id.rcy_times_goods_time)
            rcyTimes?.let {
                it.layoutManager =
                    GridLayoutManager(mContext, 5)
                val spikeTimesAdapter = SpikeTimesAdapter()
                spikeTimesAdapter.setSelectedPosition(mSelectedPosition)
                // Only the index is stored. It is an index into the displayed window, not into
                // roundsList, and it takes effect on the next bind. Both grids share the same
                // value.
                spikeTimesAdapter.setOnItemClickListener { adapter, _, position ->
                    mSelectedPosition = position
                }
                val listData = mutableListOf<XSQGDtkGoodsEntity.RoundsListEntity>()
                // Shows a window of five rounds around the running one, keeping it in the middle
                // where possible. With 8 rounds: running index 4 gives rounds 2..6, index 1 gives
                // 0..4, and index 6 gives 3..7.
                if (roundsListEntities.size > 5) {
                    var index =
                        roundsListEntities.indexOfFirst { roundsListEntity -> roundsListEntity.status == 1 }
                    index = if (index < 0) {
                        0
                    } else {
                        index
                    }
                    if (index <= 2) {
                        listData.addAll(roundsListEntities.subList(0, 5))
                    } else if (index + 3 <= roundsListEntities.size) {
                        listData.addAll(roundsListEntities.subList(index - 2, index + 3))
                    } else {
                        listData.addAll(
                            roundsListEntities.subList(
                                roundsListEntities.size - 5,
                                roundsListEntities.size
                            )
                        )
                    }
                } else {
                    listData.addAll(roundsListEntities)
                }
                spikeTimesAdapter.setNewData(listData)
                it.adapter = spikeTimesAdapter
            }
        }

        helper?.let {
            val rcyTimes = it.getView<RecyclerView>(R.id.rcy_times_goods_time_1)
            rcyTimes?.let {
                it.layoutManager =
                    GridLayoutManager(mContext, 3)
                val spikeTimesAdapter = SpikeTimes2Adapter()
                spikeTimesAdapter.setSelectedPosition(mSelectedPosition)
                spikeTimesAdapter.setOnItemClickListener { adapter, view, position ->
                    mSelectedPosition = position
                }
                val listData = mutableListOf<XSQGDtkGoodsEntity.RoundsListEntity>()
                // Shows three rounds starting at the running one, or the last three when fewer
                // remain. With 6 rounds: running index 1 gives 1..3, and index 4 gives 3..5.
                if (roundsListEntities.size > 3) {
                    var index =
                        roundsListEntities.indexOfFirst { roundsListEntity -> roundsListEntity.status == 1 }
                    index = if (index < 0) {
                        0
                    } else {
                        index
                    }
                    if (index < roundsListEntities.size - 3) {
                        listData.addAll(roundsListEntities.subList(index, index + 3))
                    } else {
                        listData.addAll(
                            roundsListEntities.subList(
                                roundsListEntities.size - 3,
                                roundsListEntities.size
                            )
                        )
                    }
                } else {
                    listData.addAll(roundsListEntities)
                }
                spikeTimesAdapter.setNewData(listData)
                it.adapter = spikeTimesAdapter
            }
        }


        val tvSeeMore = helper?.getView<TextView>(R.id.tv_more)
        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeTvColor(tvSeeMore, 1)
        }
        // Pads to two digits, so 7 becomes "07". Both layouts show the same three values.
        helper?.setText(
            R.id.tv_hour1,
            if (spikeModuleHour > 9) spikeModuleHour.toString() else "0$spikeModuleHour"
        )
        helper?.setText(
            R.id.tv_min1,
            if (spikeModuleMin > 9) spikeModuleMin.toString() else "0$spikeModuleMin"
        )
        helper?.setText(
            R.id.tv_sec1,
            if (spikeModuleSec > 9) spikeModuleSec.toString() else "0$spikeModuleSec"
        )
        helper?.setText(
            R.id.tv_hour2,
            if (spikeModuleHour > 9) spikeModuleHour.toString() else "0$spikeModuleHour"
        )
        helper?.setText(
            R.id.tv_min2,
            if (spikeModuleMin > 9) spikeModuleMin.toString() else "0$spikeModuleMin"
        )
        helper?.setText(
            R.id.tv_sec2,
            if (spikeModuleSec > 9) spikeModuleSec.toString() else "0$spikeModuleSec"
        )


        var listGoods: MutableList<DtkGoodsEntity?> = ArrayList()
        // Throws if goodsList is null. At most the first 10 goods are shown.
        val len: Int = xsqgDtkGoodsEntity.goodsList!!.size
        var size = len
        if (len > 10) {
            size = 10 //判断一次性返回的数据是否大于10条
        }
        val rv = helper?.getView<RecyclerView>(R.id.rvList)
        for (i in 0 until size) {
            val goodsEntity: DtkGoodsEntity = xsqgDtkGoodsEntity.goodsList!!.get(i)
            // Every goods item is overwritten with the batch status. The item click below relies
            // on this status.
            goodsEntity.status = xsqgDtkGoodsEntity.status //赋值商品状态
            listGoods.add(goodsEntity)
        }
        val adapter = SpikeModuleAdapter(listGoods)
        rv?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rv?.adapter = adapter
        adapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                status = (adapter.getItem(position) as? DtkGoodsEntity)?.status ?: 1
                if (status == 2) {
                    //2. 商品还未开始
                    ToastUtil.showShortToast(mContext, "还未开始，敬请期待！")
                } else {
                    val bean: DtkGoodsEntity? =
                        adapter.data[position] as DtkGoodsEntity?
                    val ref2 = WeakReference(mContext)
                    val bean2 = AppSkipGoodsDetailBean()
                    bean2.setGoodsIds(bean?.goodsId)
                    bean2.setGoodsStatus(status)
                    bean2.setPltType(MoneyCaltHelper.Platfroms.TAOBAO.name)
                    bean2.setJson(Gson().toJson(bean?.getDtkNewBean()))
                    MallRouterManager.routerToGoodsDetail(ref2, bean2) //商品详情
                }
            }
        tvSeeMore?.setOnClickListener { v ->
            MallRouterManager.routerToPointMallRush(WeakReference(v.context))
        }
    }

    private fun getSwipeNavigation(helper: BaseViewHolder?, entity: ShopUIEntity) {
        helper?.setBackgroundColor(
            R.id.ll_bg,
            ShapeUtil.parseBackground(entity.box?.background)
        )
        val banner = helper?.getView<Banner>(R.id.bannerMenu)
        val llDot = helper?.getView<LinearLayout>(R.id.llDot)
        val data = mutableListOf<ShopBannerEntity>()
        val listData = mutableListOf<ShopMenuBannerEntity?>()
        // Entries are paired into two-row columns, ceil(n / 2) of them. For example, 7 entries
        // give 4 columns and the last has entity1 = null.
        val len = (entity.list?.size ?: 0) / 2
        val size = len + (entity.list?.size ?: 0) % 2
        // If list is null, size is 0, so the loop body and its list!! never run.
        for (i in 0 until size) {
            val shopBannerEntity = ShopBannerEntity()
            shopBannerEntity.entity = entity.list?.get(i * 2)
            if (i * 2 + 1 < entity.list!!.size) {
                shopBannerEntity.entity1 = entity.list?.get(i * 2 + 1)
            } else {
                shopBannerEntity.entity1 = null
            }
            data.add(shopBannerEntity)
        }
        // Columns are grouped five per banner page, ceil(columns / 5). For example, 12 columns
        // give 3 pages, with 2 on the last.
        val len2 = if (data.size % 5 == 0) data.size / 5 else data.size / 5 + 1
        for (i in 0 until len2) {
            val size2 = if ((i + 1) * 5 > data.size) {
                data.size
            } else {
                (i + 1) * 5
            }
            val bean = ShopMenuBannerEntity()
            // subList is a view over data, so the pages share data's storage.
            bean.lists = data.subList(i * 5, size2)
            listData.add(bean)
        }

        val layoutParams = llDot?.layoutParams
        // The indicator track is 12dp wide for a single page and 24dp otherwise, and the dot
        // itself is 12dp wide.
        if (listData.size == 1) {
            layoutParams?.width = DisplayUtils.dp2px(mContext, 12)
        } else {
            layoutParams?.width = DisplayUtils.dp2px(mContext, 24)
        }
        llDot?.layoutParams = layoutParams
        // The holder can be rebound, so old dots are cleared first to avoid stacking them.
        llDot?.removeAllViews()
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.width = DisplayUtils.dp2px(mContext, 12)
        params.height = DisplayUtils.dp2px(mContext, 4)
        val view = View(mContext)
        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeViewBackground(view, 4, 3)
        } else {
            view.background =
                ContextCompat.getDrawable(mContext, R.drawable.mall_shape_fc0338_3_fill)
        }
        view.layoutParams = params
        llDot?.addView(view)
        banner?.addBannerLifecycleObserver(owner)
            ?.setAdapter(SwipeBannerAdapter(mContext, listData))
            ?.setBannerGalleryEffect(0, 0, 12)
            ?.setBannerRound(DisplayUtils.dp2px(mContext, 6))
            ?.setIndicator(RectangleIndicator(mContext), false)
        var mDx = 0f // 记录当前滑动的偏移量
        banner?.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // With one page the divisor below would be zero, and there is nothing to slide.
                if (listData.size <= 1) {
                    return
                }
                // slide the dot across the indicator track
                mDx = (position + positionOffset) / (listData.size - 1)
                view.translationX = mDx * DisplayUtils.dp2px(mContext, 12)
            }

            override fun onPageSelected(position: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}

        })

    }
}
