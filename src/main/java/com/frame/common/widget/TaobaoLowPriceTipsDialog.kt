/*
 * Shows a dialog with low-commission tips. Its clickable views report the user's choice as an Int
 * code to an optional consumer and then close the dialog.
 */
package com.frame.common.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import com.frame.common.R
import app.ui.base.AlphaDialogWrapper
import app.text.html.HtmlUtil
import io.reactivex.functions.Consumer

class TaobaoLowPriceTipsDialog(context: Context) : AlphaDialogWrapper(context) {
    /**
     * Set this through setResultListener. If it stays null, clicks still dismiss the dialog but
     * report nothing.
     */
    private var resultConsumer: Consumer<Int>? = null
    override fun getLayoutRes(): Int {
        return R.layout.dialog_tb_lowprice_tips
    }

    fun setResultListener(consumer: Consumer<Int>): TaobaoLowPriceTipsDialog {
        resultConsumer = consumer
        return this
    }

    /**
     * The codes are 3 for the description, 1 for tv_btn_buy and 2 for tv_btn_search. imgClose
     * dismisses without a code, and any view missing from the layout is skipped.
     */
    override fun bindView(v: View?) {
        v?.findViewById<TextView>(R.id.tv_desc)?.let {
            // The font tag colours only the quoted rule name, but the whole text view responds to
            // clicks.
            it.text = HtmlUtil.fromHtml("建议收藏再加购10分钟后再下单，如何避免低佣风险。具体详见<font  color=\"#FC0338\">《淘宝新规说明》</font>", 0)
            it.setOnClickListener {
                resultConsumer?.accept(3)
                dismiss()
            }
        }
        v?.findViewById<View>(R.id.tv_btn_buy)?.let {
            it.setOnClickListener {
                resultConsumer?.accept(1)
                dismiss()
            }
        }
        v?.findViewById<View>(R.id.imgClose)?.let {
            it.setOnClickListener { dismiss() }
        }
        v?.findViewById<View>(R.id.tv_btn_search)?.let {
            it.setOnClickListener {
                resultConsumer?.accept(2)
                dismiss()
            }
        }
    }
}
