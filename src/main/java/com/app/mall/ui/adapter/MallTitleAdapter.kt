/*
 * Binds the title tabs of a mall screen. Each entry shows either a text label (type "1") or an
 * image (type "2"), and one position is highlighted. Callers move the highlight through setSelect,
 * which stores the position and optional colors and then rebinds every row. convert compares each
 * row's adapterPosition with mSelectPosition to choose visibility, text size, weight and color.
 * Colors come from the stored strings when isSecond is true, or from MallBgColorHelper's type and
 * ShapeUtils otherwise. Image tabs scale their width from imgWidth and imgHeight so the picture
 * keeps its aspect ratio at a fixed height.
 */
package com.app.mall.ui.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.config.common.helper.MallBgColorHelper
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.entity.ShopUIEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.ShapeUtils

class MallTitleAdapter constructor(data: MutableList<ShopUIEntity.ListEntity>? = null, val isSecond: Boolean? = false) : BaseQuickAdapter<ShopUIEntity.ListEntity, BaseViewHolder>(R.layout.mall_item_mall_title, data) {
    /**
     * Adapter position of the highlighted tab; it starts at the first row.
     */
    private var mSelectPosition = 0;
    /**
     * Both stored colors are read only when isSecond is true; empty means not set, and convert
     * then uses its defaults.
     */
    private var mActiveColor: String = "";
    private var mColor: String = "";


    fun setSelect(position: Int) {
        mSelectPosition = position
        notifyDataSetChanged()
    }

    /**
     * A null color keeps the one stored before instead of clearing it; the full rebind is needed
     * because both the old and the new selected rows change their look.
     */
    fun setSelect(position: Int, activeColor: String?, color: String?) {
        mSelectPosition = position
        if (activeColor != null) {
            mActiveColor = activeColor;
        }
        if (color != null) {
            mColor = color;
        }
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: ShopUIEntity.ListEntity?) {
        // setGone shows the view when the condition is true, so text appears only for type "1",
        // and the two image views split type "2" rows by whether they are selected.
        helper.setGone(R.id.tv_name, item?.type == "1")
        helper.setGone(R.id.img, item?.type == "2" && mSelectPosition != helper.adapterPosition)
        helper.setGone(R.id.img1, item?.type == "2" && mSelectPosition == helper.adapterPosition)


        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeViewBackground(helper.getView(R.id.v_inditor), 4, 1)
        }


        helper.setGone(R.id.v_inditor, mSelectPosition == helper.adapterPosition)

        // Example: isSecond true, mColor "#AAAAAA", an empty mActiveColor and a helper type of 1
        // reach the else branch, so active becomes ShapeUtils.color or "#FC0338" and "#AAAAAA" is
        // replaced by "#333333"; with types 2 or 3 the colors stay white unless the stored strings
        // supply them.
        var activColor: String? = "#FFFFFF";
        var color = "#FFFFFF";
        if (isSecond == true) {
            color = if (mColor.isNullOrEmpty()) {
                "#FFFFFF"
            } else {
                mColor
            }
        }

        if (isSecond == true && !mActiveColor.isNullOrEmpty()) {
            activColor = mActiveColor;
        } else {
            val colorType = MallBgColorHelper.getInstance().type
            if (colorType != 2 && colorType != 3) {
                activColor = if (ShapeUtils.isNeedChange()) {
                    ShapeUtils.color
                } else {
                    "#FC0338"
                }
                color = "#333333"
            }
        }


        // Color.parseColor throws on a string it cannot parse, so stored colors must be valid
        // color strings.
        val tvName = helper.getView<TextView>(R.id.tv_name)
        if (mSelectPosition == helper.adapterPosition) {
            tvName.setTextColor(Color.parseColor(activColor))
        } else {
            tvName.setTextColor(Color.parseColor(color))
        }
        val viewInditor = helper.getView<View>(R.id.v_inditor)
        val shapers = GradientDrawable()
        shapers.cornerRadius = DisplayUtils.dp2px(mContext, 2).toFloat()
        shapers.setColor(Color.parseColor(activColor))
        // Assigned after the ShapeUtils call above, so this rounded drawable in the active color
        // is what the indicator ends up with.
        viewInditor.background = shapers
        if (item?.type == "1") {
            helper.setText(R.id.tv_name, item?.text)
            val tvName = helper.getView<TextView>(R.id.tv_name)
            if (mSelectPosition == helper.adapterPosition) {
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                tvName.setTextColor(ShapeUtil.parseColor(activColor))
                tvName.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            } else {
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                tvName.setTextColor(ShapeUtil.parseColor(color))
                tvName.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            }
        } else {
            val imgLayoutParams = helper.getView<ImageView>(R.id.img);
            val img1LayoutParams = helper.getView<ImageView>(R.id.img1);
            var width = if (item?.imgWidth.isNullOrEmpty()) {
                0.00
            } else {
                item?.imgWidth.toString().toDouble()
            }
            var height = if (item?.imgHeight.isNullOrEmpty()) {
                0.00
            } else {
                item?.imgHeight.toString().toDouble()
            }
            // Both image heights are 28dp for the selected tab and 25dp otherwise
            var checkWidth = 25;
            var unCheckWidth = 25;
            if (mSelectPosition == helper.adapterPosition) {
                checkWidth = 28;
            }
            if (mSelectPosition == helper.adapterPosition) {
                unCheckWidth = 28;
            }
            var check_h = DisplayUtils.dp2px(mContext, checkWidth)
            var uncheck_h = DisplayUtils.dp2px(mContext, unCheckWidth)
            // The width is derived from the fixed height to keep the aspect ratio: imgWidth "100",
            // imgHeight "50" and a height of 84 px give a width of 168 px.
            var check_w = (width * check_h / height)
            var uncheck_w = (width * uncheck_h / height)
            val checkLayoutParams: ViewGroup.LayoutParams = imgLayoutParams.layoutParams
            val unCheckLayoutParams: ViewGroup.LayoutParams = img1LayoutParams.layoutParams
            checkLayoutParams.width = check_w.toInt()
            checkLayoutParams.height = check_h
            unCheckLayoutParams.width = uncheck_w.toInt()
            unCheckLayoutParams.height = uncheck_h
            imgLayoutParams.layoutParams = checkLayoutParams
            img1LayoutParams.layoutParams = unCheckLayoutParams
            // Both views load the same picture; the visibility set at the top decides which one is
            // seen.
            GlideImageUtil.loadCenterCropImage(mContext, item?.img, helper.getView<ImageView>(R.id.img));
            GlideImageUtil.loadCenterCropImage(mContext, item?.img, helper.getView<ImageView>(R.id.img1));

        }
    }
}
