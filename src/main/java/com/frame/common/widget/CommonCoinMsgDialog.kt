/*
 * Shows a message dialog with a title, a body and sure/cancel buttons, all of which only close the
 * dialog. fillDatas must run after bindView, because it writes into views that bindView looks up.
 * The body is drawn one of two ways: as HTML in a dedicated HtmlTextView, or through HtmlText into
 * a scrollable TextView.
 */
package com.frame.common.widget

import android.content.Context
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.text.html.HtmlText
import app.ui.base.AlphaDialogWrapper
import com.frame.common.R
import com.frame.core.widget.htmltext.HtmlTextView

class CommonCoinMsgDialog(context: Context?, width: Int) :
    AlphaDialogWrapper(context, width) {
    private var type = 0
    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var tvSure: TextView? = null
    private var tvCancel: TextView? = null
    private var tvHtmlText: HtmlTextView? = null
    private var orderId: String? = null

    private var ivClose: ImageView? = null
    override fun getLayoutRes(): Int {
        return R.layout.layout_common_msg_coin_dialog
    }

    private fun initClickView() {
        if (ivClose != null) {
            ivClose!!.setOnClickListener { dismiss() }
        }
        if (tvSure != null) {
            tvSure!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Dismisses only when the base class's mContext is non-null.
                    if (mContext == null) return
                    dismiss()
                }
            })
        }
        if (tvCancel != null) {
            tvCancel!!.setOnClickListener { dismiss() }
        }
    }

    override fun bindView(v: View) {
        tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
        tvSure = v.findViewById<TextView>(R.id.tv_sure)
        tvContent = v.findViewById<TextView>(R.id.tv_content)
        tvTitle = v.findViewById<TextView>(R.id.tv_title)
        ivClose = v.findViewById<ImageView>(R.id.ivClose)
        tvHtmlText = v.findViewById<HtmlTextView>(R.id.tvHtmlText)

        initClickView()

        if (tvContent != null) {
            // Makes a body longer than the view's height scrollable inside the dialog.
            tvContent!!.setMovementMethod(ScrollingMovementMethod.getInstance())
        }
    }

    fun fillDatas(
        type: Int? = 0,
        msg: String? = null,
        titles: String? = null,
        sure: String? = null,
        cancel: String? = null,
        orderId: String? = null
    ): CommonCoinMsgDialog {
        // A null type is stored as 0, so only an explicit 2 selects the HTML view.
        this.type = type ?: 0
        this.orderId = orderId
        // type 2 shows the message as HTML
        if (type != null && type == 2) {
            if (tvHtmlText != null) tvHtmlText!!.setVisibility(View.VISIBLE)
            if (tvContent != null) tvContent!!.setVisibility(View.GONE)
            if (tvHtmlText != null) tvHtmlText!!.setHtmlText(msg, 1)
        } else {
            // With a type other than 2 and an empty message, the content view keeps whatever the
            // layout gave it.
            if (!TextUtils.isEmpty(msg) && tvContent != null) {
                    HtmlText.fromHtml(msg!!).into(tvContent!!)
            }
        }


        // Title and button labels replace the layout defaults only when non-empty.
        if (!TextUtils.isEmpty(titles) && tvTitle != null) {
            tvTitle!!.setText(titles)
        }


        if (!TextUtils.isEmpty(sure) && tvSure != null) {
            tvSure!!.setText(sure)
        }

        if (!TextUtils.isEmpty(cancel) && tvCancel != null) {
            tvCancel!!.setText(cancel)
        }
        return this
    }

    private var onChargeResultListener: OnChargeResultListener? = null

    interface OnChargeResultListener {
        fun onSelectCash(id: String?)
    }

    fun setOnChargeResultListener(onChargeResultListener: OnChargeResultListener?): CommonCoinMsgDialog {
        this.onChargeResultListener = onChargeResultListener
        return this
    }
}
