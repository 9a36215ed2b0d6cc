/*
 * fillDatas stores the type and fills the texts, and setOnChargeResultListener sets who hears the
 * choice. Both return the dialog for chaining. Sure reaches the listener whatever the type, while
 * cancel stays silent unless the type is 5.
 */
package com.frame.common.widget

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.ui.base.AlphaDialogWrapper
import com.frame.common.R

/**
 * Message dialog with a title, a message and sure/cancel buttons. Sure reports "1" to the
 * listener; cancel reports "2" for type 5 (a choice between two actions) and only closes
 * otherwise.
 */
class CommonMsgDialog(context: Context?, width: Int) : AlphaDialogWrapper(context, width) {
    private var type = 0
    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var tvSure: TextView? = null
    private var tvCancel: TextView? = null
    private var onChargeResultListener: OnChargeResultListener? = null

    override fun getLayoutRes(): Int = R.layout.layout_common_msg_dialog

    override fun bindView(v: View) {
        tvTitle = v.findViewById(R.id.tv_title)
        tvContent = v.findViewById(R.id.tv_content)
        tvSure = v.findViewById(R.id.tv_sure)
        tvCancel = v.findViewById(R.id.tv_cancel)
        tvSure?.setOnClickListener {
            // Read before dismiss and called after it, so the dialog is closed when the caller
            // reacts; with no listener set, sure just closes.
            val listener = onChargeResultListener
            dismiss()
            listener?.onSelectCash("1")
        }
        tvCancel?.setOnClickListener {
            val listener = onChargeResultListener
            dismiss()
            // For any other type, such as the default 0, the listener never hears about cancel.
            if (type == 5) listener?.onSelectCash("2")
        }
    }

    @JvmOverloads
    fun fillDatas(
        type: Int?,
        msg: String?,
        titles: String?,
        sure: String? = null,
        cancel: String? = null,
        tag: String? = null
    ): CommonMsgDialog {
        // A null type counts as 0, which makes cancel silent.
        this.type = type ?: 0
        tvContent?.text = msg
        if (!TextUtils.isEmpty(titles)) tvTitle?.text = titles
        if (!TextUtils.isEmpty(sure)) tvSure?.text = sure
        // Unlike the title and sure text, an empty cancel text hides the cancel button, so a call
        // with only type, msg and titles gives a one-button dialog.
        if (TextUtils.isEmpty(cancel)) tvCancel?.visibility = View.GONE else tvCancel?.text = cancel
        return this
    }

    fun setOnChargeResultListener(onChargeResultListener: OnChargeResultListener?): CommonMsgDialog {
        this.onChargeResultListener = onChargeResultListener
        return this
    }

    interface OnChargeResultListener {
        fun onSelectCash(id: String?)
    }
}
