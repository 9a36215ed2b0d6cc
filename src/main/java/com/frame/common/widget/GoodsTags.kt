@file:JvmName("GoodsTags")

package com.frame.common.widget

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.frame.common.R
import java.lang.ref.WeakReference

/**
 * Goods tags (specialText) as small labels, shared by the goods lists and details.
 */

/** Background of the common-style tag row. */
@get:JvmName("containerBackColor")
val containerBackColor: Int
    get() = Color.TRANSPARENT

fun getContainerBackColor(): Int = containerBackColor

/**
 * One tag label with the given text.
 */
fun getGoodsDetailView(context: WeakReference<out Context>, text: String?): View? {
    val ctx = context.get() ?: return null
    val view = LayoutInflater.from(ctx).inflate(R.layout.item_common_tv_cate, null)
    view.findViewById<TextView>(R.id.tvName)?.let {
        it.text = text?.replace("undefined", "")
        it.setTextColor(ContextCompat.getColor(ctx, R.color.c_ff00b2))
        it.background = ContextCompat.getDrawable(ctx, R.drawable.shape_white_corners_2_stroke_fill)
    }
    return view
}

private fun addTags(specialText: Any?, container: WarpLinearLayout?, context: WeakReference<out Context>): Boolean {
    container ?: return false
    container.removeAllViews()
    val texts = (specialText as? List<*>)?.mapNotNull { it as? String }?.filter { it.isNotEmpty() }?.take(2) ?: emptyList()
    texts.forEach { text -> getGoodsDetailView(context, text)?.let { container.addView(it) } }
    container.visibility = if (texts.isEmpty()) View.GONE else View.VISIBLE
    return texts.isNotEmpty()
}

/**
 * Tags in the common style, in their own row (bac, when given, is the row's background view).
 */
fun showCommonAppListTabs(specialText: Any?, container: WarpLinearLayout?, context: WeakReference<out Context>) {
    addTags(specialText, container, context)
}

fun showCommonAppListTabs(specialText: Any?, container: WarpLinearLayout?, bac: View?, context: WeakReference<out Context>) {
    bac?.visibility = if (addTags(specialText, container, context)) View.VISIBLE else View.GONE
}

/**
 * Tags of the single-column (horizontal) cards, above the title.
 */
fun showCommonAppHListTabs(specialText: Any?, container: WarpLinearLayout?, params: LinearLayout.LayoutParams?,
                           context: WeakReference<out Context>, type: Int) {
    addTags(specialText, container, context)
}

/**
 * A long guide text shows two lines with "展开"; tapping toggles the full text.
 */
fun TextView?.setGoodsDetailExpandState(more: TextView?, text: String?) {
    val tv = this ?: return
    tv.text = text
    tv.maxLines = 2
    more?.text = "展开"
    more?.visibility = if ((text?.length ?: 0) > 40) View.VISIBLE else View.GONE
    more?.setOnClickListener {
        val expanded = tv.maxLines != 2
        tv.maxLines = if (expanded) 2 else Int.MAX_VALUE
        more.text = if (expanded) "展开" else "收起"
    }
}

@JvmName("setGoodsDetailExpandStateOf")
fun setGoodsDetailExpandState(tv: TextView?, more: TextView?, text: String?) = tv.setGoodsDetailExpandState(more, text)
