package com.app.mall.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.entity.KinKongCateEntity
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.dialog.MessageDialog
import com.frame.common.widget.CutDownTimeView
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.MallTaoGiftEntity
import com.frame.core.entity.ShopUIEntity
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.DateUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtils
import com.frame.core.utils.setFastClickInterceptListener
import com.frame.core.widget.CenterLayoutManager
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnPageChangeListener

/**
 * 商城适配器
 */
class MallAdapter(private val owner: LifecycleOwner?) : BaseMultiItemQuickAdapter<ShopUIEntity, BaseViewHolder>(null) {


    private val groupAdapter by lazy { GroupMallAdapter() }
    private val groupAdapter2 by lazy { GroupMallAdapter2() }
    private var groupEntityList: List<GroupGoodsListEntity>? = null
    private var background: String? = null
    private var mallTaoGiftEntitys: MallTaoGiftEntity? = null
    private var taoGiftList: MutableList<MallTaoGiftEntity>?= null
    private var kinKongList: List<KinKongCateEntity>? = null

    /**
     * Types 0, 12 and 13 share the group layout, so one layout serves three different view types.
     */
    init {
        addItemType(10, R.layout.rv_item_mall_flashbuy)
        addItemType(0, R.layout.item_mall_group)
        addItemType(7, R.layout.item_mall_gift_money)
        addItemType(6, R.layout.item_mall_money)
        addItemType(4, R.layout.item_mall_kjh)
        addItemType(12, R.layout.item_mall_group)
        addItemType(13, R.layout.item_mall_group)
        addItemType(3, R.layout.item_mall_qg_buy)
        addItemType(2, R.layout.item_mall_kongkin)
        addItemType(0x21, R.layout.item_mall_iv_bg)
        addItemType(14, R.layout.item_mall_recommend)
        addItemType(22, R.layout.item_mall_message_box)
        addItemType(23, R.layout.item_mall_ocr_box)
    }

    private fun doGiftMoney(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.setText(R.id.tvTaoGiftName, item.box?.text)
        val entity = MallTaoGiftEntity()
        entity.img = item.box?.img
        entity.status = -99
        // The -99 status marks the placeholder built from the box image. This check keeps repeated
        // binds from inserting it at the head more than once.
        val isAnyMallTaoGiftEntity = taoGiftList?.any{ it.status == -99 }


        // A null result means taoGiftList is null, so nothing is added then.
        if (isAnyMallTaoGiftEntity != true) {
            taoGiftList?.add(0, entity)
        }
        val mLlCountDown = helper?.getView<ConstraintLayout>(R.id.llGroup)
        val cutDown = helper?.getView<CutDownTimeView>(R.id.cutDown)

        cutDown?.visibility = if(mallTaoGiftEntitys?.pastTime.isNullOrEmpty()) View.GONE else View.VISIBLE
        val time = mallTaoGiftEntitys?.pastTime
        if (! time.isNullOrEmpty()) {
            // Both ends go through the same timestamp-to-string-to-millis conversion, so their
            // difference stays consistent. For example, 90000 ms between serviceTime and pastTime
            // gives a 90 s countdown.
            val time1 =DateUtils.convert2long(DateUtils.timestampToDateString(mallTaoGiftEntitys?.serviceTime))
            val endTime = DateUtils.convert2long (DateUtils.timestampToDateString(mallTaoGiftEntitys?.pastTime))
            val mCountDown = (endTime - time1) / 1000
            // A negative value means the server time is already past pastTime, and the countdown
            // is stopped instead.
            if (mCountDown >= 0) {
                cutDown?.startCutDown(if (mCountDown < 0) 0L else mCountDown, 1)
                // This checks the end again against the device clock. Once it has passed there,
                // the countdown restarts at 0 rather than showing the server-based value.
                val mCountDown2 = (endTime - DateUtils.getNowMillTime()) / 1000
                if (mCountDown2 >= 0) {
                    cutDown?.visibility = View.VISIBLE
                } else {
                    cutDown?.startCutDown(if (mCountDown2 >= 0) mCountDown2 else 0L, 1)
                }
            } else {
                cutDown?.stopCutDown()
            }
        }

        mLlCountDown?.setFastClickInterceptListener {
        }
        // This keeps at most 11 gift entries, counting the placeholder. Reassigning the field
        // makes the trim stick for later binds.
        val size = taoGiftList?.size ?: 0
        if(size>11){
            taoGiftList = taoGiftList?.subList(0,11)
        }
        val rvGift = helper?.getView<RecyclerView>(R.id.rvGift)
        rvGift?.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        val mGiftItemAdapter = GiftItemAdapter(taoGiftList)
        rvGift?.adapter = mGiftItemAdapter
        mGiftItemAdapter.setOnItemClickListener { _, _, _ ->
        }
    }


    private fun doGroupData(helper: BaseViewHolder?, item: ShopUIEntity) {
        val rvGroup = helper?.getView<RecyclerView>(R.id.rvGroup)
        val ivGroup = helper?.getView<ImageView>(R.id.ivGroup)
        val tvMore = helper?.getView<TextView>(R.id.tvMore)
        helper?.getView<ConstraintLayout>(R.id.llGroup)
        helper?.getView<TextView>(R.id.tvLookMore)
        if (ShapeUtils.isGroupChange()) {
            ShapeUtils.changeTvColor(tvMore, 1)
            ShapeUtils.changeTvColorDrawable(tvMore, R.mipmap.icon_mall_samll_next_red, 1)
        }
        GlideImageUtil.loadCenterCropImages(mContext, item.box?.img, ivGroup, R.mipmap.icon_mall_group_bac)
        // The showType values map as follows: "2" gives one column, "3" gives two columns, and
        // anything else gives a horizontal row.
        if ("2" == item.box?.showType) {
            rvGroup?.layoutManager = GridLayoutManager(mContext , 1)
        } else if ("3" == item.box?.showType) {
            rvGroup?.layoutManager = GridLayoutManager(mContext , 2)
        } else {
            rvGroup?.layoutManager = LinearLayoutManager(mContext , RecyclerView.HORIZONTAL ,  false)
        }
        // Only showType "2" uses the second adapter. Both adapters are lazy singletons reused on
        // every bind.
        val adapter2 = if("2" == item.box?.showType) groupAdapter2 else groupAdapter
        rvGroup?.adapter = adapter2

        // The caps are 3 for showType "2", 10 for "1" and 6 otherwise. The trimmed list replaces
        // the field, so a later bind with a larger cap still sees the shorter list.
        if ("2" == item.box?.showType && (groupEntityList?.size ?: 0) > 3) {
            groupEntityList = groupEntityList?.subList(0 , 3)
        }else if ("1" == item.box?.showType && (groupEntityList?.size ?: 0) > 10) {
            groupEntityList = groupEntityList?.subList(0 , 10)
        }else if ((groupEntityList?.size ?: 0) > 6) {
            groupEntityList = groupEntityList?.subList(0 , 6)
        }
        adapter2.setNewData(groupEntityList)

        tvMore?.setOnClickListener {
        }
        ivGroup?.setOnClickListener {
        }
        adapter2.setOnItemClickListener { adapter, _, pos ->
            if (ClickUtils.isFastDoubleClick()) {
                return@setOnItemClickListener
            }
            val entity = adapter.getItem(pos) as? GroupGoodsListEntity
            // Goods with status 3 only show a notice and never open the detail page.
            if (entity != null && entity.status == 3) {
                val dialog = MessageDialog.MessageDialogBuilder(mContext)
                    .setTitle2("温馨提示")
                    .setContent2(mContext?.getString(R.string.agreement_part1))
                    .setSureText("确定")
                    .setShowCancel(false).build()
                dialog.show()
                return@setOnItemClickListener
            }
            ARouter.getInstance().build("/group/GroupGoodsDetailActivity").withString("goodsId", entity?.id.toString()).navigation()
        }
    }
    private fun doKongKin(helper: BaseViewHolder?, item: ShopUIEntity) {
        val rvListTitle = helper?.getView<RecyclerView>(R.id.rvListTitle)
        val mKingKongPager = helper?.getView<Banner>(R.id.mKingKongPager)
        val llDot = helper?.getView<LinearLayout>(R.id.llDot)
        val llDotParams = llDot?.getLayoutParams()
        // A single entry gets a 12dp track, exactly one dot wide. Otherwise the track is 24dp,
        // leaving room for the 12dp dot to slide.
        if (kinKongList != null && kinKongList!!.size == 1) {
            llDotParams?.width = DisplayUtils.dp2px(mContext, 12)
        } else {
            llDotParams?.width = DisplayUtils.dp2px(mContext, 24)
        }
        llDot?.layoutParams = llDotParams
        // Clearing first stops rebinds from stacking extra dots.
        llDot?.removeAllViews()
        val selectParams = LinearLayout.LayoutParams(-2, -2)
        selectParams.width = DisplayUtils.dp2px(mContext, 12)
        selectParams.height = DisplayUtils.dp2px(mContext, 4)
        val selectedDot = View(
            mContext
        )
        // The first entry's colour is used only when there is more than one entry. Otherwise the
        // theme check or the default drawable decides.
        if (kinKongList != null && kinKongList!!.size > 1 && !LocalStringUtils.isEmpty(kinKongList!![0].colour)) {
            ShapeUtils.changeViewBackground(selectedDot, 4, 3, kinKongList!![0].colour)
        } else {
            if (ShapeUtils.isNeedChange()) {
                ShapeUtils.changeViewBackground(selectedDot, 4, 3)
            } else {
                selectedDot.background = ContextCompat.getDrawable(
                    mContext,
                    R.drawable.mall_shape_fc0338_3_fill
                )
            }
        }
        selectedDot.layoutParams = selectParams
        llDot?.addView(selectedDot)
        val llGroup = helper?.getView<ConstraintLayout>(R.id.llGroup)
        if (llGroup != null) {
            // An empty background falls back to white. Color.parseColor throws
            // IllegalArgumentException on a malformed colour string.
            val backgroundColor = if (item.box?.background.isNullOrEmpty()) "#ffffff" else item.box?.background
            llGroup.setBackgroundColor(Color.parseColor(backgroundColor))
        }
        // Five or fewer entries fit on one grid row, one span per entry, with a null list giving
        // one span. More entries scroll horizontally.
        val gridLayoutManager: LinearLayoutManager = if ((kinKongList?.size ?: 0) <= 5) GridLayoutManager(mContext, kinKongList?.size ?: 1) else CenterLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvListTitle?.layoutManager = gridLayoutManager
        val mAdapter = KinKongAdapter((kinKongList?.size ?: 0) <= 5)
        rvListTitle?.adapter = mAdapter
        mAdapter.setNewData(kinKongList)
        //分页器容器
        if (kinKongList != null && kinKongList!!.isNotEmpty()) {
            val entity = kinKongList!![0]
            // The pager height follows the first entry's child count: up to 5 is one row, up to 10
            // two rows, more three rows. Within each band, style 1 with headline 1 is tallest. The
            // third branch effectively means headline is not 1, since the style 1 cases are
            // already taken.
            val childSize = entity.kongKimChildList?.size ?: 0
            if (childSize <= 5) {
                val layoutParams = mKingKongPager?.getLayoutParams()
                layoutParams?.height = if (entity.style == 1 && entity.headline == 1) (DisplayUtils.dp2px(
                    mContext,
                    115
                )) else if (entity.style == 1 && entity.headline != 1) (DisplayUtils.dp2px(
                    mContext,
                    105
                )) else if (entity.style == 1 || entity.headline != 1) (DisplayUtils.dp2px(
                    mContext,
                    70
                )) else (DisplayUtils.dp2px(mContext, 85))
                mKingKongPager?.requestLayout()
            } else if (childSize <= 10) {
                val layoutParams = mKingKongPager?.getLayoutParams()
                layoutParams?.height = if (entity.style == 1 && entity.headline == 1) (DisplayUtils.dp2px(
                    mContext,
                    195
                )) else if (entity.style == 1 && entity.headline != 1) (DisplayUtils.dp2px(
                    mContext,
                    180
                )) else if (entity.style == 1 || entity.headline != 1) (DisplayUtils.dp2px(
                    mContext,
                    155
                )) else (DisplayUtils.dp2px(mContext, 170))
                mKingKongPager?.requestLayout()
            } else {
                val layoutParams = mKingKongPager?.getLayoutParams()
                layoutParams?.height = if (entity.style == 1 && entity.headline == 1) (DisplayUtils.dp2px(
                    mContext,
                    275
                )) else if (entity.style == 1 && entity.headline != 1) (DisplayUtils.dp2px(
                    mContext,
                    260
                )) else if (entity.style == 1 || entity.headline != 1) (DisplayUtils.dp2px(
                    mContext,
                    235
                )) else (DisplayUtils.dp2px(mContext, 250))
                mKingKongPager?.requestLayout()
            }
            if (kinKongList != null) {
                mKingKongPager?.addBannerLifecycleObserver(owner)?.setAdapter(
                    KingKongBannerAdapter(
                        mContext,
                        kinKongList
                    )
                )
                    ?.setBannerGalleryEffect(0, 0, 12)
                    ?.setBannerRound(DisplayUtils.dp2px(mContext, 6).toFloat())
                    ?.setIndicator(RectangleIndicator(mContext), false)
            }
        }
        // Tapping a title moves the pager to the matching page.
        mAdapter.setOnItemClickListener { _, _, position ->
            mKingKongPager?.setCurrentItem(position)
        }
        var ref = 0f
        mKingKongPager?.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // 选中点随翻页滑动
                ref = (position + positionOffset) * selectedDot.width
                selectedDot.translationX = ref
            }

            override fun onPageSelected(position: Int) {
                // The full refresh lets the title list redraw its selected state, then scrolls the
                // selected title into view.
                mAdapter.notifyDataSetChanged()
                rvListTitle?.let { gridLayoutManager.smoothScrollToPosition(it, RecyclerView.State(), position) }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

}
