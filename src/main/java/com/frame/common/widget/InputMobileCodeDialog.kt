/*
 * Shows a modal dialog that asks for an SMS verification code for a mobile number. bindView finds
 * the views and wires the get-code and confirm buttons. Both buttons report to
 * comDialogResultListener.onSure, with type 1 to request a code and type 2 to submit the entered
 * code. The caller then drives the dialog through setData (the number and the close button),
 * setCode (the country prefix) and setTimes (countdown text). These setters touch views that exist
 * only after bindView, so before that their safe calls do nothing.
 */
package com.frame.common.widget

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.frame.common.R
import com.frame.core.utils.ShapeUtils
import com.frame.core.utils.ToastUtil

import app.ui.base.AlphaDialogWrapper

class InputMobileCodeDialog(context: Context?, width: Int, height: Int) :
        AlphaDialogWrapper(context, width, height) {
    val context: Context?
    private var tvCodeGet: TextView? = null
    private var clearEditText: EditText? = null
    private var tvSure: TextView? = null
    private var ivClose: ImageView? = null
    private var tvMobile: TextView? = null
    private var mTvCountry: TextView? = null
    private var mTvTimeCode: TextView? = null

    init {
        this.context = context
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_mobile_code
    }

    override fun bindView(v: View?) {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        mDialog.setAnimEnable(false)
        ivClose = v?.findViewById(R.id.iv_close)
        tvSure = v?.findViewById(R.id.tvSure)
        clearEditText = v?.findViewById(R.id.clearEditText)
        tvCodeGet = v?.findViewById(R.id.tvCodeGet)
        mTvCountry = v?.findViewById(R.id.mTvCountry)
        tvMobile = v?.findViewById(R.id.tvMobile)
        mTvTimeCode = v?.findViewById(R.id.mTvTimeCode)
        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeTvColor(tvCodeGet, 1)
            ShapeUtils.changeViewBackground(tvSure, 4, 6)
        }

        mTvCountry?.setOnClickListener {
        }

        tvCodeGet?.setOnClickListener {
            // Type 1 sends the number stored by setData and the shown country text, for example
            // "+86" after setCode("86").
            comDialogResultListener?.onSure(1, mobileNum, mTvCountry?.text?.toString())
        }

        tvSure?.setOnClickListener {
            // Empty or missing input shows a toast and returns without calling the listener.
            if (clearEditText?.text.isNullOrEmpty()) {
                ToastUtil.showShortToast(context, "请输入短信验证码")
                return@setOnClickListener
            }
            // The dialog is not dismissed here, so the listener decides whether to close it after
            // checking the code.
            comDialogResultListener?.onSure(2, clearEditText?.text?.toString(), null)
        }
    }


    fun setData(type: Int, mobileNum: String?) {
        this.mobileNum = mobileNum
        // Kotlin's toString on a null number yields the text "null".
        tvMobile?.text = mobileNum.toString()
        // The close button gets its handler only here, so until setData runs after bindView,
        // tapping it does nothing.
        ivClose?.setOnClickListener {
            comDialogResultListener?.onCancel()
            dismiss()
        }
    }

    private var mobileNum: String? = null
    var comDialogResultListener: ComDialogResultListener? = null

    interface ComDialogResultListener {
        fun onCancel()
        fun onSure(type: Int, code: String?, msg: String?);
    }

    fun setCode(code: String?) {
        // For example, code "86" is shown as "+86".
        mTvCountry?.text = "+$code"
    }

    fun setTimes(timeText: String) {
        // The text "-1" marks the countdown as finished, which brings back the get-code button.
        // Any other text, such as "59s", hides the button and shows the timer. INVISIBLE keeps
        // each view's layout space, so the row does not shift.
        if (timeText == "-1") {
            tvCodeGet?.visibility = View.VISIBLE
            mTvTimeCode?.visibility = View.INVISIBLE
        } else {
            tvCodeGet?.visibility = View.INVISIBLE
            mTvTimeCode?.visibility = View.VISIBLE
        }
        mTvTimeCode?.text = timeText
    }
}
