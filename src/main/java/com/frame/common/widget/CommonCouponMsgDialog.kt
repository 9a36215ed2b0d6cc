/*
 * fillDatas writes only to views that bindView has already found, so text given before that is
 * lost. The stored type decides what sure does after dismissing. Cancel only closes, and it is
 * hidden for the types that just inform.
 */
package com.frame.common.widget

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.ui.base.AlphaDialogWrapper
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.common.R
import com.frame.core.router.RouterManager

/**
 * Message dialog for coupon and meal answers. Type 0 sends "sure" to the coupon center, type 1
 * to the user's coupon list, type 2 lists showStr (comma separated) under the message, type 3
 * only informs.
 */
class CommonCouponMsgDialog(context: Context?, width: Int) : AlphaDialogWrapper(context, width) {
    private var type = 0
    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var tvShowStr: TextView? = null
    private var tvSure: TextView? = null
    private var tvCancel: TextView? = null

    override fun getLayoutRes(): Int = R.layout.layout_common_coupon_msg_dialog

    override fun bindView(v: View) {
        tvTitle = v.findViewById(R.id.tv_title)
        tvContent = v.findViewById(R.id.tv_content)
        tvShowStr = v.findViewById(R.id.tvShowStr)
        tvSure = v.findViewById(R.id.tv_sure)
        tvCancel = v.findViewById(R.id.tv_cancel)
        tvSure?.setOnClickListener {
            dismiss()
            // Any other type, including unknown ones, only closes the dialog.
            when (type) {
                0 -> ARouter.getInstance().build("/mall/CashCouponCenterActivity").navigation()
                1 -> RouterManager.Mine.routerMyCopList()
            }
        }
        tvCancel?.setOnClickListener { dismiss() }
    }

    @JvmOverloads
    fun fillDatas(
        type: Int?,
        msg: String?,
        titles: String?,
        sure: String?,
        cancel: String?,
        showStr: String? = null
    ): CommonCouponMsgDialog {
        // A null type counts as 0, so sure then opens the coupon center.
        this.type = type ?: 0
        tvContent?.text = msg
        // Empty title, sure or cancel text keeps the layout's own text.
        if (!TextUtils.isEmpty(titles)) tvTitle?.text = titles
        if (!TextUtils.isEmpty(sure)) tvSure?.text = sure
        if (!TextUtils.isEmpty(cancel)) tvCancel?.text = cancel
        // Types 2 and 3 only inform, so they show the sure button alone.
        tvCancel?.visibility = if (this.type >= 2) View.GONE else View.VISIBLE
        // Example: type 2 with "A,B,C" shows three lines A, B and C. An empty showStr leaves
        // tvShowStr as the layout set it.
        if (this.type == 2 && !TextUtils.isEmpty(showStr)) {
            tvShowStr?.visibility = View.VISIBLE
            tvShowStr?.text = showStr!!.split(",").joinToString("\n")
        }
        return this
    }
}
