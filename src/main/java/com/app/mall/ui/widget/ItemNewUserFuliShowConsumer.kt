/*
 * Expands or collapses a coupon area inside an ItemNewUserFuliView whenever the RxJava Consumer
 * receives a Boolean, and does all view work in a Runnable posted to the main looper. On true it
 * gives llTicketBac a wrap-content height and lays out ivCouponBac and ll in one of two modes
 * chosen by item's box showType. It then loads the head image and fills up to five image views,
 * iv1 to iv5, from shopEntity's list. On false it shrinks llTicketBac to zero height and zero top
 * margin. The two branches set opposite values for that height and margin, so calls can toggle the
 * area back and forth, and no state is kept between calls beyond what is written into the views.
 */
package com.app.mall.ui.widget

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.frame.core.entity.ShopUIEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import io.reactivex.functions.Consumer

/**
 * Reads two entities: shopEntity supplies the head-image check, the box margin and the image list,
 * while item supplies showType and the head-image URL; fuliView is the only view that is changed,
 * and the type parameter T is not used by any member.
 */
class ItemNewUserFuliShowConsumer<T>(
    private val shopEntity: ShopUIEntity,
    private val fuliView: ItemNewUserFuliView,
    private val item: ShopUIEntity
) : Consumer<Boolean> {
    override fun accept(show: Boolean) {
        // The Consumer can be called on any thread, and views must only be touched on the main
        // thread, so the work is always posted there; even on the main thread this defers it until
        // after the current message, and each call creates a new Handler.
        Handler(Looper.getMainLooper()).post(object :Runnable{
            override fun run() {
                if (show) {// true: 展开券区域;false: 收起券区域

                    // The type check guards the cast on the next line; if llTicketBac's parent
                    // gives some other LayoutParams type, the height and margin are left
                    // unchanged.
                    if (fuliView.llTicketBac?.layoutParams is LinearLayout.LayoutParams) {
                        val layoutParams: LinearLayout.LayoutParams =
                            fuliView.llTicketBac?.layoutParams as LinearLayout.LayoutParams
                        // WRAP_CONTENT undoes the zero height set by the collapse branch, so the
                        // area sizes to its content again.
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        layoutParams.topMargin = DisplayUtils.dp2px(fuliView.context, 10)
                        // Reassigning the params is what makes the view pick up the new height and
                        // margin, because setLayoutParams requests a new layout.
                        fuliView.llTicketBac?.layoutParams = layoutParams
                    }
                    // The safe cast yields null when the params are not
                    // ConstraintLayout.LayoutParams, and the margin steps below then skip that
                    // view.
                    val layoutParamsTicket: ConstraintLayout.LayoutParams? =
                        (fuliView.ivCouponBac?.layoutParams as? ConstraintLayout.LayoutParams)
                    val paramsll: ConstraintLayout.LayoutParams? =
                        (fuliView.ll?.layoutParams as? ConstraintLayout.LayoutParams)
                    // "1".equals is safe on a null showType, which falls through to the else mode,
                    // the same as any value other than "1".
                    if ("1".equals(item?.box?.showType)) {//大图模式
                        fuliView.llTicketBac?.setPadding(0, 0, 0, 0)
                        fuliView.ll?.visibility = View.GONE
                        //设置头图图片对齐父布局顶端
                        if (layoutParamsTicket != null) {
                            layoutParamsTicket.topMargin = 0
                            fuliView.ivCouponBac?.layoutParams = layoutParamsTicket
                        }
                        //设置品牌图片对齐父布局顶端
                        if (paramsll != null) {
                            paramsll.topMargin = 0
                            fuliView.ll?.layoutParams = paramsll
                        }
                        // In this mode ivCouponBac is rounded by 6dp through setMyRadius, while
                        // the other mode calls setMyRadiusTop with the same 6dp.
                        fuliView.ivCouponBac?.setMyRadius(DisplayUtils.dp2px(fuliView.context, 6))
                    } else {
                        //设置头图图片不对齐父布局顶
                        if (layoutParamsTicket != null) {
                            // Both views get a 10dp top margin here, and llTicketBac gets 10dp of
                            // bottom padding, as opposed to zero margins and no padding in the "1"
                            // mode.
                            layoutParamsTicket.topMargin = DisplayUtils.dp2px(fuliView.context, 10)
                            fuliView.ivCouponBac?.layoutParams = layoutParamsTicket
                        }
                        //设置品牌图片不对齐父布局顶端
                        if (paramsll != null) {
                            paramsll.topMargin = DisplayUtils.dp2px(fuliView.context, 10)
                            fuliView.ll?.layoutParams = paramsll
                        }
                        fuliView.llTicketBac?.setPadding(
                            0, 0, 0, DisplayUtils.dp2px(
                                fuliView.context, 10
                            )
                        )
                        fuliView.ll?.visibility = View.VISIBLE
                        fuliView.ivCouponBac?.setMyRadiusTop(
                            DisplayUtils.dp2px(
                                fuliView.context, 6
                            )
                        )
                    }

                    // The head image is loaded only when shopEntity's box has a non-empty img, but
                    // the URL handed to the loader is item's box img; the third argument is twice
                    // the box margin in dp, for example 24dp when margin is missing or not a
                    // number and falls back to 12.
                    if (!shopEntity.getBox()?.img.isNullOrEmpty()) {
                        GlideImageUtil.loadFitWidthImageWithCallback(
                            fuliView.context,
                            item.box?.img,
                            DisplayUtils.dp2px(fuliView.context, (shopEntity.box?.margin?.toIntOrNull() ?: 12) * 2),
                            fuliView.ivCouponBac,
                            Consumer { resource ->
                            })
                    }
                    // Images are filled only when the list has entries and showType is not "1";
                    // otherwise the else branch at the end runs.
                    if (!shopEntity.list.isNullOrEmpty() && !"1".equals(item.box?.showType)) {
                        fuliView.ll?.visibility = View.VISIBLE
                        // Entries with a null or empty img are dropped before counting, so the
                        // count and every position read below refer only to entries with an image.
                        val imgList = shopEntity.list?.filter { !it.img.isNullOrEmpty() }
                        // The fallback of 1 applies only when imgList is null.
                        val imgListSize = imgList?.size?:1
                        // A showType that is null or not a whole number counts as 1.
                        val showTypeSize = item.box?.showType?.toIntOrNull()?:1
                        // viewSize is the smaller of the image count and showType: showType "3"
                        // with 5 images gives 3, and showType "4" with 2 images gives 2.
                        val viewSize = if (imgListSize > showTypeSize) item.box?.showType?.toIntOrNull()?:1 else imgListSize
                        // viewSize 0, which happens when no entry has an image, and values above 5
                        // match no branch, so iv1 to iv5 keep whatever visibility and images they
                        // already had.
                        when (viewSize) { //有图片的item
                            // For one image the third loader argument is 16dp plus twice the
                            // margin, for example 16 + 12 * 2 = 40dp when the margin falls back to
                            // 12.
                            1 -> {
                                fuliView.iv1?.visibility = View.VISIBLE
                                // GONE rather than INVISIBLE, so the hidden views take no space in
                                // the row.
                                fuliView.iv2?.visibility = View.GONE //仅展示第一个图
                                fuliView.iv3?.visibility = View.GONE
                                fuliView.iv4?.visibility = View.GONE
                                fuliView.iv5?.visibility = View.GONE
                                // Images are read by position from the same filtered list the
                                // count came from, so entries without an img are skipped.
                                GlideImageUtil.loadFitImageOrWidthWithCallback(
                                    fuliView.context,
                                    imgList?.get(0)?.img,
                                    DisplayUtils.dp2px(fuliView.context, 16 + (shopEntity?.box?.margin?.toIntOrNull() ?:12) * 2),
                                    fuliView.iv1,
                                    Consumer { resource ->
                                    })
                            }

                            // For two images the dp gap term is 24, and the nested dp values grow
                            // by 8 per extra image (32, 40, 48), that is 8dp times one more than
                            // the image count.
                            2 -> {
                                fuliView.iv1?.visibility = View.VISIBLE
                                fuliView.iv2?.visibility = View.VISIBLE //仅展示前两个图
                                fuliView.iv3?.visibility = View.GONE
                                fuliView.iv4?.visibility = View.GONE
                                fuliView.iv5?.visibility = View.GONE
                                // The value is the screen width minus a half share of the width
                                // left after the gap and both margins: with a 1080px screen, 72px
                                // for 24dp and 72px for the margin term, it is 1080 - (1080 - 72 -
                                // 72) * 1 / 2 = 1080 - 468 = 612; "* 1 / 2" is evaluated left to
                                // right in Int, so odd results are truncated.
                                GlideImageUtil.loadFitImageOrWidthWithCallback(
                                    fuliView.context,
                                    imgList?.get(0)?.img,
                                    (DisplayUtils.getScreenWidth(fuliView.context) - (DisplayUtils.getScreenWidth(fuliView.context)-
                                    DisplayUtils.dp2px(fuliView.context,24) -
                                    DisplayUtils.dp2px(fuliView.context, (shopEntity.box?.margin?.toIntOrNull() ?: 12) * 2)) *1/2),
                                    fuliView.iv1,
                                    Consumer { resource ->
                                    })
                                // The second view gets the same computed value as the first,
                                // reading position 1 of the filtered list.
                                GlideImageUtil.loadFitImageOrWidthWithCallback(
                                    fuliView.context,
                                    imgList?.get(1)?.img,
                                    (DisplayUtils.getScreenWidth(fuliView.context) - (DisplayUtils.getScreenWidth(fuliView.context)-
                                            DisplayUtils.dp2px(fuliView.context,24) -
                                            DisplayUtils.dp2px(fuliView.context, (shopEntity.box?.margin?.toIntOrNull() ?: 12) * 2)) *1/2),
                                    fuliView.iv2,
                                    Consumer { resource ->
                                    })

                            }

                            // Three images use a 32dp gap term and a one-third share.
                            3 -> {
                                fuliView.iv1?.visibility = View.VISIBLE
                                fuliView.iv2?.visibility = View.VISIBLE
                                fuliView.iv3?.visibility = View.VISIBLE //仅展示前三个图
                                fuliView.iv4?.visibility = View.GONE
                                fuliView.iv5?.visibility = View.GONE
                                // With a 1080px screen, 96px for 32dp and 72px for the margin
                                // term, it is 1080 - (1080 - 96 - 72) / 3 = 1080 - 304 = 776.
                                GlideImageUtil.loadFitImageOrWidthWithCallback(
                                    fuliView.context,
                                    imgList?.get(0)?.img,
                                    (DisplayUtils.getScreenWidth(fuliView.context) - (DisplayUtils.getScreenWidth(fuliView.context)-
                                            DisplayUtils.dp2px(fuliView.context,32) -
                                            DisplayUtils.dp2px(fuliView.context, (shopEntity.box?.margin?.toIntOrNull() ?: 12) * 2)) *1/3),
                                    fuliView.iv1,
                                    Consumer { resource ->
                                    })
                                GlideImageUtil.loadFitImageOrWidthWithCallback(
                                    fuliView.context,
                                    imgList?.get(1)?.img,
                                    (DisplayUtils.getScreenWidth(fuliView.context) - (DisplayUtils.getScreenWidth(fuliView.context)-
                                            DisplayUtils.dp2px(fuliView.context,32) -
                                            DisplayUtils.dp2px(fuliView.context, (shopEntity.box?.margin?.toIntOrNull() ?: 12) * 2)) *1/3),
                                    fuliView.iv2,
                                    Consumer { resource ->
                                    })
                                GlideImageUtil.loadFitImageOrWidthWithCallback(
                                    fuliView.context,
                                    imgList?.get(2)?.img,
                                    (DisplayUtils.getScreenWidth(fuliView.context) - (DisplayUtils.getScreenWidth(fuliView.context)-
                                            DisplayUtils.dp2px(fuliView.context,32) -
                                            DisplayUtils.dp2px(fuliView.context, (shopEntity.box?.margin?.toIntOrNull() ?: 12) * 2)) *1/3),
                                    fuliView.iv3,
                                    Consumer { resource ->
                                    })

                            }

                            // Four images use a 40dp gap term and a one-quarter share, and
                            // positions 0 to 3 of the filtered list are read.
                            4 -> {
                                fuliView.iv1?.visibility = View.VISIBLE
                                fuliView.iv2?.visibility = View.VISIBLE
                                fuliView.iv3?.visibility = View.VISIBLE
                                fuliView.iv4?.visibility = View.VISIBLE //仅展示前四个图
                                fuliView.iv5?.visibility = View.GONE
                                // With a 1080px screen, 120px for 40dp and 72px for the margin
                                // term, it is 1080 - (1080 - 120 - 72) / 4 = 1080 - 222 = 858.
                                GlideImageUtil.loadFitImageOrWidthWithCallback(
                                    fuliView.context,
                                    imgList?.get(0)?.img,
                                    (DisplayUtils.getScreenWidth(fuliView.context) - (DisplayUtils.getScreenWidth(fuliView.context)-
                                            DisplayUtils.dp2px(fuliView.context,40) -
                                            DisplayUtils.dp2px(fuliView.context, (shopEntity.box?.margin?.toIntOrNull() ?: 12) * 2)) *1/4),
                                    fuliView.iv1,
                                    Consumer { resource ->
                                    })
                                GlideImageUtil.loadFitImageOrWidthWithCallback(
                                    fuliView.context,
                                    imgList?.get(1)?.img,
                                    (DisplayUtils.getScreenWidth(fuliView.context) - (DisplayUtils.getScreenWidth(fuliView.context)-
                                            DisplayUtils.dp2px(fuliView.context,40) -
                                            DisplayUtils.dp2px(fuliView.context, (shopEntity.box?.margin?.toIntOrNull() ?: 12) * 2)) *1/4),
                                    fuliView.iv2,
                                    Consumer { resource ->
                                    })
                                GlideImageUtil.loadFitImageOrWidthWithCallback(
                                    fuliView.context,
                                    imgList?.get(2)?.img,
                                    (DisplayUtils.getScreenWidth(fuliView.context) - (DisplayUtils.getScreenWidth(fuliView.context)-
                                            DisplayUtils.dp2px(fuliView.context,40) -
                                            DisplayUtils.dp2px(fuliView.context, (shopEntity.box?.margin?.toIntOrNull() ?: 12) * 2)) *1/4),
                                    fuliView.iv3,
                                    Consumer { resource ->
                                    })
                                GlideImageUtil.loadFitImageOrWidthWithCallback(
                                    fuliView.context,
                                    imgList?.get(3)?.img,
                                    (DisplayUtils.getScreenWidth(fuliView.context) - (DisplayUtils.getScreenWidth(fuliView.context)-
                                            DisplayUtils.dp2px(fuliView.context,40) -
                                            DisplayUtils.dp2px(fuliView.context, (shopEntity.box?.margin?.toIntOrNull() ?: 12) * 2)) *1/4),
                                    fuliView.iv4,
                                    Consumer { resource ->
                                    })

                            }

                            // Five images use a 48dp gap term and a one-fifth share; this is the
                            // largest count with a branch, so it is the only case that makes iv5
                            // visible.
                            5 -> {
                                fuliView.iv1?.visibility = View.VISIBLE
                                fuliView.iv2?.visibility = View.VISIBLE
                                fuliView.iv3?.visibility = View.VISIBLE
                                fuliView.iv4?.visibility = View.VISIBLE
                                fuliView.iv5?.visibility = View.VISIBLE //展示5个图
                                // With a 1080px screen, 144px for 48dp and 72px for the margin
                                // term, it is 1080 - (1080 - 144 - 72) / 5 = 1080 - 172 = 908,
                                // with 864 / 5 = 172.8 truncated to 172.
                                GlideImageUtil.loadFitImageOrWidthWithCallback(
                                    fuliView.context,
                                    imgList?.get(0)?.img,
                                    (DisplayUtils.getScreenWidth(fuliView.context) - (DisplayUtils.getScreenWidth(fuliView.context)-
                                            DisplayUtils.dp2px(fuliView.context,48) -
                                            DisplayUtils.dp2px(fuliView.context, (shopEntity.box?.margin?.toIntOrNull() ?: 12) * 2)) *1/5),
                                    fuliView.iv1,
                                    Consumer { resource ->
                                    })
                                GlideImageUtil.loadFitImageOrWidthWithCallback(
                                    fuliView.context,
                                    imgList?.get(1)?.img,
                                    (DisplayUtils.getScreenWidth(fuliView.context) - (DisplayUtils.getScreenWidth(fuliView.context)-
                                            DisplayUtils.dp2px(fuliView.context,48) -
                                            DisplayUtils.dp2px(fuliView.context, (shopEntity.box?.margin?.toIntOrNull() ?: 12) * 2)) *1/5),
                                    fuliView.iv2,
                                    Consumer { resource ->
                                    })
                                GlideImageUtil.loadFitImageOrWidthWithCallback(
                                    fuliView.context,
                                    imgList?.get(2)?.img,
                                    (DisplayUtils.getScreenWidth(fuliView.context) - (DisplayUtils.getScreenWidth(fuliView.context)-
                                            DisplayUtils.dp2px(fuliView.context,48) -
                                            DisplayUtils.dp2px(fuliView.context, (shopEntity.box?.margin?.toIntOrNull() ?: 12) * 2)) *1/5),
                                    fuliView.iv3,
                                    Consumer { resource ->
                                    })
                                GlideImageUtil.loadFitImageOrWidthWithCallback(
                                    fuliView.context,
                                    imgList?.get(3)?.img,
                                    (DisplayUtils.getScreenWidth(fuliView.context) - (DisplayUtils.getScreenWidth(fuliView.context)-
                                            DisplayUtils.dp2px(fuliView.context,48) -
                                            DisplayUtils.dp2px(fuliView.context, (shopEntity.box?.margin?.toIntOrNull() ?: 12) * 2)) *1/5),
                                    fuliView.iv4,
                                    Consumer { resource ->
                                    })
                                // Position 4 exists because viewSize 5 requires at least five
                                // filtered entries.
                                GlideImageUtil.loadFitImageOrWidthWithCallback(
                                    fuliView.context,
                                    imgList?.get(4)?.img,
                                    (DisplayUtils.getScreenWidth(fuliView.context) - (DisplayUtils.getScreenWidth(fuliView.context)-
                                            DisplayUtils.dp2px(fuliView.context,48) -
                                            DisplayUtils.dp2px(fuliView.context, (shopEntity.box?.margin?.toIntOrNull() ?: 12) * 2)) *1/5),
                                    fuliView.iv5,
                                    Consumer { resource ->
                                    })

                            }
                        }
                    } else {//列表为空或大图模式
                        fuliView.ll?.visibility = View.VISIBLE
                    }

                } else {
                    // Collapsing leaves the head image, ll and the image views as they are; only
                    // llTicketBac's height and top margin go to 0, and only when its params are
                    // LinearLayout.LayoutParams.
                    if (fuliView.llTicketBac?.layoutParams is LinearLayout.LayoutParams) {
                        val layoutParams: LinearLayout.LayoutParams =
                            fuliView.llTicketBac?.layoutParams as LinearLayout.LayoutParams
                        // A zero height hides the whole ticket area without changing its
                        // visibility, and the expand branch restores it with WRAP_CONTENT.
                        layoutParams.height = 0
                        layoutParams.topMargin = 0
                        fuliView.llTicketBac?.layoutParams = layoutParams
                    }
                }
            }
        })
    }


}
