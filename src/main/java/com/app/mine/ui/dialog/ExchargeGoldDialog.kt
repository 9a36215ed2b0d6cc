/*
 * Builds a dialog four fifths of the screen wide. Callers fill it with fillDatas and set a
 * listener, and the confirm button passes the typed count on only when it parses as a positive
 * integer. The views are looked up through mRootView on each access, so while mRootView is null
 * the ?. calls in fillDatas are skipped.
 */
package com.app.mine.ui.dialog

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.ui.base.AlphaDialogWrapper
import com.app.mine.R
import com.frame.core.entity.UserInfo
import com.frame.core.utils.DisplayUtils

/**
 * Exchanges coin chips for coins: shows the rate and the chips held, and hands the typed number
 * of coins to the listener.
 */
class ExchargeGoldDialog(context: Context) :
    AlphaDialogWrapper(context, DisplayUtils.getScreenWidth(context) * 4 / 5) {

    private var listener: OnChargeResultListener? = null

    private val tvRule: TextView? get() = mRootView?.findViewById(R.id.tv_rule)

    private val tvChip: TextView? get() = mRootView?.findViewById(R.id.tv_chip)

    private val etNum: EditText? get() = mRootView?.findViewById(R.id.et_num)

    override fun bindView(rootView: View) {
        rootView.findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
        rootView.findViewById<View>(R.id.tv_sure).setOnClickListener {
            val cash = etNum?.text?.toString()?.trim()
            // Blank, non-numeric, zero or negative input sets an error and keeps the dialog open.
            // For example, "abc" makes toIntOrNull return null, which is read as 0 and refused,
            // while "5" passes.
            if (cash.isNullOrEmpty() || (cash.toIntOrNull() ?: 0) <= 0) {
                etNum?.error = "请输入兑换数量"
                return@setOnClickListener
            }
            dismiss()
            listener?.onSelectCash(cash)
        }
    }

    override fun getLayoutRes(): Int = R.layout.mine_dialog_excharge_gold

    fun fillDatas(changeNumber: String?, userInfo: UserInfo?): ExchargeGoldDialog {
        // Missing values fall back to a rate of 1 and to 0 chips held.
        tvRule?.text = "兑换规则：${changeNumber ?: "1"}喵币碎片 = 1喵币"
        tvChip?.text = "喵币碎片：${userInfo?.goldChip ?: "0"}"
        return this
    }

    fun setOnChargeResultListener(listener: OnChargeResultListener): ExchargeGoldDialog {
        this.listener = listener
        return this
    }

    interface OnChargeResultListener {
        fun onSelectCash(cash: String?)
    }
}
