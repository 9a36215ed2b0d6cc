/*
 * Low-price tips dialog that reports the user's choice through a Consumer<Int> set by
 * setResultListener. It sends 1 for either buy control, 2 for search and 3 for the guide text,
 * then dismisses. imgClose dismisses without reporting anything.
 */
package com.frame.common.widget

import android.content.Context
import android.view.View

import com.frame.common.R
import com.frame.core.utils.ShapeUtils

import app.ui.base.AlphaDialogWrapper
import app.text.html.HtmlUtil

import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.dialog_pdd_lowprice_tips.view.*

class PddLowPriceTipsDialog(context: Context) : AlphaDialogWrapper(context) {
    // This field is read when a click happens, so setting it after bindView still works; while it
    // is null, clicks only dismiss the dialog.
    private var resultConsumer:Consumer<Int>?=null

    override fun getLayoutRes(): Int = R.layout.dialog_pdd_lowprice_tips

    override fun bindView(v: View?) {
        v?.tv_desc?.let { tv->
            tv.text = HtmlUtil.fromHtml("按照指引操作下单稳得返利，请详见<font  color=\"#FC0338\">《拼多多新规指引》</font>", 0)
            tv.setOnClickListener {
                resultConsumer?.accept(3)
                dismiss()
            }
        }
        v?.btn_buy?.setOnClickListener { resultConsumer?.accept(1);dismiss() }
        v?.tv_buy?.setOnClickListener { resultConsumer?.accept(1);dismiss() }
        v?.imgClose?.setOnClickListener { dismiss() }
        v?.btn_search?.setOnClickListener { resultConsumer?.accept(2) ;dismiss() }
        // When ShapeUtils.isNeedChange() is true, the remaining text, the logo and both buttons
        // are restyled through ShapeUtils after their listeners are set.
        if (ShapeUtils.isNeedChange()){
            v?.tvRemain?.let { ShapeUtils.changeTvColor(it, 1) }
            v?.ivLogo?.let { ShapeUtils.changeIvColor(it,1) }
            v?.btn_buy?.let { ShapeUtils.changeViewBackground(it,4,5) }
            v?.btn_search?.let { ShapeUtils.changeTvColor(it,1);ShapeUtils.changeViewBackground(it,6,5) }
        }
    }

    fun setResultListener(resultConsumer:Consumer<Int>):PddLowPriceTipsDialog{
        this.resultConsumer=resultConsumer
        return this
    }
}
