/*
 * Shows a fixed-size notice dialog that the user must close with one of its two buttons. The close
 * icon reports `onCancle` and the confirm button reports `onSure` to `comDialogResultListener`,
 * and each then dismisses the dialog. `bindView` also restyles the confirm button when
 * `ShapeUtils` asks for it. It fills the agreement text from a string resource formatted with the
 * app name.
 */
package com.frame.common.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.frame.common.R
import com.frame.common.utils.ad.TTAdManagerHolder
import com.frame.core.base.BaseApp
import com.frame.core.utils.ShapeUtils

import app.ui.base.AlphaDialogWrapper

class NoticeDialog(val context: Context?,width: Int,height: Int) : AlphaDialogWrapper(context,width,height) {
    private var ivClose : ImageView? = null
    private var tvAgreementPart1 : TextView? = null
    private var tvSure : TextView? = null
    private var tvTitle : TextView? = null


    /**
     * Callbacks for the dialog's two buttons; each is invoked just before the dialog dismisses
     * itself.
     */
    interface ComDialogResultListener{
        fun onSure()

        fun onCancle()
    }

    var comDialogResultListener: ComDialogResultListener? = null

    override fun bindView(v: View?) {
        ivClose = v?.findViewById(R.id.iv_close)
        tvAgreementPart1 = v?.findViewById(R.id.tvAgreementPart1)
        tvSure = v?.findViewById(R.id.tvSure)
        tvTitle = v?.findViewById(R.id.tvTitle)
        // With no listener set, a click only dismisses the dialog.
        ivClose?.setOnClickListener {
            comDialogResultListener?.onCancle()
            dismiss()
        }

        tvSure?.setOnClickListener {
            comDialogResultListener?.onSure()
            dismiss()
        }

        // The confirm button background is only changed when `ShapeUtils.isNeedChange()` is true.
        if(ShapeUtils.isNeedChange()) {
            ShapeUtils.changeViewBackground(
                tvSure,
                4,
                6
            )
        }
        // Since the dialog cannot be cancelled, the close icon and confirm button are the only
        // ways the user can dismiss it.
        setCancelable(false)

        tvAgreementPart1?.run {
            // The `notice_part3` resource is used as a format string, with the app name from
            // `TTAdManagerHolder` as its argument.
            val format = String.format(BaseApp.instance.getString(R.string.notice_part3), TTAdManagerHolder.getAppName(
                BaseApp.instance))
            text = format
        }

    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_notice
    }
}
