package com.app.mall.ui.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.base.ui.util.DpUtil
import com.app.mall.R
import com.app.mall.entity.KinKongCateEntity
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.ui.adapter.ImageBannerAdapter
import com.frame.core.entity.ShopUIEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ScreenUtil
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.ShapeUtils
import com.frame.core.widget.CenterLayoutManager
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.listener.OnPageChangeListener
import kotlin.jvm.internal.Ref

/**
 * Binds the mall second-page sections by item type. owner, which may be null, is handed to each
 * banner as its lifecycle owner.
 */
class MallSecondPageAdapter(
    data: List<ShopUIEntity>?,
    private val owner: LifecycleOwner?
) : BaseMultiItemQuickAdapter<ShopUIEntity, BaseViewHolder>(data) {


    var onSuccessClickListener: OnSuccessClickListener? = null

    private var background: String? = null

    var kinKongList: List<KinKongCateEntity>? = null

    /**
     * Receives the target of a tapped banner item.
     */
    interface OnSuccessClickListener {
        fun setToActivity(entity: ToActivityEntity)
    }

    private fun getBannerView(helper: BaseViewHolder?, entity: ShopUIEntity) {
        val banner = helper?.getView<Banner<ShopUIEntity.ListEntity, ImageBannerAdapter>>(R.id.banner)
        val params = banner?.layoutParams
        val width: Int = ScreenUtil(mContext).getScreenSize("width") - DpUtil.dp2px(mContext, 24f)
        // Height keeps a 351:94 ratio to the width, which is the screen width minus 24dp. For
        // example, on a 1080px screen at density 3 that is 1080 - 72 = 1008px wide, and 1008 * 94
        // / 351 = 269px high (integer division drops the .95).
        val height: Int = width * 94 / 351
        params?.width = width
        params?.height = height
        banner?.layoutParams = params
        val flAllBg = helper?.getView<FrameLayout>(R.id.flAllBg)
        // showType "1" paints the frame a single colour, "2" a gradient from the box colour to
        // white, and "3" a gradient from the first banner item's colour to white.
        if (entity?.box?.showType == "1") {
//            单色 1
            flAllBg?.setBackgroundColor(ShapeUtil.parseBackground(entity.box?.background))
        }
        if (entity?.box?.showType == "2") {
//            渐变 2
            val colors = intArrayOf(
                ShapeUtil.parseBackground(entity.box?.background),
                ShapeUtil.parseBackground("#FFFFFF")
            )
            val drawable = GradientDrawable(ShapeUtil.setAngle("180"), colors)
            flAllBg?.background = drawable
        }
        // The adapter is only attached when there are items. Without it the banner shows nothing.
        if (entity?.list != null) {
            if (banner != null) {
                banner.addBannerLifecycleObserver(owner)
                    ?.setAdapter(
                        ImageBannerAdapter(
                            mContext,
                            entity.list as MutableList<ShopUIEntity.ListEntity>
                        )
                    )
                    ?.setBannerRound(DisplayUtils.dp2px(mContext, 6).toFloat())
                    ?.setIndicator(RectangleIndicator(mContext), true)
            }
        }
        if (entity?.box?.showType == "3") {
//            图片取色 3
            var colors = if (entity.list.isNullOrEmpty()) {
                // With no banner items there is no colour to take, so a fixed start colour is
                // used.
                intArrayOf(
                    ShapeUtil.parseBackground("#FC0338"),
                    ShapeUtil.parseBackground("#FFFFFF")
                )

            } else {
                intArrayOf(
                    ShapeUtil.parseBackground(entity.list?.get(0)?.background),
                    ShapeUtil.parseBackground("#FFFFFF")
                )
            }
            val drawable = GradientDrawable(ShapeUtil.setAngle("180"), colors)
            flAllBg?.background = drawable
        }
        // The position is used as an index into entity.list, and items without a url are not
        // forwarded.
        banner?.setOnBannerListener(OnBannerListener<ShopUIEntity.ListEntity> { _, position ->
            entity.list?.get(position)?.url?.let {
                onSuccessClickListener?.setToActivity(
                    it
                )
            }
        })
    }

    /**
     * 辅助空白
     */
    private fun getAuxiliaryBlank(helper: BaseViewHolder?, item: ShopUIEntity) {
        val view = helper?.getView<View>(R.id.view)
        val flAllBg = helper?.getView<FrameLayout>(R.id.flAllBg)
        view?.setBackgroundColor(
            ShapeUtil.parseBackground(item?.box?.background)
        )
        // An empty height means a zero-height blank. A non-numeric value makes toInt throw.
        val height = if (item?.box?.height.isNullOrEmpty()) 0 else item?.box?.height?.toInt()!!
        val params = view?.layoutParams
        params?.width = LinearLayout.LayoutParams.MATCH_PARENT
        params?.height = DisplayUtils.dp2px(
            mContext,
            height
        )
        flAllBg?.layoutParams = params
        // The margin becomes equal left and right padding in dp. Top and bottom stay 0.
        val padding =
            if (item?.box?.margin.isNullOrEmpty()) 0 else item?.box?.margin?.toInt()?:0
        flAllBg?.setPadding(
            DisplayUtils.dp2px(
                mContext,
                ShapeUtil.parsePadding(padding.toString())
            ),
            0,
            DisplayUtils.dp2px(
                mContext,
                ShapeUtil.parsePadding(padding.toString())
            ),
            0
        )
    }

    private fun doKongKin(helper: BaseViewHolder?, item: ShopUIEntity) {
        val linearLayoutManager: LinearLayoutManager
        val rvListTitle = helper?.getView<RecyclerView>(R.id.rvListTitle)
        val mKingKongPager = helper?.getView<Banner<KinKongCateEntity, KingKongBannerAdapter>>(R.id.mKingKongPager)
        val llDot = helper?.getView<LinearLayout>(R.id.llDot)
        val params = llDot?.getLayoutParams()
        // With a single category the track is as wide as the 12dp dot, so it has no room to move.
        // Otherwise the track is 24dp, twice the dot.
        if (kinKongList != null && kinKongList?.size == 1) {
            params?.width = DisplayUtils.dp2px(mContext, 12)
        } else {
            params?.width = DisplayUtils.dp2px(mContext, 24);
        }
        llDot?.setLayoutParams(params)
        // Clears the previous dot, so rebinding the holder never stacks several dots in the track.
        llDot?.removeAllViews()
        val params1 =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params1?.width  = DisplayUtils.dp2px(mContext,12)
        params1?.height = DisplayUtils.dp2px(mContext,4)
        val view = View(mContext)
        // The first category's colour tints the dot only when there is more than one category and
        // that colour is set. Otherwise the shared theme shape or the default drawable is used.
        if (kinKongList != null && kinKongList?.size!! > 1) {
            if (!LocalStringUtils.isEmpty(kinKongList!![0]?.colour)) {
                ShapeUtils.changeViewBackground(view, 4, 3, kinKongList!![0]?.colour)
            } else {
                if (ShapeUtils.isNeedChange) {
                    ShapeUtils.changeViewBackground(view, 4, 3)
                } else {
                    view.background = ContextCompat.getDrawable(
                        mContext,
                        R.drawable.mall_shape_fc0338_3_fill
                    )
                }
            }
        } else {
            if (ShapeUtils.isNeedChange) {
                ShapeUtils.changeViewBackground(view, 4, 3)
            } else {
                view.background = ContextCompat.getDrawable(
                    mContext,
                    R.drawable.mall_shape_fc0338_3_fill
                )
            }
        }
        view.layoutParams = params1
        llDot?.addView(view)
        val llGroup = helper?.getView<ConstraintLayout>(R.id.llGroup)
        //设置背景色
        llGroup?.setBackgroundColor(Color.parseColor(if (item?.box?.background.isNullOrEmpty()) "#ffffff" else item.box?.background))
        // Five or fewer categories get one grid column each, so they fit in one row. More than
        // five scroll horizontally instead.
        linearLayoutManager = if ((kinKongList?.size ?: 0) <= 5) {
            GridLayoutManager(mContext, kinKongList?.size ?: 1)
        } else {
            CenterLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        }
        rvListTitle?.layoutManager = linearLayoutManager
        // The flag must match the layout manager choice above, so both use the same five-item
        // threshold.
        val kinKongAdapter = KinKongAdapter((kinKongList?.size ?: 0) <= 5)
        rvListTitle?.adapter = kinKongAdapter
        kinKongAdapter.setNewData(kinKongList)
        var kongKimChildList: KinKongCateEntity? = null
        if (kinKongList?.isNotEmpty() == true) {
            kongKimChildList = kinKongList?.get(0)
            // The pager height depends only on the first category's child count (up to 5, up to
            // 10, more) and its style and headline flags. Every category page shares that height.
            if ((kongKimChildList?.kongKimChildList?.size ?: 0) <= 5) {
                val layoutParams = mKingKongPager?.layoutParams
                layoutParams?.height =
                    if (kongKimChildList != null && kongKimChildList?.style == 1 && kongKimChildList?.headline == 1) DisplayUtils.dp2px(
                        mContext,
                        120
                    ) else {
                        if (kongKimChildList != null && kongKimChildList?.style == 1 && kongKimChildList?.headline != 1) DisplayUtils.dp2px(
                            mContext,
                            110
                        ) else {
                            if (kongKimChildList != null && kongKimChildList?.style == 1) DisplayUtils.dp2px(
                                mContext,
                                75
                            ) else {
                                if (kongKimChildList != null && kongKimChildList?.headline == 1) DisplayUtils.dp2px(
                                    mContext,
                                    90
                                ) else {
                                    DisplayUtils.dp2px(
                                        mContext,
                                        75
                                    )
                                }
                            }

                        }

                    }

                // The layout params were changed in place rather than reassigned, so a new layout
                // must be requested for the height to apply.
                mKingKongPager?.requestLayout()
            } else if ((kongKimChildList?.kongKimChildList?.size ?: 0) <= 10) {
                val layoutParams = mKingKongPager?.layoutParams
                layoutParams?.height =
                    if (kongKimChildList != null && kongKimChildList?.style == 1 && kongKimChildList?.headline == 1) DisplayUtils.dp2px(
                        mContext,
                        200
                    ) else {
                        if (kongKimChildList != null && kongKimChildList?.style == 1 && kongKimChildList?.headline != 1) DisplayUtils.dp2px(
                            mContext,
                            185
                        ) else {
                            if (kongKimChildList != null && kongKimChildList?.style == 1) DisplayUtils.dp2px(
                                mContext,
                                160
                            ) else {
                                if (kongKimChildList != null && kongKimChildList?.headline == 1) DisplayUtils.dp2px(
                                    mContext,
                                    175
                                ) else {
                                    DisplayUtils.dp2px(
                                        mContext,
                                        160
                                    )
                                }
                            }

                        }

                    }

                mKingKongPager?.requestLayout()
            } else {
                val layoutParams = mKingKongPager?.layoutParams
                layoutParams?.height =
                    if (kongKimChildList != null && kongKimChildList?.style == 1 && kongKimChildList?.headline == 1) DisplayUtils.dp2px(
                        mContext,
                        280
                    ) else {
                        if (kongKimChildList != null && kongKimChildList?.style == 1 && kongKimChildList?.headline != 1) DisplayUtils.dp2px(
                            mContext,
                            265
                        ) else {
                            if (kongKimChildList != null && kongKimChildList?.style == 1) DisplayUtils.dp2px(
                                mContext,
                                240
                            ) else {
                                if (kongKimChildList != null && kongKimChildList?.headline == 1) DisplayUtils.dp2px(
                                    mContext,
                                    255
                                ) else {
                                    DisplayUtils.dp2px(
                                        mContext,
                                        240
                                    )
                                }
                            }

                        }

                    }

                mKingKongPager?.requestLayout()
            }
            if (kinKongList != null && mKingKongPager != null) {
                // The second setIndicator argument is false because position is shown by the llDot
                // track instead.
                mKingKongPager?.addBannerLifecycleObserver(owner)
                    ?.setAdapter(KingKongBannerAdapter(mContext, kinKongList))
                    ?.setBannerGalleryEffect(0, 0, 12)
                    ?.setBannerRound(DisplayUtils.dp2px(mContext, 6).toFloat())
                    ?.setIndicator(RectangleIndicator(mContext), false)
            }

        }
        // 点击分类切换到对应的页
        kinKongAdapter.setOnItemClickListener { _, _, position ->
            mKingKongPager?.setCurrentItem(position)
            kinKongAdapter.setIndexPage(position)
        }
        // Holds the latest dot offset, which the page listener below writes.
        val scrolled = Ref.FloatRef()
        scrolled.element = 0F
        mKingKongPager?.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // 指示条随翻页移动
                val count = kinKongList?.size ?: 0
                if (count > 1) {
                    // The dot slides across the 12dp left over in the 24dp track. For example,
                    // with 3 categories at position 1 and offset 0 it moves 1 / 2 * 12dp = 6dp,
                    // and on the last page it moves the full 12dp. The count > 1 guard keeps count
                    // - 1 from being zero.
                    scrolled.element =
                        (position + positionOffset) / (count - 1) * DisplayUtils.dp2px(mContext, 12)
                    view.translationX = scrolled.element
                }
            }

            override fun onPageSelected(position: Int) {
                kinKongAdapter.setIndexPage(position)
                // Both layout managers extend LinearLayoutManager, so this works in grid and
                // horizontal mode. The titles only scroll when the selected one is not fully
                // visible.
                val leftIndex = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                val rightIndex = linearLayoutManager.findLastCompletelyVisibleItemPosition()
                if (position < leftIndex || position > rightIndex) {
                    rvListTitle?.smoothScrollToPosition(position)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

}
