/*
 * Fills in a poster for a web activity and shares it, running on the UI thread. A static flag on
 * PTH5ActFragment records that the poster image has loaded once. When the flag is set, the
 * existing layout is shared at once through sharePoster with mode 2. Otherwise the JSON is parsed
 * and the QR image is set. The container is then sized and coloured, and the poster image is
 * loaded; its load callback sets the flag and shares 1000 ms later.
 */
package com.frame.common.ui

import android.text.TextUtils
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.util.DpUtil
import com.frame.common.R
import com.frame.common.entity.DiyActEntity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ScreenUtil
import com.frame.core.utils.ShapeUtil
import com.frame.core.zxing.encode.CodeCreator
import io.reactivex.functions.Consumer

class PTH5ActActivityShareRunnable (
    private val callback: PTH5ActShareAppCallback,
    private val activityInfo: String?,
) : Runnable {

    private val fragment = callback.fragment

    override fun run() {
            if (PTH5ActFragment.isShareDiySuccess) {
                val llShareInfo = fragment.view!!.findViewById<ConstraintLayout>(R.id.llShareDiyActInfo)
                fragment.sharePoster(llShareInfo, 2)
                return
            }
            // JSON that is null or cannot be parsed ends the run, and nothing is shown or shared.
            val entity = GsonUtils.parseJSON(activityInfo, DiyActEntity::class.java) ?: return
            // This is the QR side in pixels; on a 1080-wide screen it is (1080 - 80) / 4 = 250.
            val size: Int = (ScreenUtil(fragment.mContext).getScreenSize("width") - 80) / 4
            // With no mtxcxCode, a QR bitmap is generated from shareLink. Otherwise the mtxcxCode
            // image is loaded into the same view, resized to size by size.
            if (TextUtils.isEmpty(entity.mtxcxCode)) {
                val img = CodeCreator.createQRCode(entity.shareLink, size, size, null)
                fragment.view!!.findViewById<ImageView>(R.id.imgDiyActQRCode)
                    .setImageBitmap(img)
            } else {
                val layoutParams =
                    fragment.view!!.findViewById<ImageView>(R.id.imgDiyActQRCode).layoutParams
                layoutParams.width = size
                layoutParams.height = size
                fragment.view!!.findViewById<ImageView>(R.id.imgDiyActQRCode).layoutParams =
                    layoutParams
                GlideImageUtil.loadFitCenterImage(
                    fragment.mContext, entity.mtxcxCode,
                    fragment.view!!.findViewById<ImageView>(R.id.imgDiyActQRCode)
                )
            }
            val llShareDiyActInfo =
                fragment.view!!.findViewById<ConstraintLayout>(R.id.llShareDiyActInfo)
            val layoutParams = llShareDiyActInfo.layoutParams
            // The container is the screen width minus 100dp, at a 3:4 ratio. At 1080 px with 100dp
            // = 300 px, it is 780 by 1040.
            layoutParams.width = ScreenUtil(fragment.mContext).getScreenSize("width") -
                    DpUtil.dpToPx(100f)
            layoutParams.height = (ScreenUtil(fragment.mContext).getScreenSize("width") -
                    DpUtil.dpToPx(100f)) * 4 / 3

            // A null colour falls back to the fixed default.
            fragment.view!!.findViewById<ConstraintLayout>(R.id.llShareDiyActInfo)
                .setBackgroundColor(ShapeUtil.parseColor(entity.colour ?: "#3DABFD"))

            fragment.view!!
                .findViewById<ConstraintLayout>(R.id.llShareDiyActInfo).layoutParams = layoutParams

            GlideImageUtil.loadFitWidthImageWithCallback(
                fragment.mContext, entity.img, DpUtil.dpToPx(100f),
                fragment.view!!
                    .findViewById<ImageView>(R.id.iv_diy_act_poster), Consumer<Array<Int?>?> {
                    // The safe calls mean that if the view is destroyed during loading or the
                    // delay, the share is skipped rather than throwing.
                    PTH5ActFragment.isShareDiySuccess = true
                    fragment.view?.findViewById<ImageView>(R.id.imgDiyActQRCode)
                        ?.postDelayed({
                            fragment.view?.findViewById<ConstraintLayout>(
                                R.id.llShareDiyActInfo)?.let { fragment.sharePoster(it, 2) }
                        }, 1000)
                })
    }
}
