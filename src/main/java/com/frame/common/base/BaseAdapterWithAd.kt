/*
 * Adapter for a RecyclerView that mixes goods rows with advertisement rows, using the item type of
 * each GoodsEntityWithAd. convert sends goods to the subclass's showGoodsItem and sends each ad
 * type to its own binder. isSingleAd, set through setAdItemType, changes how ad images are sized
 * and how wide the ad margins are. An ad click parses the ad's skip JSON into a ToActivityEntity
 * and navigates with ToActivityUtils.
 */
package com.frame.common.base

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.R
import com.frame.common.entity.AdEntity
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.utils.ToActivityUtils
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ScreenUtil

/**
 * The base adapter starts with a null data list; rows are supplied later through the usual
 * BaseQuickAdapter data methods.
 */
abstract class BaseAdapterWithAd<T>(layoutId: Int) :
    BaseMultiItemQuickAdapter<GoodsEntityWithAd<T>, BaseViewHolder>(null) {
    var isSingleAd = false

    init {
        // item types: 1 goods, 2 double ad, 3 single ad, 4 footer
        addItemType(2, R.layout.common_item_mall_add_double)
        // Goods rows use the layout that the subclass passes in, so each subclass picks its own
        // goods cell.
        addItemType(1, layoutId)
        addItemType(3, R.layout.common_item_mall_add_single)
        addItemType(4, R.layout.common_item_my_footprints_header)
    }

    abstract fun showGoodsItem(helper: BaseViewHolder?, data: T?)

    /**
     * Binds a type-2 ad. The width passed to the image loader is 24dp in single mode; otherwise it
     * is half the screen width plus 15dp. For example, a 1080px-wide screen at density 3 gives 540
     * + 45 = 585px.
     */
    private fun showAds(helper: BaseViewHolder?, adEntity: AdEntity) {
        if (helper != null) {
            val img = helper.getView<ImageView>(R.id.img)
            if (isSingleAd) {
                GlideImageUtil.loadFitWidthImage(
                    mContext,
                    adEntity.getPicPath(),
                    DisplayUtils.dp2px(mContext, 24),
                    img
                )
            } else {
                GlideImageUtil.loadFitWidthImage(
                    mContext,
                    adEntity.getPicPath(),
                    ScreenUtil(mContext).getScreenSize("width") / 2 + DisplayUtils.dp2px(
                        mContext,
                        15
                    ),
                    img
                )
            }
            val adRoot = helper.getView<View?>(R.id.csy_ad_root)
            if (adRoot != null) {
                if (isSingleAd) {
                    // The margins can only be set on RecyclerView.LayoutParams; any other params
                    // type leaves the margins unchanged.
                    val params = run {
                        val layoutParams = adRoot.layoutParams
                        if (layoutParams is RecyclerView.LayoutParams) {
                            layoutParams
                        } else {
                            null
                        }
                    }
                    if (params != null) {
                        params.setMarginStart(DisplayUtils.dp2px(mContext, 5))
                        params.setMarginEnd(DisplayUtils.dp2px(mContext, 5))
                        adRoot.setLayoutParams(params)
                    }
                } else {
                    val params = run {
                        val layoutParams = adRoot.layoutParams
                        if (layoutParams is RecyclerView.LayoutParams) {
                            layoutParams
                        } else {
                            null
                        }
                    }
                    if (params != null) {
                        params.setMarginStart(DisplayUtils.dp2px(mContext, 5))
                        // In double mode the end margin is 4dp against a 5dp start margin, while
                        // single mode uses 5dp on both sides.
                        params.setMarginEnd(DisplayUtils.dp2px(mContext, 4))
                        adRoot.setLayoutParams(params)
                    }
                }
                // The cast to Activity requires the adapter's context to be an Activity; another
                // context type throws when the ad is clicked.
                adRoot.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        ToActivityUtils.toActivity(
                            mContext as Activity, GsonUtils.parseJSON(
                                adEntity.getSkipPlat(),
                                ToActivityEntity::class.java
                            )
                        )
                    }
                })
            }
        }
    }

    /**
     * Writes the ad's picture path as plain text into tvTime, and sets null when there is no ad
     * entity.
     */
    private fun showFooterAds(helper: BaseViewHolder?, adEntity: AdEntity?) {
        if (helper != null) {
            helper.setText(R.id.tvTime, adEntity?.getPicPath())
        }
    }

    /**
     * Same image sizing as showAds but with a 20dp extra in double mode, and no margin change.
     * csy_ad_root must exist in the layout, because it is used without a null check.
     */
    private fun showOrderAds(helper: BaseViewHolder?, adEntity: AdEntity) {
        if (helper != null) {
            val img = helper.getView<ImageView>(R.id.img)
            if (isSingleAd) {
                GlideImageUtil.loadFitWidthImage(
                    mContext,
                    adEntity.getPicPath(),
                    DisplayUtils.dp2px(mContext, 24),
                    img
                )
            } else {
                GlideImageUtil.loadFitWidthImage(
                    mContext,
                    adEntity.getPicPath(),
                    ScreenUtil(mContext).getScreenSize("width") / 2 + DisplayUtils.dp2px(
                        mContext,
                        20
                    ),
                    img
                )
            }
            helper.getView<View>(R.id.csy_ad_root).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    ToActivityUtils.toActivity(
                        mContext as Activity, GsonUtils.parseJSON(
                            adEntity.getSkipPlat(),
                            ToActivityEntity::class.java
                        )
                    )
                }
            })
        }
    }

    /**
     * Item types with no branch here are left unbound.
     */
    override fun convert(helper: BaseViewHolder?, item: GoodsEntityWithAd<T>) {
        when (item.itemType) {
            1 -> showGoodsItem(helper, item.getGoodsData())
            2 -> {
                val adEntity = item.getAdEntity()
                showAds(helper, adEntity)
            }

            3 -> {
                val adEntity = item.getAdEntity()
                showOrderAds(helper, adEntity)
            }

            4 -> {
                val adEntity = item.getAdEntity()
                showFooterAds(helper, adEntity)
            }
        }
    }

    /**
     * 单独设置广告位置的样式
     *
     * @param isSingleAd 是否设置为广告位置独占整行
     */
    fun setAdItemType(isSingleAd: Boolean) {
        this.isSingleAd = isSingleAd
    }
}
