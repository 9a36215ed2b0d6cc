package com.app.mall.ui.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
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
import app.dialog.MessageDialog

/**
 * 商品模块页面表格数据填充
 */
class MallForBgPicConifgAdapter(
    data: List<ShopUIEntity?>?,
    private val owner: LifecycleOwner?
) : BaseMultiItemQuickAdapter<ShopUIEntity?, BaseViewHolder>(data) {

    private var mallTaoGiftEntitys: MallTaoGiftEntity? = null

    private var background:String?=null
    private var groupEntityList: List<GroupGoodsListEntity>? = null
    private var taoGiftList: MutableList<MallTaoGiftEntity>? = null


    /**
     * 礼金数据展示
     */
    private fun doGiftMoney(helper: BaseViewHolder?, item: ShopUIEntity) {
        helper?.setText(R.id.tvTaoGiftName, item.box?.text)

        val mallTaoGiftEntity: MallTaoGiftEntity = MallTaoGiftEntity()
        mallTaoGiftEntity.img = item.box?.img
        // Status -99 marks the placeholder entry built from the box image. The filter below looks
        // for it so that binding the same item again does not insert a second one. When
        // taoGiftList is null nothing is inserted.
        mallTaoGiftEntity.status = -99

        //列表中没有status为-99的占位项时在首位插入
        val mallList: List<MallTaoGiftEntity>? =
            taoGiftList?.filter { it.status == -99 }
        if (mallList == null || mallList.isEmpty()) {
            taoGiftList?.add(0, mallTaoGiftEntity)
        }

        //处理礼金位置
        val llGroup: ConstraintLayout? = helper?.getView(R.id.llGroup)
        val cutDown: CutDownTimeView? = helper?.getView(R.id.cutDown)
        //没有结束时间不展示倒计时
        cutDown?.visibility = if (mallTaoGiftEntitys == null || mallTaoGiftEntitys?.pastTime.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (mallTaoGiftEntitys != null && !mallTaoGiftEntitys?.pastTime.isNullOrEmpty()) {
            val time1: Long = DateUtils.convert2long(
                DateUtils.timestampToDateString(mallTaoGiftEntitys?.serviceTime)
            )
            val time2: Long = DateUtils.convert2long(
                DateUtils.timestampToDateString(mallTaoGiftEntitys?.pastTime)
            )
            // Countdown length in seconds, from server time to end time. For example, serviceTime
            // 10:00:00 and pastTime 10:05:00 give 300 seconds.
            val diff: Long = (time2 - time1) / 1000

            //小于0停止倒计时
            if (diff < 0) {
                cutDown?.stopCutDown()
            } else {
                cutDown?.startCutDown(if (diff < 0) 0 else diff, 1)
                //结束时间已过则倒计时归零
                val endTime = (time2 - DateUtils.getNowMillTime()) / 1000
                if (endTime < 0) {
                    cutDown?.startCutDown(if (endTime < 0) 0 else endTime, 1)
                } else {
                    cutDown?.visibility = View.VISIBLE
                }
            }
        }
        if (llGroup != null) {
            setFastClickInterceptListener(llGroup) { }
        }
        //最多展示11条
        if ((taoGiftList?.size ?: 0) > 11) {
            // The cap of 11 includes the placeholder at index 0, so the placeholder always
            // survives the cut. For example, 15 entries become the placeholder plus the first 10
            // gifts. The shortened list is stored back, so later binds start from it.
            taoGiftList = taoGiftList?.subList(0, 11)
        }
        val rvGift: RecyclerView? = helper?.getView(R.id.rvGift)
        rvGift?.layoutManager = LinearLayoutManager(mContext, LinearLayout.HORIZONTAL, false)
        val giftItemAdapter = GiftItemAdapter(taoGiftList)
        rvGift?.adapter = giftItemAdapter
        giftItemAdapter.setOnItemClickListener { _, _, _ -> }
    }

    /**
     * 拼团拼单数据
     */
    private fun doGroupData(helper: BaseViewHolder?, item: ShopUIEntity) {
        val rvGroup: RecyclerView? = helper?.getView(R.id.rvGroup)
        val ivGroup: ImageView? = helper?.getView(R.id.ivGroup)
        val tvMore: TextView? = helper?.getView(R.id.tvMore)
        val tvLookMoreParent: ConstraintLayout? = helper?.getView(R.id.llGroup)
        val tvLookMore: TextView? = helper?.getView(R.id.tvLookMore)
        GlideImageUtil.loadCenterCropImages(
            mContext,
            item.box?.img,
            ivGroup,
            R.mipmap.icon_mall_group_bac
        )

        if (ShapeUtils.isGroupChange()) {
            ShapeUtils.changeTvColor(tvMore, 1)
            ShapeUtils.changeTvColorDrawable(
                tvMore,
                R.mipmap.icon_mall_samll_next_red,
                1
            )
        }

        // showType "2" uses a single-column grid and "3" a two-column grid. Any other value,
        // including null, gets a horizontal list.
        if ("2" == item.box?.showType) {
            rvGroup?.layoutManager = GridLayoutManager(mContext, 1)
        } else if ("3" == item.box?.showType) {
            rvGroup?.layoutManager = GridLayoutManager(mContext, 2)
        } else {
            rvGroup?.layoutManager = LinearLayoutManager(mContext, LinearLayout.HORIZONTAL, false)
        }
        val groupAdapter: BaseQuickAdapter<GroupGoodsListEntity, BaseViewHolder>
        // Only showType "2" uses the alternate item adapter; every other type shares the default
        // one.
        if ("2" == item.box?.showType) {
            groupAdapter = getGroupAdapter2()
            rvGroup?.adapter = groupAdapter
        } else {
            groupAdapter = getGroupAdapter()
            rvGroup?.adapter = groupAdapter
        }
        // Item limits by showType: "2" shows 3 items, "1" shows 10, and any other value (including
        // "3" or null) shows 6. The trimmed list replaces groupEntityList, so the limit persists
        // across binds.
        if ("2" == item.box?.showType && (groupEntityList?.size ?: 0) > 3) {
            groupEntityList = groupEntityList?.subList(0, 3)
        } else if ("1" == item.box?.showType && (groupEntityList?.size ?: 0) > 10) {
            groupEntityList = groupEntityList?.subList(0, 10)
        }else if ((groupEntityList?.size ?: 0) > 6) {
            groupEntityList = groupEntityList?.subList(0, 6)
        }
        groupAdapter.setNewData(groupEntityList)
        tvMore?.setOnClickListener { }
        ivGroup?.setOnClickListener { }
        groupAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Drops repeated taps that arrive within the debounce window of ClickUtils.
                if (ClickUtils.isFastDoubleClick()) return
                val any = adapter.getItem(position)
                val groupGoodsListEntity = any as? GroupGoodsListEntity
                // Items with status 3 only show a notice dialog and return before the detail page
                // is opened.
                if (groupGoodsListEntity?.status == 3) {
                    MessageDialog.MessageDialogBuilder(
                        mContext
                    )
                        .setTitle("温馨提示")
                        .setContent(
                            mContext?.getString(R.string.agreement_part1)
                        )
                        .setSureText("确定")
                        .setShowCancel(false)
                        .build()
                        .show()
                    return
                }
                //到拼单详情
                ARouter.getInstance()
                    .build("/group/GroupGoodsDetailActivity")
                    .withString(
                        "goodsId", groupGoodsListEntity?.id.toString()
                    )
                    .navigation()
            }

        })

    }


    internal var kinKongList: List<KinKongCateEntity>? = null


    /**
     * 金刚位横幅数据
     */
    private fun doKongKin(helper: BaseViewHolder?, item: ShopUIEntity) {
        val rvItem: RecyclerView? = helper?.getView(R.id.rvListTitle)
        val banner: Banner<KinKongCateEntity, KingKongBannerAdapter>? = helper?.getView(R.id.mKingKongPager)
        val llDot: LinearLayout? = helper?.getView(R.id.llDot)
         val layoutParams: ViewGroup.LayoutParams? = llDot?.getLayoutParams()
            // The dot container is 12dp wide when there is exactly one category, and 24dp
            // otherwise, including when the list is null.
            if (kinKongList!=null && kinKongList?.size==1) {
                layoutParams?.width = DisplayUtils.dp2px(mContext, 12)
            } else {
                layoutParams?.width = DisplayUtils.dp2px(mContext, 24)
            }

        llDot?.setLayoutParams(layoutParams)
        llDot?.removeAllViews()
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The selected-dot indicator is 12dp by 4dp.
        params.width = DisplayUtils.dp2px(mContext, 12)
        params.height = DisplayUtils.dp2px(mContext, 4)
        val selectedView = View(mContext)
        // The first category's colour is used only when there is more than one category and the
        // colour is non-empty. Otherwise the theme colour or the default drawable applies.
        if (kinKongList!=null && kinKongList!!.size > 1 && !LocalStringUtils.isEmpty(
                kinKongList!![0].colour
            )) {
            ShapeUtils.changeViewBackground(selectedView, 4, 3, kinKongList!![0].colour)
        } else if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeViewBackground(selectedView, 4, 3)
        } else {
            selectedView.background = ContextCompat.getDrawable(
                mContext,
                R.drawable.mall_shape_fc0338_3_fill
            )
        }

        selectedView.layoutParams = params
        llDot?.addView(selectedView)
        // Color.parseColor throws IllegalArgumentException for a value it cannot parse, so the
        // background must be a valid colour string.
        if (!TextUtils.isEmpty(item.box?.background)) {
            val llGroup: ViewGroup? = helper?.getView(R.id.llGroup)
            llGroup?.setBackgroundColor(Color.parseColor(
                if (item.box?.background?.isNullOrEmpty()!!) "#ffffff" else item.box?.background
            ))
        }
        // Up to 5 categories are laid out as a grid with one column per category; a null list uses
        // one column. More than 5 switch to a horizontal layout via CenterLayoutManager.
        val layoutManager: RecyclerView.LayoutManager = if ((kinKongList?.size ?: 0) <= 5) {
            GridLayoutManager(mContext, if(kinKongList==null) 1 else kinKongList!!.size)
        } else {
            CenterLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        }
        rvItem?.setLayoutManager(layoutManager)
        // Passes the same grid-or-scroll decision used for the layout manager, so the items match
        // the layout.
        val kinKongAdapter = KinKongAdapter((kinKongList?.size ?: 0) <= 5)
        rvItem?.setAdapter(kinKongAdapter)

        kinKongAdapter.setNewData(kinKongList)

        if (kinKongList!=null && kinKongList!!.isNotEmpty()) {
            val kinKongCateEntity = kinKongList!![0]
            //如果是一排 动态设置轮播图高度
            if ((kinKongCateEntity.kongKimChildList?.size ?: 0) <= 5) {
                if (kinKongCateEntity.style == 1 && kinKongCateEntity.headline == 1) {
                    banner?.layoutParams?.height = DisplayUtils.dp2px(mContext, 115)
                } else if (kinKongCateEntity.style == 1 && kinKongCateEntity.headline != 1) {
                    banner?.layoutParams?.height = DisplayUtils.dp2px(mContext, 105)
                } else if (kinKongCateEntity.style != 1 && kinKongCateEntity.headline == 1) {
                    banner?.layoutParams?.height = DisplayUtils.dp2px(mContext, 85)
                } else {
                    banner?.layoutParams?.height = DisplayUtils.dp2px(mContext, 70)
                }
                banner?.requestLayout()
            }
            //如果是两排 动态设置轮播图高度
            else if ((kinKongCateEntity.kongKimChildList?.size ?: 0) <= 10) {
                if (kinKongCateEntity.style == 1 && kinKongCateEntity.headline == 1) {
                    banner?.layoutParams?.height = DisplayUtils.dp2px(mContext, 195)
                } else if (kinKongCateEntity.style == 1 && kinKongCateEntity.headline != 1) {
                    banner?.layoutParams?.height = DisplayUtils.dp2px(mContext, 180)
                } else if (kinKongCateEntity.style != 1 && kinKongCateEntity.headline == 1) {
                    banner?.layoutParams?.height = DisplayUtils.dp2px(mContext, 170)
                } else {
                    banner?.layoutParams?.height = DisplayUtils.dp2px(mContext, 155)
                }
                banner?.requestLayout()
            } else {
                if (kinKongCateEntity.style == 1 && kinKongCateEntity.headline == 1) {
                    banner?.layoutParams?.height = DisplayUtils.dp2px(mContext, 275)
                } else if (kinKongCateEntity.style == 1 && kinKongCateEntity.headline != 1) {
                    banner?.layoutParams?.height = DisplayUtils.dp2px(mContext, 260)
                } else if (kinKongCateEntity.style != 1 && kinKongCateEntity.headline == 1) {
                    banner?.layoutParams?.height = DisplayUtils.dp2px(mContext, 250)
                } else {
                    banner?.layoutParams?.height = DisplayUtils.dp2px(mContext, 235)
                }
                banner?.requestLayout()
            }

            if (kinKongList != null) {
                // Tying the banner to the owner's lifecycle lets it follow that owner's start and
                // stop. Pages get 12 of page margin, and corners are rounded to 6dp.
                banner?.addBannerLifecycleObserver(owner)?.setAdapter(
                    KingKongBannerAdapter(
                        mContext, kinKongList))?.setBannerGalleryEffect(
                    0,
                    0, 12
                )?.setBannerRound(DisplayUtils.dp2px(mContext, 6).toFloat())
                    ?.setIndicator(RectangleIndicator(mContext), false)
            }
        }
        // A fresh listener is set on each bind, so it holds this bind's banner and adapter.
        kinKongAdapter.setOnItemClickListener(KinKongItemClickListener(banner, kinKongAdapter))

        //滑动底部指示器同步
        var x = 0f

        banner?.addOnPageChangeListener(KinKongPageChangeListener(
            kinKongAdapter, layoutManager, rvItem, selectedView, x, banner
        ))

    }

    /**
     * x arrives by value, so the listener works on its own copy; changes to it never reach the
     * local in doKongKin.
     */
    private inner class KinKongPageChangeListener(
        private val kinKongAdapter: KinKongAdapter,
        private val layoutManager: RecyclerView.LayoutManager,
        private val rvItem: RecyclerView?,
        private val selectedView: View,
        private var x: Float,
        private val banner: Banner<*, *>?
    ) : OnPageChangeListener {

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            position2: Int
        ) {

        }

        override fun onPageSelected(p0: Int) {

        }

        override fun onPageScrollStateChanged(p0: Int) = Unit

    }

    private class KinKongItemClickListener(
        private val banner: Banner<*, *>?,
        private val kinKongAdapter: KinKongAdapter
    ) : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            if (ClickUtils.isFastDoubleClick()) return
            // A full refresh redraws every item so the highlight moves to the tapped one.
            kinKongAdapter.dotPosition = position
            kinKongAdapter.notifyDataSetChanged()
            // The banner jumps only for lists of 1 to 4 items and only when the first item is
            // tapped.
            if ((adapter.data.size in 1..4) && position == 0) {
                banner?.setCurrentItem(position)
            }
        }

    }

}
