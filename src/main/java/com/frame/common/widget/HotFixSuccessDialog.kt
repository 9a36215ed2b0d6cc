/*
 * Shows a modal dialog with a cancel and a confirm button, inflated from dialog_hot_fix_success by
 * the AlphaDialogWrapper base. bindView looks up both buttons and wires them. Each button first
 * notifies comDialogResultListener, if one is set, and then dismisses the dialog.
 */
package com.frame.common.widget

import android.content.Context
import android.view.View
import android.widget.TextView

import com.frame.common.R
import com.frame.core.utils.ShapeUtils

import app.ui.base.AlphaDialogWrapper

/**
 * @flag: 修复成功弹窗
 */
class HotFixSuccessDialog(context: Context?, width: Int, height: Int) :
        AlphaDialogWrapper(context, width, height) {
    val context:Context?

    init {
        this.context=context
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_hot_fix_success
    }

    private var tvCanCel: TextView? = null
    private var tvSure: TextView? = null
    override fun bindView(v: View?) {
        tvCanCel = v?.findViewById(R.id.tvCanCel)
        tvSure = v?.findViewById(R.id.tvSure);

        // Back presses and outside taps cannot close it, so it stays until a button is tapped or
        // dismiss() is called.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        mDialog.setAnimEnable(false)
        // The confirm button is restyled only when ShapeUtils.isNeedChange() reports true.
        if (ShapeUtils.isNeedChange()){
            ShapeUtils.changeViewBackground(tvSure, 4, 6)
        }
        // The listener runs before dismiss(), so its callback sees the dialog still showing.
        tvCanCel?.setOnClickListener { v ->
            if (comDialogResultListener != null) {
                comDialogResultListener!!.onCancle();
            }

            dismiss()
        }
        tvSure?.setOnClickListener { v ->
           if (comDialogResultListener!=null){
              comDialogResultListener!!.onSure()
           }
            dismiss()
        }
    }

    /**
     * Must be assigned before the user taps a button; while null, both buttons only dismiss.
     */
    var comDialogResultListener: ComDialogResultListener? = null
    interface ComDialogResultListener {
        fun onSure()
        fun onCancle();
    }
}
