/*
 * Fills the activity share card on the main thread from the JSON entity. It then loads the poster
 * picture with ActivityShareImageConsumer as the callback, and that callback leads on to the
 * poster share.
 */
package com.frame.common.widget

import android.text.TextUtils
import app.ui.util.DpUtil
import com.frame.common.entity.DiyActEntity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ScreenUtil
import com.frame.core.utils.ShapeUtil
import com.frame.core.zxing.encode.CodeCreator

class ActivityShareRunnable(val callback: ShareAppInitCallback, private val json: String?) : Runnable {
    override fun run() {
        // If parsing yields null, no view changes and no share starts.
        val diyActEntity = GsonUtils.parseJSON(json, DiyActEntity::class.java) ?: return
        // Side of the square code; a 1080 px wide screen gives (1080 - 80) / 4 = 250 px.
        val width = (ScreenUtil(callback.fragment.context).getScreenSize("width") - 80) / 4
        // Without mtxcxCode, a QR code for shareLink is drawn at that size; otherwise the view is
        // set to that square and the mtxcxCode image is loaded into it.
        if (TextUtils.isEmpty(diyActEntity.mtxcxCode)) {
            val codeBitmap = CodeCreator.createQRCode(diyActEntity.shareLink, width, width, null)
            callback.fragment.imgDiyActQRCode?.setImageBitmap(codeBitmap)
        } else {
            val layoutParams = callback.fragment.imgDiyActQRCode?.layoutParams
            layoutParams?.let {
                it.width = width
                it.height = width
            }
            layoutParams?.let { callback.fragment.imgDiyActQRCode?.layoutParams = it }
            GlideImageUtil.loadFitCenterImage(callback.fragment.context, diyActEntity.mtxcxCode, callback.fragment.imgDiyActQRCode)
        }
        var infoLp = callback.fragment.llShareDiyActInfo?.layoutParams
        infoLp?.let {
            // If dpToPx(100f) gives 300 on a 1080 px screen, the card is 780 wide and 780 * 4 / 3
            // = 1040 high.
            it.width = ScreenUtil(callback.fragment.context).getScreenSize("width") - DpUtil.dpToPx(100f)
            it.height = (ScreenUtil(callback.fragment.context).getScreenSize("width") - DpUtil.dpToPx(100f)) * 4 / 3
        }
        // A null colour falls back to the fixed default hex colour.
        callback.fragment.llShareDiyActInfo?.setBackgroundColor(ShapeUtil.parseColor(diyActEntity.colour ?: "#3DABFD"))
        callback.fragment.llShareDiyActInfo?.layoutParams = infoLp
        GlideImageUtil.loadFitWidthImageWithCallback(callback.fragment.context, diyActEntity.img, DpUtil.dpToPx(100f), callback.fragment.iv_diy_act_poster,
                ActivityShareImageConsumer(this))
    }
}
