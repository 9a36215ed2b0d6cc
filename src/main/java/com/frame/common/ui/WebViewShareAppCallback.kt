/*
 * Turns a JSON share request from the web page into a poster and shares it. It puts a QR code into
 * the share layout, either generated from shareLink or loaded from the mtxcxCode image. It sizes
 * and colours the layout, loads the poster image, and then calls fragment.sharePoster. The
 * fragment's isShareDiySuccess flag is set once that image load calls back, and from then on
 * requests reuse the built layout. The open-app methods post runnables to the UI thread with the
 * raw content.
 */
package com.frame.common.ui

import android.text.TextUtils
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.jsbridge.WebBridge
import app.ui.util.DpUtil
import com.frame.common.R
import com.frame.common.entity.DiyActEntity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ScreenUtil
import com.frame.core.utils.ShapeUtil
import com.frame.core.zxing.encode.CodeCreator
import io.reactivex.functions.Consumer

class WebViewShareAppCallback(override val fragment: WebViewSubFragment) : WebBridge.ShareAppCallback, InitCallbackHandler {
    override fun activityShare(json: String?) {
        // Pages without the share layout ignore the request. This check runs on the calling thread
        // before switching to the UI thread, and view!! throws if the fragment has no view.
        if(fragment.view!!.findViewById<ConstraintLayout?>(R.id.llShareDiyActInfo) == null){
            return
        }
        fragment.activity?.runOnUiThread {
            // Once this page's flag is set, later calls share the already built layout and ignore
            // the new json.
            if (fragment.isShareDiySuccess) {
                val llShareDiyActInfo: ConstraintLayout = fragment.view!!.findViewById(R.id.llShareDiyActInfo)
                fragment.sharePoster(llShareDiyActInfo, 2)
                return@runOnUiThread
            }
            // If parsing yields null, the request ends here without feedback.
            val diyActEntity = GsonUtils.parseJSON(json, DiyActEntity::class.java) ?: return@runOnUiThread
            val screenWidth = ScreenUtil(fragment.mContext).getScreenSize("width")
            // The QR side is a quarter of the screen width after subtracting 80; for example, a
            // width of 1080 gives (1080 - 80) / 4 = 250.
            val qrCodeWidth = (screenWidth - 80) / 4
            // With no mtxcxCode, the QR code is drawn locally from shareLink. Otherwise, the image
            // at mtxcxCode is loaded into the view, which is resized to the same square.
            if (TextUtils.isEmpty(diyActEntity.mtxcxCode)) {
                //创建二维码
                val bitmap = CodeCreator.createQRCode(diyActEntity.shareLink, qrCodeWidth, qrCodeWidth, null)
                val imgDiyActQRCode = fragment.view!!.findViewById<ImageView>(R.id.imgDiyActQRCode)
                imgDiyActQRCode.setImageBitmap(bitmap)
            } else {
                val imgDiyActQRCode = fragment.view!!.findViewById<ImageView>(R.id.imgDiyActQRCode)
                val layoutParams = imgDiyActQRCode.layoutParams
                layoutParams.width = qrCodeWidth
                layoutParams.height = qrCodeWidth
                imgDiyActQRCode.layoutParams = layoutParams
                GlideImageUtil.loadFitCenterImage(fragment.mContext, diyActEntity.mtxcxCode, imgDiyActQRCode)
            }
            val llShareDiyActInfo: ConstraintLayout = fragment.view!!.findViewById(R.id.llShareDiyActInfo)
            val params = llShareDiyActInfo.layoutParams
            // The card is screen width minus 100dp wide, with a height of 4/3 of that. For
            // example, a width of 1080 with 100dp equal to 300 px gives 780 by 1040.
            params.width = ScreenUtil(fragment.mContext).getScreenSize("width") - DpUtil.dp2px(100f)
            params.height = (ScreenUtil(fragment.mContext).getScreenSize("width") - DpUtil.dp2px(100f)) * 4 / 3
            // A null colour falls back to the fixed default colour.
            llShareDiyActInfo.setBackgroundColor(ShapeUtil.parseColor(diyActEntity.colour ?: "#3DABFD"))
            llShareDiyActInfo.layoutParams = params
            // Sharing starts only from this image-load callback, not right after the layout is set
            // up.
            GlideImageUtil.loadFitWidthImageWithCallback(fragment.mContext, diyActEntity.img, DpUtil.dp2px(100f),
                fragment.view!!.findViewById<ImageView>(R.id.iv_diy_act_poster),
                object : Consumer<Array<Int>> {
                    override fun accept(it: Array<Int>) {
                        // The flag is set only here, so requests keep rebuilding the layout until
                        // this callback has run once.
                        fragment.isShareDiySuccess = true
                        // Sharing is posted one second later; the null-safe lookups skip it if the
                        // view has gone by then.
                        fragment.view?.findViewById<ImageView>(R.id.imgDiyActQRCode)?.postDelayed({
                            fragment.view?.findViewById<ConstraintLayout>(R.id.llShareDiyActInfo)?.let { fragment.sharePoster(it, 2) }
                        }, 1000)
                    }
                }
            )
        }
    }

    /**
     * Each open-app call hands this handler and the raw content to its own runnable on the UI
     * thread, and does nothing without an activity.
     */
    override fun openPddApp(content: String?) {
        fragment.activity?.runOnUiThread(OpenPddAppRunnable(this, content))
    }

    override fun openJDApp(content: String?) {
        fragment.activity?.runOnUiThread(OpenJdAppRunnable(this, content))
    }

    override fun openMTxcx(content: String?) {
        fragment.activity?.runOnUiThread(OpenMtxcxRunnable(this, content))
    }

}
