/*
 * Displays a non-cancelable tips dialog with a title, a confirm button and a close icon; both
 * buttons simply dismiss it. bindView finds the views, restyles the confirm button when ShapeUtils
 * asks for it, and starts loading the notice text that fills the HTML view. setData only stores
 * its message and type and sets the title. It must therefore run after bindView for the title to
 * appear.
 */
package com.frame.common.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.frame.common.R
import com.frame.core.utils.ShapeUtils
import com.frame.core.widget.htmltext.HtmlTextView

import app.goods.share.ShareImageHelper
import app.ui.base.AlphaDialogWrapper

/**
 * 活动提示对话框
 */
class CashCouponTipsDialog(
    val context: Context?,
    width: Int,
    height: Int
) : AlphaDialogWrapper(context, width, height) {

    private var tvTitles: TextView? = null
    private var ivClose: ImageView? = null
    private var msg: String? = null
    private var tvSure: TextView? = null
    private var type: Int = 0
    var comDialogResultListener: ComDialogResultListener? = null
    internal var tvAgreementPart1: HtmlTextView? = null

    override fun bindView(v: View?) {
        tvSure = v?.findViewById(R.id.tvSure)
        tvAgreementPart1 = v?.findViewById(R.id.tvAgreementPart1)
        tvTitles = v?.findViewById(R.id.tvTitles)
        ivClose = v?.findViewById(R.id.ivClose)
        this.setCanceledOnTouchOutside(false)
        this.setCancelable(false)
        // The button background is changed only when ShapeUtils reports that a change is needed;
        // otherwise the layout's own background stays.
        ShapeUtils.let {
            if (it.isNeedChange()) {
                it.changeViewBackground(tvSure, 4, 6)
            }
        }
        mDialog.setDimEnabled(false)
        tvSure?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })
        ivClose?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })
        // The server's notice text is shown on the first callback and hidden on the second; both
        // arrive on an io thread, so the view changes are posted to the main thread.
        ShareImageHelper.getInstance().loadTbPunish(
            { text ->
                tvAgreementPart1?.post {
                    tvAgreementPart1?.setHtmlText(text)
                    tvAgreementPart1?.visibility = View.VISIBLE
                }
            },
            {
                tvAgreementPart1?.post { tvAgreementPart1?.visibility = View.GONE }
            }
        )
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_cash_coupon_tips
    }

    fun setData(title: String?, msg: String?, type: Int) {
        this.msg = msg
        this.type = type
        // A null or empty title leaves whatever text the layout already shows in tvTitles.
        if (!title.isNullOrEmpty()) {
            tvTitles?.text = title
        }
    }

    interface ComDialogResultListener {

        fun onCancle()

        fun onSure()

    }
}
