/*
 * Shows a non-cancelable popup whose image comes from a TaoGiftNoticeBean's popBackdrop. Tapping
 * the outer layout only dismisses it, while tapping the image calls the listener's onSure and then
 * dismisses. bindView finds both views, and setData passes ivTaoGift as the image target, which
 * stays null until bindView has run.
 */
package com.bribevex.tomato.login.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.frame.core.utils.GlideImageUtil
import com.bribevex.tomato.R
import com.bribevex.tomato.login.bean.TaoGiftNoticeBean

import app.ui.base.AlphaDialogWrapper

/**
 * context is kept as a property so that setData can hand it to the image loader.
 */
class TaoGiftNoticeDialog(val context: Context?, width: Int, height: Int) :
    AlphaDialogWrapper(context, width, height) {
    private var clLayout: ConstraintLayout? = null
    private var ivTaoGift: ImageView? = null
    override fun bindView(v: View?) {
        clLayout = v?.findViewById(R.id.cl_layout)
        ivTaoGift = v?.findViewById(R.id.iv_tao_gift)
        // Back press and outside touches are disabled both on the wrapper and on mDialog, so the
        // dialog closes through the click handlers below or an explicit dismiss call.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        mDialog.setDialogCancelable(false)


        clLayout?.setOnClickListener {
            dismiss()
        }
        // The listener is called before dismiss; if none has been set, the tap only dismisses.
        ivTaoGift?.setOnClickListener {
            comDialogResultListener?.onSure()
            dismiss()
        }

    }

    interface ComDialogResultListener {
        fun onSure()
    }

    fun setData(taoGiftNoticeBean: TaoGiftNoticeBean?) {

        // A null bean or a null or empty popBackdrop returns early, leaving the image view
        // untouched.
        if (taoGiftNoticeBean?.popBackdrop.isNullOrEmpty()){
            return
        }

        GlideImageUtil.loadFitWidthImage(
            context,
            taoGiftNoticeBean?.popBackdrop,
            0,
            ivTaoGift
        )
    }


    /**
     * Public and nullable; it must be assigned before the image is tapped for onSure to be called.
     */
    var comDialogResultListener: ComDialogResultListener? = null

    override fun getLayoutRes(): Int {
        return R.layout.dialog_tao_gift_notice
    }
}
