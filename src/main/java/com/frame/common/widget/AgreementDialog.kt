/*
 * Sure calls onSure and cancel calls onCancle on the listener given through
 * setComDialogResultListener, each after closing the dialog. initAfter turns off back-button and
 * outside-touch cancelling.
 */
package com.frame.common.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import app.ui.base.AlphaDialogWrapper
import com.frame.common.R

/**
 * First-start consent to the user agreement and privacy policy: agree or decline, nothing else
 * closes it.
 */
class AgreementDialog(context: Context?, width: Int, height: Int) : AlphaDialogWrapper(context, width, height) {
    private var listener: ComDialogResultListener? = null

    override fun getLayoutRes(): Int = R.layout.dialog_agreement

    override fun bindView(rootView: View) {
        rootView.findViewById<TextView>(R.id.tv_sure)?.setOnClickListener {
            // Read before dismiss and called after it; with no listener set, either button only
            // closes the dialog.
            val savedListener = listener
            dismiss()
            savedListener?.onSure()
        }
        rootView.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            val savedListener = listener
            dismiss()
            savedListener?.onCancle()
        }
    }

    override fun initAfter() {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    fun setComDialogResultListener(listener: ComDialogResultListener?) {
        this.listener = listener
    }

    interface ComDialogResultListener {
        fun onSure()
        fun onCancle()
    }
}
