/*
 * Binds category cells: each cell's width is computed as one third of the screen width, and the
 * cell whose adapter index matches the stored selection is drawn in bold with a highlight color
 * and a visible background image, while every other cell is normal weight in gray. setPosition is
 * the only way to change the selection, and it redraws every cell. The computed width is written
 * back to the view only when isFromSecond is true.
 */
package com.app.module_kittehcoin.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.app.module_kittehcoin.R
import com.app.module_kittehcoin.entity.KittehCateEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.ShapeUtils

class KittehCateAdapter(val isFromSecond: Boolean? = false) :
    BaseQuickAdapter<KittehCateEntity, BaseViewHolder>(R.layout.item_kitteh_cate) {

    /**
     * Selected index, compared against each holder's adapterPosition; it starts at 0, so the first
     * cell is highlighted before any setPosition call.
     */
    private var position = 0
    fun setPosition(position: Int) {
        this.position = position
        // A full refresh is needed because both the old and the new selected cell must be rebound.
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder?, item: KittehCateEntity?) {
        var clLayout = helper?.getView<ConstraintLayout>(R.id.clLayout)
        var clLayoutParams = clLayout?.layoutParams

        clLayoutParams?.apply {

            width = DisplayUtils.getScreenWidth(mContext) / 3
        }

        if (isFromSecond == true && clLayoutParams != null) {
            clLayout?.layoutParams = clLayoutParams
        }

        helper?.getView<TextView>(R.id.tvName)?.apply {
            setText(item?.name)
            if (position == helper.adapterPosition) {
                setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                // When ShapeUtils.isNeedKittehChange is true, ShapeUtils colors the selected text;
                // otherwise the fixed c_ff00b2 color is used.
                if (ShapeUtils.isNeedKittehChange()) {
                    ShapeUtils.changeTvColor(this, 1)

                } else {
                    setTextColor(ContextCompat.getColor(mContext, R.color.c_ff00b2))
                }
            } else {
                setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                setTextColor(ContextCompat.getColor(mContext, R.color.color_666))
            }
        }

        // The background image is recolored whenever that flag is set, even on cells where it is
        // then hidden.
        if (ShapeUtils.isNeedKittehChange()) {
            ShapeUtils.changeIvColor(helper?.getView<ImageView>(R.id.ivBac), 1)
        }

        helper?.getView<ImageView>(R.id.ivBac)?.visibility =
            if (position == helper?.adapterPosition) View.VISIBLE else View.GONE
    }
}
