package com.frame.common.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.frame.common.entity.GoodsDetailAdBean
import com.frame.common.entity.GoodsDetailAdParams
import com.frame.common.utils.ToActivityUtils
import com.frame.core.entity.H5ExtraBean
import com.frame.core.utils.GlideImageUtil
import app.goods.share.ShareImageHelper
import io.reactivex.functions.Consumer

/**
 * Ad strip on goods details: fetches the platform's detail ads and shows their pictures; a tap
 * opens the ad's target for the goods set in setGoodsInfo.
 */
class GoodsDetailAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private var goodsInfo: H5ExtraBean? = null

    init {
        orientation = VERTICAL
    }

    fun setGoodsInfo(info: H5ExtraBean?) {
        goodsInfo = info
    }

    /** type names the page that shows the strip (the withdraw page passes 2); every page asks the same list. */
    @JvmOverloads
    fun getData(params: GoodsDetailAdParams?, type: Int = 1) {
        ShareImageHelper.getInstance().fetchGoodsDetailAds(params ?: GoodsDetailAdParams(), Consumer { ads -> post { show(ads) } },
            Consumer { post { show(null) } })
    }

    private fun show(ads: List<GoodsDetailAdBean>?) {
        removeAllViews()
        visibility = if (ads.isNullOrEmpty()) GONE else VISIBLE
        ads?.forEach { ad ->
            val iv = ImageView(context)
            iv.adjustViewBounds = true
            addView(iv, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            GlideImageUtil.loadImage(context, ad.img, iv)
            iv.setOnClickListener {
                val url = ad.url ?: return@setOnClickListener
                (context as? Activity)?.let { ToActivityUtils.toActivity(it, url) }
            }
        }
    }
}
