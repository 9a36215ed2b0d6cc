/*
 * Binds pinned notices, each as a title, an HTML body and a date. Before the body's markup is
 * handed to HtmlText for rendering into the text view, it is rewritten so that block tags and
 * escaped line breaks become inline breaks. A private helper sizes the parts of a Spanned before
 * and after an order-number marker.
 */
package com.app.mine.ui.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.widget.TextView
import app.text.html.HtmlText
import com.app.mine.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.NoticeEntity
import com.frame.core.utils.DateUtils

open class PinMessageListAdapter : BaseQuickAdapter<NoticeEntity, BaseViewHolder>(R.layout.item_pin_message_layout) {

    override fun convert(helper: BaseViewHolder?, item: NoticeEntity?) {
        helper?.setText(R.id.tv_state, item?.title)
        var detail: String? = item?.content
        if (null != detail) {
            // Each div becomes a span followed by a br, so blocks still break lines without block
            // layout. The doubled-backslash "n" form is replaced before the single form. If the
            // order were reversed, the single form would match inside the doubled one and leave a
            // stray backslash.
            detail =
                detail.replace("<div", "<span").replace("</div>", "</span><br>")
                    .replace("\\\\n", "<br>")
                    .replace("\\n", "<br>")
                    .replace("\\r", "")
                    .replace("\\\\r", "")
        }

        HtmlText.fromHtml(detail).into(helper?.getView<TextView>(R.id.tv_titless))
        // The date is formatted to day precision only, with no time of day.
        helper?.setText(R.id.tv_time,DateUtils.timestampToDateString(item?.publishTime,"yyyy-MM-dd"))
    }
    /**
     * The text before the "订单编号" marker is set to 14 dip and the text from one character before
     * the marker onward is set to 12 dip. With the marker at offset 10, the first span covers
     * offsets 0 to 7 and the second covers 9 to the end. If the marker sits at offset 0 or 1, the
     * end offset is negative and setSpan throws. The catch then swallows the error, so the text is
     * returned without any size spans.
     */
    private fun changeGoodsDetailTv(msg: Spanned): SpannableString {
        val string = SpannableString(msg)
        if (!TextUtils.isEmpty(msg)) {


            if (string.contains("订单编号")) {
                try {
                    val markerStart = msg.indexOf("订单编号")
                    val index: Int = markerStart - 1
                    val count = msg.length
                    string.setSpan(
                        AbsoluteSizeSpan(14, true),
                        0,
                        index - 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    string.setSpan(
                        AbsoluteSizeSpan(12, true),
                        index,
                        count,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } catch (e: Exception) {
                }

            }
        }
        return string
    }
}
