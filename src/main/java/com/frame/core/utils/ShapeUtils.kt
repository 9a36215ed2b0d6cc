/*
 * Styles Android views from two shared color strings, color and color2, and fills goods-detail
 * text and share/buy button images from BaseInfo. Most methods take a nullable view and skip their
 * work when it is null. They read color and color2 at call time and turn them, through
 * ShapeUtil.parseColor or parseBackground, into GradientDrawable, StateListDrawable or
 * ColorStateList objects. Those objects hold the parsed ints, so changing the fields later does
 * not restyle views that were already styled. No method here assigns color or color2, so callers
 * must set them before any styling call. Integer type arguments pick a variant, and most unlisted
 * values leave the view unchanged.
 */
package com.frame.core.utils

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.frame.core.base.BaseApp
import com.frame.core.entity.BaseInfo
import com.google.android.material.tabs.TabLayout

/**
 * A Kotlin object is a single process-wide instance, so color and color2 are shared by every
 * caller; assigning them on one screen changes the result of every later call from any screen.
 */
object ShapeUtils {

    /**
     * The second shared color. It serves as the disabled fill, the end of the gradient in
     * changeViewBacGradiennt and changeViewBackground type 3, the start in type 21, and the
     * secondary progress tint. It is null until assigned elsewhere, and the isGroupChange family
     * requires it to be 7 or 9 characters long.
     */
    var color2: String? = null;

    /**
     * The primary shared color, read by almost every styling method. getColors() returns it
     * without its leading '#', and the isGroupChange family compares it with "#FF002B".
     */
    var color: String? = null;

    /**
     * Delegates to the six-argument overload with w = 4 and h = 12, both of which pass through
     * DisplayUtils.dp2px before they size the bar.
     */
    fun changTvDrawable(
        tv: TextView?,
        type: Int,
        radis: Int?,
        isSelect: Boolean
    ) {
        changTvDrawable(tv, type, radis, isSelect, 4, 12)
    }

    fun changeCheckBoxViewBacDrawable(
        checkBox: CheckBox?,
        checkDrawable: Int,
        normalDrawable: Int
    ) {
        if (checkBox == null) {
            return
        }
        // The icon for the checked state, loaded from a resource and tinted below; the unchecked
        // icon is loaded separately and left untinted.
        var drawable = ContextCompat.getDrawable(BaseApp.instance, checkDrawable)
        // If tinting throws, the exception is printed and drawable keeps the loaded, untinted
        // icon, so the checkbox still gets a checked image.
        try {
            // wrap then mutate gives this icon its own state, so the tint does not spread to other
            // drawables loaded from the same resource.
            var tinted = if (drawable != null) DrawableCompat.wrap(drawable).mutate() else null
            if (tinted != null) {
                DrawableCompat.setTint(tinted, ShapeUtil.parseColor(color))
                drawable = tinted
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var uncheckedDrawable = ContextCompat.getDrawable(BaseApp.instance, normalDrawable)
        // Checked and not-checked are complementary state sets, so exactly one of the two entries
        // matches any state the checkbox reports.
        val drawables = StateListDrawable()
        drawables.addState(intArrayOf(android.R.attr.state_checked), drawable);
        drawables.addState(intArrayOf(-android.R.attr.state_checked), uncheckedDrawable);
        checkBox.setButtonDrawable(drawables);
    }

    fun changeIvColor(iv: ImageView?, type: Int) {
        if (iv == null) {
            return
        }
        // Type 1 tints the current image with color and type 2 with #333333; any other type leaves
        // the image unchanged.
        when (type) {
            1 -> {
                try {
                    val drawable = iv.drawable
                    if (drawable != null) {
                        val wrapDrawable = DrawableCompat.wrap(drawable)
                        if (wrapDrawable != null) {
                            // mutate() detaches the drawable from the constant state it shares
                            // with other copies of the same resource, so the tint stays on this
                            // ImageView; the tinted result is then set back on it.
                            val drawable = wrapDrawable.mutate()
                            DrawableCompat.setTint(drawable, Color.parseColor(color))
                            iv.setImageDrawable(drawable)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            2 -> {
                try {
                    val drawable = iv.drawable
                    if (drawable != null) {
                        val wrapDrawable = DrawableCompat.wrap(drawable)
                        if (wrapDrawable != null) {
                            val drawable = wrapDrawable.mutate()
                            DrawableCompat.setTint(drawable, Color.parseColor("#333333"))
                            iv.setImageDrawable(drawable)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun changeTabColor(mTabLayout: TabLayout?, type: Int) {
        if (mTabLayout == null) {
            return
        }
        // In both types, unselected tab text is #9a9ba7 and selected text plus the indicator use
        // color. Type 2 also tints tab icons, and other types change nothing.
        when (type) {
            1 -> {
                mTabLayout.setTabTextColors(
                    Color.parseColor("#9a9ba7"),
                    ShapeUtil.parseColor(color)
                )
                mTabLayout.setSelectedTabIndicatorColor(ShapeUtil.parseColor(color))
            }
            2 -> {
                mTabLayout.setTabTextColors(
                    Color.parseColor("#9a9ba7"),
                    ShapeUtil.parseColor(color)
                )
                mTabLayout.setSelectedTabIndicatorColor(ShapeUtil.parseColor(color))
                // A ColorStateList with one empty state set matches every state, so the icons take
                // color whether or not their tab is selected.
                mTabLayout.tabIconTint = ColorStateList(arrayOf(intArrayOf()), intArrayOf(ShapeUtil.parseColor(color)))
            }
        }
    }

    fun changeTvColor(mTvGetCode: TextView?, type: Int) {
        if (mTvGetCode == null) {
            return
        }
        // Checked or selected text takes color and other states a fixed gray. Cases 2, 3, 5 and 7
        // key on checked, 4 and 6 on selected. Cases 8 and 9 ignore color and use white against
        // #333333. Other values of type do nothing.
        when (type) {
            1 -> {
                mTvGetCode.setTextColor(ShapeUtil.parseColor(color))
            }
            2 -> {
                // ColorStateList returns the color of the first state set that matches. A checked
                // view skips the first entry and takes color from the second; any unchecked view
                // matches the first entry and gets #999999.
                var colorStateList = ColorStateList(
                    arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked), intArrayOf()),
                    intArrayOf(
                        ShapeUtil.parseColor("#999999"),
                        ShapeUtil.parseColor(color),
                        ShapeUtil.parseColor("#999999")
                    )
                )
                mTvGetCode.setTextColor(colorStateList)
            }
            3 -> {
                var colorStateList = ColorStateList(
                    arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked), intArrayOf()),
                    intArrayOf(
                        ShapeUtil.parseColor("#666666"),
                        ShapeUtil.parseColor(color),
                        ShapeUtil.parseColor("#666666")
                    )
                )
                mTvGetCode.setTextColor(colorStateList)

                // Case 3 also draws a bar under the text as the bottom compound drawable. The bar
                // is filled with color in the checked or selected state and is transparent
                // otherwise.
                val stateListDrawable = StateListDrawable()

                val underDrawable = GradientDrawable()
                underDrawable.shape = GradientDrawable.RECTANGLE

                //填充颜色
                underDrawable.setColor(ShapeUtil.parseColor(color))
                // Alpha 255 is fully opaque, so the fill shows at the full strength of color.
                underDrawable.alpha = 255
                //大小
                underDrawable.setSize(DisplayUtils.dp2px(BaseApp.instance, 20), DisplayUtils.dp2px(BaseApp.instance, 4))
                //半径，弧度
                underDrawable.cornerRadius = DisplayUtils.dp2px(BaseApp.instance, 10).toFloat()

                //分别添加，说明在不同状态下的图片样式
                stateListDrawable.addState(intArrayOf(android.R.attr.state_checked), underDrawable)
                // StateListDrawable uses the first entry that matches, so order matters. A view
                // that is selected but not checked skips the checked entry and gets the colored
                // bar from this one; a view that is neither falls through to the transparent bar
                // added below.
                stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), underDrawable)

                // The transparent bar has the same size and radius as the colored one. Because the
                // compound drawable is sized from the current state's child, the text keeps its
                // position when the bar switches between shown and hidden.
                val underDrawable2 = GradientDrawable()
                underDrawable2.shape = GradientDrawable.RECTANGLE

                //填充颜色
                underDrawable2.setColor(Color.TRANSPARENT)
                underDrawable2.alpha = 255
                //大小
                underDrawable2.setSize(DisplayUtils.dp2px(BaseApp.instance, 20), DisplayUtils.dp2px(BaseApp.instance, 4))
                //半径，弧度
                underDrawable2.cornerRadius = DisplayUtils.dp2px(BaseApp.instance, 10).toFloat()

                //分别添加，说明在不同状态下的图片样式
                stateListDrawable.addState(intArrayOf(-android.R.attr.state_checked), underDrawable2)
                stateListDrawable.addState(intArrayOf(-android.R.attr.state_selected), underDrawable2)

                //至此，stateListDrawable就组装好了，看看设置到Textview
                mTvGetCode.setCompoundDrawablesWithIntrinsicBounds(null, null, null, stateListDrawable)
            }
            4 -> {
                var colorStateList = ColorStateList(
                    arrayOf(intArrayOf(-android.R.attr.state_selected), intArrayOf(android.R.attr.state_selected), intArrayOf()),
                    intArrayOf(
                        ShapeUtil.parseColor("#666666"),
                        ShapeUtil.parseColor(color),
                        ShapeUtil.parseColor("#666666")
                    )
                )
                mTvGetCode.setTextColor(colorStateList)
            }
            5 -> {
                var colorStateList = ColorStateList(
                    arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked), intArrayOf()),
                    intArrayOf(
                        ShapeUtil.parseColor("#333333"),
                        ShapeUtil.parseColor(color),
                        ShapeUtil.parseColor("#333333")
                    )
                )
                mTvGetCode.setTextColor(colorStateList)
                // Case 5 repeats case 3 with #333333 as the gray for unchecked text, and builds
                // the same colored-or-transparent bottom bar.
                val stateListDrawable = StateListDrawable()

                val underDrawable = GradientDrawable()
                underDrawable.shape = GradientDrawable.RECTANGLE

                //填充颜色
                underDrawable.setColor(ShapeUtil.parseColor(color))
                underDrawable.alpha = 255
                //大小
                underDrawable.setSize(DisplayUtils.dp2px(BaseApp.instance, 20), DisplayUtils.dp2px(BaseApp.instance, 4))
                //半径，弧度
                underDrawable.cornerRadius = DisplayUtils.dp2px(BaseApp.instance, 10).toFloat()

                //分别添加，说明在不同状态下的图片样式
                stateListDrawable.addState(intArrayOf(android.R.attr.state_checked), underDrawable)
                stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), underDrawable)

                val underDrawable2 = GradientDrawable()
                underDrawable2.shape = GradientDrawable.RECTANGLE

                //填充颜色
                underDrawable2.setColor(Color.TRANSPARENT)
                underDrawable2.alpha = 255
                //大小
                underDrawable2.setSize(DisplayUtils.dp2px(BaseApp.instance, 20), DisplayUtils.dp2px(BaseApp.instance, 4))
                //半径，弧度
                underDrawable2.cornerRadius = DisplayUtils.dp2px(BaseApp.instance, 10).toFloat()

                //分别添加，说明在不同状态下的图片样式
                stateListDrawable.addState(intArrayOf(-android.R.attr.state_checked), underDrawable2)
                stateListDrawable.addState(intArrayOf(-android.R.attr.state_selected), underDrawable2)

                //至此，stateListDrawable就组装好了，看看设置到Textview
                mTvGetCode.setCompoundDrawablesWithIntrinsicBounds(null, null, null, stateListDrawable)
            }
            // Same pattern as case 4, keyed on selected, with #333333 instead of #666666 as the
            // unselected color.
            6 -> {
                var colorStateList = ColorStateList(
                    arrayOf(intArrayOf(-android.R.attr.state_selected), intArrayOf(android.R.attr.state_selected), intArrayOf()),
                    intArrayOf(
                        ShapeUtil.parseColor("#333333"),
                        ShapeUtil.parseColor(color),
                        ShapeUtil.parseColor("#333333")
                    )
                )
                mTvGetCode.setTextColor(colorStateList)
            }

            7 -> {
                var colorStateList = ColorStateList(
                    arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked), intArrayOf()),
                    intArrayOf(
                        ShapeUtil.parseColor("#666666"),
                        ShapeUtil.parseColor(color),
                        ShapeUtil.parseColor("#666666")
                    )
                )
                mTvGetCode.setTextColor(colorStateList)
            }

            // Case 8 has no catch-all entry, but not-selected and selected together cover every
            // state, so one of the two always matches.
            8 -> {
                var colorStateList = ColorStateList(
                    arrayOf(intArrayOf(-android.R.attr.state_selected), intArrayOf(android.R.attr.state_selected)),
                    intArrayOf(
                        ShapeUtil.parseColor("#333333"),
                        ShapeUtil.parseColor("#FFFFFF")
                    )
                )
                mTvGetCode.setTextColor(colorStateList)
            }

            9 -> {
                var colorStateList = ColorStateList(
                    arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked)),
                    intArrayOf(
                        ShapeUtil.parseColor("#333333"),
                        ShapeUtil.parseColor("#FFFFFF")
                    )
                )
                mTvGetCode.setTextColor(colorStateList)
            }
        }
    }

    /**
     * The type argument defaults to 0, and both 0 and null fall into the else branch, which tints
     * the drawable and the text and puts the drawable on the left. Types 1 and 2 place it right or
     * top with tinted text; 3, 4 and 5 place it right, top or left and leave the text color
     * unchanged.
     */
    fun changeTvColorDrawable(
        tv: TextView?,
        res: Int,
        type: Int? = 0
    ) {
        if (tv == null) {
            return
        }
        when (type) {
            1 -> {
                // getDrawable can return null, for example when res is 0. The ?. chain then skips
                // mutate and tint, and the null clears that slot.
                val drawable = ContextCompat.getDrawable(BaseApp.instance, res)?.mutate()
                drawable?.setTint(ShapeUtil.parseColor(color))
                // setCompoundDrawablesWithIntrinsicBounds sets all four slots, so any drawable the
                // TextView had in the other three positions is removed.
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                tv.setTextColor(ShapeUtil.parseColor(color))
            }
            2 -> {
                val drawable = ContextCompat.getDrawable(BaseApp.instance, res)?.mutate()
                drawable?.setTint(ShapeUtil.parseColor(color))
                tv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
                tv.setTextColor(ShapeUtil.parseColor(color))
            }
            3 -> {
                val drawable = ContextCompat.getDrawable(BaseApp.instance, res)?.mutate()
                drawable?.setTint(ShapeUtil.parseColor(color))
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            }

            4 -> {
                val drawable = ContextCompat.getDrawable(BaseApp.instance, res)?.mutate()
                drawable?.setTint(ShapeUtil.parseColor(color))
                tv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
            }

            5 -> {
                val drawable = ContextCompat.getDrawable(BaseApp.instance, res)?.mutate()
                drawable?.setTint(ShapeUtil.parseColor(color))
                tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

            }
            else -> {
                val drawable = ContextCompat.getDrawable(BaseApp.instance, res)?.mutate()
                drawable?.setTint(ShapeUtil.parseColor(color))
                tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                tv.setTextColor(ShapeUtil.parseColor(color))
            }
        }
    }

    /**
     * Only type 1 does anything: it puts the tinted res on the left and the tinted res2 on the
     * right. The default type of 0 returns with the view untouched.
     */
    fun changeTvColorDrawables(tv: TextView?, res: Int, res2: Int, type: Int = 0) {
        if (tv == null) {
            return
        }
        if (type == 1) {
            val drawable = ContextCompat.getDrawable(BaseApp.instance, res)?.mutate()
            drawable?.setTint(ShapeUtil.parseColor(color))
            val drawable2 = ContextCompat.getDrawable(BaseApp.instance, res2)?.mutate()
            drawable2?.setTint(ShapeUtil.parseColor(color))
            tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, drawable2, null)
        }
    }

    /**
     * Returns true only when color and color2 are both non-empty, each has length 7 or 9, and
     * color is not exactly "#FF002B". For example, color "#00AAFF" with color2 "#112233" gives
     * true. The comparison is case-sensitive, so "#ff002b" also gives true, while a null color2
     * gives false.
     */
    fun isGroupChange(): Boolean {
        var isGroup = false
        if (!color.isNullOrEmpty() && (color?.length == 7 || color?.length == 9)) {
            if (!color2.isNullOrEmpty() && (color2?.length == 7 || color2?.length == 9)) {
                isGroup = color != "#FF002B"
            }
        }

        return isGroup
    }

    /**
     * Same test as isGroupChange, written separately, so an edit to one of these four checks does
     * not carry over to the others.
     */
    fun isNeedKittehChange(): Boolean {
        var isGroup = false
        if (!color.isNullOrEmpty() && (color?.length == 7 || color?.length == 9)) {
            if (!color2.isNullOrEmpty() && (color2?.length == 7 || color2?.length == 9)) {
                isGroup = color != "#FF002B"
            }
        }

        return isGroup
    }


    /**
     * Same test as isGroupChange, written separately.
     */
    fun isNeedChange(): Boolean {
        var isGroup = false
        if (!color.isNullOrEmpty() && (color?.length == 7 || color?.length == 9)) {
            if (!color2.isNullOrEmpty() && (color2?.length == 7 || color2?.length == 9)) {
                isGroup = color != "#FF002B"
            }
        }

        return isGroup
    }

    /**
     * Same test as isGroupChange, written separately.
     */
    fun isNeedChatChange(): Boolean {
        var isGroup = false
        if (!color.isNullOrEmpty() && (color?.length == 7 || color?.length == 9)) {
            if (!color2.isNullOrEmpty() && (color2?.length == 7 || color2?.length == 9)) {
                isGroup = color != "#FF002B"
            }
        }

        return isGroup
    }


    /**
     * Strips the prefix by length alone. "#12AB34" (7 characters) gives "12AB34"; "#8012AB34" (9
     * characters) drops '#' and the next two digits and also gives "12AB34". Any other length,
     * null or empty gives "FF002B". The characters themselves are not checked.
     */
    fun getColors(): String? {
        var colors = color

        return if (!colors.isNullOrEmpty() && colors.length == 7) {
            colors.substring(1, colors.length)
        } else if (!colors.isNullOrEmpty() && colors.length == 9) {
            colors.substring(3, colors.length)
        } else {
            "FF002B"
        }
    }

    /**
     * Works like getColors() but on the argument and never returns null. An empty string has
     * length 0 and falls through to "FF002B", like null.
     */
    fun getColors(colors: String?): String {
        return if (colors != null && colors.length == 7) {
            colors.substring(1, colors.length)
        } else if (colors != null && colors.length == 9) {
            colors.substring(3, colors.length)
        } else {
            "FF002B"
        }
    }

    /**
     * Paints a left-to-right linear gradient from color to color2. Each of the four arguments sets
     * one corner radius after DisplayUtils.dp2px, and a null argument counts as 0.
     */
    fun changeViewBacGradiennt(view: View?, left: Int? = 0, top: Int? = 0, right: Int? = 0, bottom: Int? = 0) {
        if (view == null) {
            return
        }
        val colorArray = intArrayOf(ShapeUtil.parseBackground(color), ShapeUtil.parseBackground(color2))

        val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorArray)
        drawable.alpha = 255
        drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
        // cornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left. So left rounds the top-left corner, top the top-right, right the
        // bottom-right and bottom the bottom-left; left = 8 with the rest 0 rounds only the
        // top-left corner.
        drawable.cornerRadii = floatArrayOf(DisplayUtils.dp2px(BaseApp.instance, left ?: 0).toFloat(), DisplayUtils.dp2px(BaseApp.instance, left ?: 0).toFloat(),
            DisplayUtils.dp2px(BaseApp.instance, top ?: 0).toFloat(), DisplayUtils.dp2px(BaseApp.instance, top ?: 0).toFloat(), DisplayUtils.dp2px(BaseApp.instance, right ?: 0).toFloat(),
            DisplayUtils.dp2px(BaseApp.instance, right ?: 0).toFloat(),
            DisplayUtils.dp2px(BaseApp.instance, bottom ?: 0).toFloat(),
            DisplayUtils.dp2px(BaseApp.instance, bottom ?: 0).toFloat()
        )

        view.background = drawable
    }

    /**
     * Draws an outline only: a transparent fill and a stroke of width dp2px(1) in color, with the
     * same per-corner radius mapping as changeViewBacGradiennt.
     */
    fun changeViewBacTransStrokeRadis(view: View?, left: Int? = 0, top: Int? = 0, right: Int? = 0, bottom: Int? = 0) {
        if (view == null) {
            return
        }
        var drawable = GradientDrawable()
        drawable!!.shape = GradientDrawable.RECTANGLE
        drawable!!.setColor(Color.TRANSPARENT)
        drawable!!.setStroke(DisplayUtils.dp2px(BaseApp.instance, 1), ShapeUtil.parseColor(color))
        drawable!!.alpha = 255
        drawable!!.cornerRadii = floatArrayOf(DisplayUtils.dp2px(BaseApp.instance, left ?: 0).toFloat(), DisplayUtils.dp2px(BaseApp.instance, left ?: 0).toFloat(),
            DisplayUtils.dp2px(BaseApp.instance, top ?: 0).toFloat(), DisplayUtils.dp2px(BaseApp.instance, top ?: 0).toFloat(), DisplayUtils.dp2px(BaseApp.instance, right ?: 0).toFloat(),
            DisplayUtils.dp2px(BaseApp.instance, right ?: 0).toFloat(),
            DisplayUtils.dp2px(BaseApp.instance, bottom ?: 0).toFloat(),
            DisplayUtils.dp2px(BaseApp.instance, bottom ?: 0).toFloat()
        )

        view!!.background = drawable
    }

    fun changeViewBacRadisStoke(view: View?, left: Int? = 0, top: Int? = 0, right: Int? = 0, bottom: Int? = 0) {
        if (view == null) {
            return
        }
        var drawable = GradientDrawable()
        drawable!!.shape = GradientDrawable.RECTANGLE
        drawable!!.setColor(Color.TRANSPARENT)
        // The stroke is one pixel thinner than dp2px(1): if that returns 3, the stroke is 2 px
        // wide, and if it returns 1, the width is 0.
        drawable!!.setStroke(DisplayUtils.dp2px(BaseApp.instance, 1) - 1, ShapeUtil.parseColor(color))
        drawable!!.alpha = 255
        drawable!!.cornerRadii = floatArrayOf(DisplayUtils.dp2px(BaseApp.instance, left ?: 0).toFloat(), DisplayUtils.dp2px(BaseApp.instance, left ?: 0).toFloat(),
            DisplayUtils.dp2px(BaseApp.instance, top ?: 0).toFloat(), DisplayUtils.dp2px(BaseApp.instance, top ?: 0).toFloat(), DisplayUtils.dp2px(BaseApp.instance, right ?: 0).toFloat(),
            DisplayUtils.dp2px(BaseApp.instance, right ?: 0).toFloat(),
            DisplayUtils.dp2px(BaseApp.instance, bottom ?: 0).toFloat(),
            DisplayUtils.dp2px(BaseApp.instance, bottom ?: 0).toFloat()
        )

        view!!.background = drawable
    }

    /**
     * Solid fill with color and per-corner radii; changeViewBacRadisNext below is the same with
     * color2.
     */
    fun changeViewBacRadis(view: View?, left: Int? = 0, top: Int? = 0, right: Int? = 0, bottom: Int? = 0) {
        if (view == null) {
            return
        }
        var drawable = GradientDrawable()
        drawable!!.shape = GradientDrawable.RECTANGLE
        drawable!!.setColor(ShapeUtil.parseColor(color))
        drawable!!.alpha = 255
        drawable!!.cornerRadii = floatArrayOf(DisplayUtils.dp2px(BaseApp.instance, left ?: 0).toFloat(), DisplayUtils.dp2px(BaseApp.instance, left ?: 0).toFloat(),
            DisplayUtils.dp2px(BaseApp.instance, top ?: 0).toFloat(), DisplayUtils.dp2px(BaseApp.instance, top ?: 0).toFloat(), DisplayUtils.dp2px(BaseApp.instance, right ?: 0).toFloat(),
            DisplayUtils.dp2px(BaseApp.instance, right ?: 0).toFloat(),
            DisplayUtils.dp2px(BaseApp.instance, bottom ?: 0).toFloat(),
            DisplayUtils.dp2px(BaseApp.instance, bottom ?: 0).toFloat()
        )

        view!!.background = drawable
    }

    fun changeViewBacRadisNext(view: View?, left: Int? = 0, top: Int? = 0, right: Int? = 0, bottom: Int? = 0) {
        if (view == null) {
            return
        }
        var drawable = GradientDrawable()
        drawable!!.shape = GradientDrawable.RECTANGLE
        drawable!!.setColor(ShapeUtil.parseColor(color2))
        drawable!!.alpha = 255
        drawable!!.cornerRadii = floatArrayOf(DisplayUtils.dp2px(BaseApp.instance, left ?: 0).toFloat(), DisplayUtils.dp2px(BaseApp.instance, left ?: 0).toFloat(),
            DisplayUtils.dp2px(BaseApp.instance, top ?: 0).toFloat(), DisplayUtils.dp2px(BaseApp.instance, top ?: 0).toFloat(), DisplayUtils.dp2px(BaseApp.instance, right ?: 0).toFloat(),
            DisplayUtils.dp2px(BaseApp.instance, right ?: 0).toFloat(),
            DisplayUtils.dp2px(BaseApp.instance, bottom ?: 0).toFloat(),
            DisplayUtils.dp2px(BaseApp.instance, bottom ?: 0).toFloat()
        )

        view!!.background = drawable
    }

    /**
     * Selected views show a solid color fill with no stroke. All other states show bacColor with a
     * strokeColor outline one pixel thinner than dp2px(1). Both layers use the same radius, and a
     * null radis leaves the corners square.
     */
    fun changeViewBackgroundStroke(view: View?, strokeColor: Int, bacColor: Int, radis: Int? = 0) {
        if (view == null) {
            return
        }
        var drawable = StateListDrawable()
        val underDrawable = GradientDrawable()
        underDrawable.shape = GradientDrawable.RECTANGLE

        //填充颜色
        underDrawable.setColor(bacColor)
        underDrawable.setStroke(DisplayUtils.dp2px(BaseApp.instance, 1) - 1, strokeColor)
        underDrawable.alpha = 255

        if (radis != null) {
            underDrawable.cornerRadius = DisplayUtils.dp2px(BaseApp.instance, radis).toFloat()
        }

        // The layer for the selected state, filled with the shared color rather than the bacColor
        // argument.
        val stateListDrawable = GradientDrawable()
        stateListDrawable.shape = GradientDrawable.RECTANGLE
        //填充颜色
        stateListDrawable.setColor(ShapeUtil.parseColor(color))

        stateListDrawable!!.alpha = 255
        //半径，弧度
        if (radis != null) {
            stateListDrawable!!.cornerRadius = DisplayUtils.dp2px(BaseApp.instance, radis).toFloat()
        }

        //分别添加，说明在不同状态下的图片样式
        drawable.addState(intArrayOf(android.R.attr.state_selected), stateListDrawable)
        drawable.addState(intArrayOf(-android.R.attr.state_selected), underDrawable)
        // The two state sets are complementary, so the background always shows one of the two
        // layers.
        view!!.background = drawable
    }

    /**
     * Same layers as changeViewBackgroundStroke, but the color fill is keyed on the checked state
     * instead of selected, and the view must be a TextView.
     */
    fun changeViewBackgroundStroke2(view: TextView?, strokeColor: Int, bacColor: Int, radis: Int? = 0) {
        if (view == null) {
            return
        }
        var drawable = StateListDrawable()
        val underDrawable = GradientDrawable()
        underDrawable.shape = GradientDrawable.RECTANGLE

        //填充颜色
        underDrawable.setColor(bacColor)
        underDrawable.setStroke(DisplayUtils.dp2px(BaseApp.instance, 1) - 1, strokeColor)
        underDrawable.alpha = 255

        if (radis != null) {
            underDrawable.cornerRadius = DisplayUtils.dp2px(BaseApp.instance, radis).toFloat()
        }

        val stateListDrawable = GradientDrawable()
        stateListDrawable.shape = GradientDrawable.RECTANGLE
        //填充颜色
        stateListDrawable.setColor(ShapeUtil.parseColor(color))

        stateListDrawable!!.alpha = 255
        //半径，弧度
        if (radis != null) {
            stateListDrawable!!.cornerRadius = DisplayUtils.dp2px(BaseApp.instance, radis).toFloat()
        }

        //分别添加，说明在不同状态下的图片样式
        drawable.addState(intArrayOf(android.R.attr.state_checked), stateListDrawable)
        drawable.addState(intArrayOf(-android.R.attr.state_checked), underDrawable)
        view!!.background = drawable
    }

    /**
     * Fills the view with the colors argument rather than the shared fields, and type is not read.
     * With a null view the drawable is still built, and the ?. assignment does nothing.
     */
    fun changeViewBackground(view: View?, type: Int, radis: Int? = 0, colors: String?) {
        var drawable = GradientDrawable()
        drawable!!.shape = GradientDrawable.RECTANGLE
        drawable!!.setColor(ShapeUtil.parseColor(colors))
        drawable!!.alpha = 255
        if (radis != null) {
            drawable!!.cornerRadius = DisplayUtils.dp2px(BaseApp.instance, radis).toFloat()
        }
        view?.background = drawable
    }

    /**
     * Values of type not listed below leave the view unchanged. Cases 8, 9, 10, 18 and 19 ignore
     * radis.
     */
    fun changeViewBackground(view: View?, type: Int, radis: Int? = 0) {
        if (view == null) {
            return
        }
        // Cases 2, 4 to 7, 11, 12, 15, 16 and 19 replace this drawable; cases 1, 3, 9, 13, 14, 17,
        // 18, 20 and 21 declare their own local drawable, which hides this one.
        var drawable = GradientDrawable()
        when (type) {
            // Case 1 shows color while the view is enabled and color2 while it is disabled.
            1 -> {
                val drawable = StateListDrawable()

                 val underDrawable = GradientDrawable()
                 underDrawable.shape = GradientDrawable.RECTANGLE

                 //填充颜色
                 underDrawable.setColor(ShapeUtil.parseColor(color))
                 underDrawable.alpha = 255
                 //半径，弧度
                 if (radis != null) {
                     underDrawable.cornerRadius = DisplayUtils.dp2px(BaseApp.instance, radis).toFloat()
                 }

                val stateListDrawable = GradientDrawable()
                stateListDrawable.shape = GradientDrawable.RECTANGLE
                //填充颜色
                stateListDrawable.setColor(ShapeUtil.parseColor(color2))
                stateListDrawable!!.alpha = 255
                //半径，弧度
                if (radis != null) {
                    stateListDrawable!!.cornerRadius = DisplayUtils.dp2px(BaseApp.instance, radis).toFloat()
                }

                //分别添加，说明在不同状态下的图片样式
                drawable.addState(intArrayOf(android.R.attr.state_enabled), underDrawable)
                drawable.addState(intArrayOf(-android.R.attr.state_enabled), stateListDrawable)
                view.background = drawable
            }
            2 -> {
                drawable = GradientDrawable()
                drawable.setShape(GradientDrawable.RECTANGLE)
                drawable.setColor(ShapeUtil.parseColor(color))
                drawable.alpha = 255
                // setPadding replaces all four padding values, so any top and bottom padding from
                // the layout becomes 0, and left and right become dp2px(3).
                view.setPadding(DisplayUtils.dp2px(BaseApp.instance, 3), 0, DisplayUtils.dp2px(BaseApp.instance, 3), 0)

                if (radis != null) {
                    drawable!!.cornerRadius = DisplayUtils.dp2px(BaseApp.instance, radis).toFloat()
                }
                view.background = drawable
            }
            3 -> {
                // Case 3 is a left-to-right linear gradient from color to color2; case 21 builds
                // the same gradient with the two colors reversed.
                val colorArray = intArrayOf(ShapeUtil.parseBackground(color), ShapeUtil.parseBackground(color2))

                val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorArray)
                if (radis != null) {
                    drawable.cornerRadius = DisplayUtils.dp2px(BaseApp.instance, radis).toFloat()
                }
                drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                view.background = drawable
            }

            4 -> {
                drawable = GradientDrawable()
                drawable.shape = GradientDrawable.RECTANGLE
                drawable.setColor(ShapeUtil.parseColor(color))
                drawable.alpha = 255
                if (radis != null) {
                    drawable.cornerRadius = DisplayUtils.dp2px(BaseApp.instance, radis).toFloat()
                }
                view.background = drawable
            }

            5 -> {
                drawable = GradientDrawable()
                drawable.shape = GradientDrawable.RECTANGLE
                drawable.setColor(ShapeUtil.parseColor(color2))
                // Alpha 100 out of 255 applies to the whole GradientDrawable, so the color2 fill
                // and the color stroke both draw at about 39 percent opacity.
                drawable.alpha = 100
                drawable.setStroke(DisplayUtils.dp2px(BaseApp.instance, 1) - 1, ShapeUtil.parseColor(color))
                if (radis != null) {
                    drawable.cornerRadius = DisplayUtils.dp2px(BaseApp.instance, radis).toFloat()
                }
                view.background = drawable
            }

            6 -> {
                // Case 6 never calls setColor, so only the stroke in color is drawn over whatever
                // lies behind the view.
                drawable = GradientDrawable()
                drawable.shape = GradientDrawable.RECTANGLE
                drawable.alpha = 255
                drawable.setStroke(DisplayUtils.dp2px(BaseApp.instance, 1) - 1, ShapeUtil.parseColor(color))
                if (radis != null) {
                    drawable.cornerRadius = DisplayUtils.dp2px(BaseApp.instance, radis).toFloat()
                }
                view.background = drawable
            }

            7 -> {
                drawable = GradientDrawable()
                drawable.shape = GradientDrawable.RECTANGLE
                drawable.setColor(ShapeUtil.parseColor(color2))
                drawable.alpha = 255
                if (radis != null) {
                    drawable.cornerRadius = DisplayUtils.dp2px(BaseApp.instance, radis).toFloat()
                }
                view.background = drawable
            }

            8 -> {
                // setBackgroundColor replaces the background with a plain color, so radis is not
                // applied here or in case 10.
                view.setBackgroundColor(ShapeUtil.parseColor(color2))
            }

            9 -> {
                // Cases 9 and 18 tint the view's current background with color2 and color
                // respectively. When there is no background, null is assigned back and nothing
                // changes.
                val drawable = view.background
                if (drawable != null) {
                    drawable.setTint(ShapeUtil.parseColor(color2))
                }
                view.background = drawable
            }

            10 -> {
                view.setBackgroundColor(ShapeUtil.parseColor(color))
            }

            11 -> {
                // Case 11 is an oval filled with color that stretches to the view's bounds.
                drawable = GradientDrawable()
                drawable.shape = GradientDrawable.OVAL
                drawable.setColor(ShapeUtil.parseColor(color))
                if (radis != null) {
                    drawable.cornerRadius = DisplayUtils.dp2px(BaseApp.instance, radis).toFloat()
                }
                drawable.alpha = 255
                view.background = drawable
            }

            12 -> {
                drawable = GradientDrawable()
                drawable.shape = GradientDrawable.RECTANGLE
                drawable.setColor(ShapeUtil.parseColor(color2))
                if (radis != null) {
                    drawable.cornerRadius = DisplayUtils.dp2px(BaseApp.instance, radis).toFloat()
                }
                drawable.alpha = 255
                view.background = drawable
            }

            13 -> {
                // Case 13 shows color while enabled and a transparent fill while disabled; case 14
                // below uses white as the disabled fill.
                val drawable = StateListDrawable()
                val drawables = GradientDrawable()
                drawables.shape = GradientDrawable.RECTANGLE
                drawables.setColor(ShapeUtil.parseColor(color))
                drawables.alpha = 255
                if (radis != null) {
                    drawables.cornerRadius = DisplayUtils.dp2px(BaseApp.instance, radis).toFloat()
                }

                val drawables2 = GradientDrawable()
                drawables2.shape = GradientDrawable.RECTANGLE
                drawables2.setColor(Color.TRANSPARENT)
                drawables2.alpha = 255
                if (radis != null) {
                    drawables2.cornerRadius = DisplayUtils.dp2px(BaseApp.instance, radis).toFloat()
                }
                drawable.addState(intArrayOf(android.R.attr.state_enabled), drawables)
                drawable.addState(intArrayOf(-android.R.attr.state_enabled), drawables2)
                view.background = drawable
            }
            14 -> {
                val drawable = StateListDrawable()
                val drawables = GradientDrawable()
                drawables.shape = GradientDrawable.RECTANGLE
                drawables.setColor(ShapeUtil.parseColor(color))
                drawables.alpha = 255
                if (radis != null) {
                    drawables.cornerRadius = DisplayUtils.dp2px(BaseApp.instance, radis).toFloat()
                }

                val drawables2 = GradientDrawable()
                drawables2.shape = GradientDrawable.RECTANGLE
                drawables2.setColor(Color.WHITE)
                drawables2.alpha = 255
                if (radis != null) {
                    drawables2.cornerRadius = DisplayUtils.dp2px(BaseApp.instance, radis).toFloat()
                }
                drawable.addState(intArrayOf(android.R.attr.state_enabled), drawables)
                drawable.addState(intArrayOf(-android.R.attr.state_enabled), drawables2)
                view.background = drawable
            }

            15 -> {
                drawable = GradientDrawable()
                drawable.shape = GradientDrawable.RECTANGLE
                drawable.setColor(Color.WHITE)
                drawable.alpha = 255
                if (radis != null) {
                    drawable.cornerRadius = DisplayUtils.dp2px(BaseApp.instance, radis).toFloat()
                }
                view.background = drawable
            }

            16 -> {
                drawable = GradientDrawable()
                // Case 16 is a LINE shape, which draws only its stroke: a line dp2px(1) thick in
                // color, dashed as dp2px(5) dashes separated by dp2px(3) gaps.
                drawable.shape = GradientDrawable.LINE
                drawable.setColor(Color.TRANSPARENT)
                drawable.setStroke(DisplayUtils.dp2px(BaseApp.instance, 1), ShapeUtil.parseColor(color), DisplayUtils.dp2px(BaseApp.instance, 5).toFloat(), DisplayUtils.dp2px(BaseApp.instance, 3).toFloat())
                drawable.alpha = 255
                drawable.setSize(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(BaseApp.instance, 1))
                if (radis != null) {
                    drawable.cornerRadius = DisplayUtils.dp2px(BaseApp.instance, radis).toFloat()
                }
                view.background = drawable
            }

            17 -> {
                // Case 17 shows color while selected and a transparent fill otherwise.
                val drawable = StateListDrawable()
                val drawables = GradientDrawable()
                drawables.shape = GradientDrawable.RECTANGLE
                drawables.setColor(ShapeUtil.parseColor(color))
                drawables.alpha = 255
                if (radis != null) {
                    drawables.cornerRadius = DisplayUtils.dp2px(BaseApp.instance, radis).toFloat()
                }


                val drawables2 = GradientDrawable()
                drawables2.shape = GradientDrawable.RECTANGLE
                drawables2.setColor(Color.TRANSPARENT)
                drawables2.alpha = 255
                if (radis != null) {
                    drawables2.cornerRadius = DisplayUtils.dp2px(BaseApp.instance, radis).toFloat()
                }
                drawable.addState(intArrayOf(android.R.attr.state_selected), drawables)
                drawable.addState(intArrayOf(-android.R.attr.state_selected), drawables2)
                view!!.background = drawable
            }

            18 -> {
                val drawable = view.background
                if (drawable != null) {
                    drawable.setTint(ShapeUtil.parseColor(color))
                }
                view.background = drawable
            }

            19 -> {
                // Case 19 is a dot dp2px(10) wide and tall, filled with color and ringed by a
                // white stroke dp2px(2) wide.
                drawable = GradientDrawable()
                drawable.shape = GradientDrawable.OVAL
                drawable.setColor(ShapeUtil.parseColor(color))
                drawable.setStroke(DisplayUtils.dp2px(BaseApp.instance, 2),ShapeUtil.parseColor("#FFFFFF"))
                drawable.alpha = 255
                drawable.setSize(DisplayUtils.dp2px(BaseApp.instance, 10), DisplayUtils.dp2px(BaseApp.instance, 10))
                view.background = drawable
            }
            20 -> {
                // Case 20 shows color2 while selected and #F4F4F4 otherwise.
                val drawable = StateListDrawable()
                val drawables = GradientDrawable()
                drawables.shape = GradientDrawable.RECTANGLE
                drawables.setColor(ShapeUtil.parseColor(color2))
                drawables.alpha = 255
                if (radis != null) {
                    drawables.cornerRadius = DisplayUtils.dp2px(BaseApp.instance, radis).toFloat()
                }

                val drawables2 = GradientDrawable()
                drawables2.shape = GradientDrawable.RECTANGLE
                drawables2.setColor(ShapeUtil.parseColor("#F4F4F4"))
                drawables2.alpha = 255
                if (radis != null) {
                    drawables2.cornerRadius = DisplayUtils.dp2px(BaseApp.instance, radis).toFloat()
                }

                drawable.addState(intArrayOf(android.R.attr.state_selected), drawables)
                drawable.addState(intArrayOf(-android.R.attr.state_selected), drawables2)
                view.background = drawable
            }
            21 -> {
                val colorArray = intArrayOf(ShapeUtil.parseBackground(color2), ShapeUtil.parseBackground(color))

                val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorArray)
                if (radis != null) {
                    drawable.cornerRadius = DisplayUtils.dp2px(BaseApp.instance, radis).toFloat()
                }
                drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                view.background = drawable
            }
        }
    }

    /**
     * Tints the progress with color and the secondary progress with color2. Each ColorStateList
     * has one empty state set, so the tint is the same in every state.
     */
    fun progressBarColor(ratingBar: ProgressBar?) {
        if (ratingBar == null) {
            return
        }
        val stateList = ColorStateList(
            arrayOf(
                intArrayOf()
            ), intArrayOf(
                ShapeUtil.parseColor(color)
            )
        )
        ratingBar!!.progressTintList = stateList


        val stateList2 = ColorStateList(
            arrayOf(
                intArrayOf()
            ), intArrayOf(
                ShapeUtil.parseColor(color2)
            )
        )
        ratingBar!!.secondaryProgressTintList = stateList2
    }

    /**
     * Tints only the progress layer with color; the RatingBar's other layers keep their own tint.
     */
    fun ratingBarColor(ratingBar: RatingBar?) {
        if (ratingBar == null) {
            return
        }
        val stateList = ColorStateList(
            arrayOf(
                intArrayOf()
            ), intArrayOf(
                ShapeUtil.parseColor(color)
            )
        )
        ratingBar!!.progressTintList = stateList
    }


    fun setBuTieTvStyle(tv: TextView?, type: Int, color: Int) {
        when (type) {
            1 -> {
                // Writes the text size straight to the TextView's paint, in pixels, using the
                // value returned by DisplayUtils.sp2px for 10.
                tv?.paint?.textSize = DisplayUtils.sp2px(BaseApp.instance, 10).toFloat()
                tv?.setTextColor(color)
            }
        }
    }


    /**
     * Builds a bar of w by h filled with color, after DisplayUtils.dp2px, and places it by type: 1
     * left, 2 top, 3 right, 4 bottom. A null radis leaves the corners square, and other type
     * values leave the TextView unchanged.
     */
    fun changTvDrawable(tv: TextView?, type: Int, radis: Int?, isSelect: Boolean, w: Int, h: Int) {
        if (tv == null) {
            return
        }
        val underDrawable = GradientDrawable()
        underDrawable.shape = GradientDrawable.RECTANGLE
        //大小
        underDrawable.setSize(DisplayUtils.dp2px(BaseApp.instance, w), DisplayUtils.dp2px(BaseApp.instance, h))
        //填充颜色
        underDrawable.setColor(ShapeUtil.parseColor(color))
        underDrawable.alpha = 255
        //半径，弧度
        if (radis != null) {
            underDrawable.cornerRadius = DisplayUtils.dp2px(BaseApp.instance, radis).toFloat()
        }
        // When isSelect is false, all four compound slots are cleared, not only the one that type
        // names.
        when (type) {
            1 -> {
                if (isSelect)
                    tv.setCompoundDrawablesWithIntrinsicBounds(underDrawable, null, null, null)
                else
                    tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }

            2 -> {
                if (isSelect)
                    tv.setCompoundDrawablesWithIntrinsicBounds(null, underDrawable, null, null)
                else
                    tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }

            3 -> {
                if (isSelect)
                    tv.setCompoundDrawablesWithIntrinsicBounds(null, null, underDrawable, null)
                else
                    tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            4 -> {
                if (isSelect)
                    tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, underDrawable)
                else
                    tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }
    }

    /**
     * BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition2
     * BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition3
     * BaseInfo.getInstance()?.sysInfo?.goodsDetailShareText
     * BaseInfo.getInstance()?.sysInfo?.goodsDetailBuyText
     *
     * 处理商品详情上面文字显示
     * @param tvTicketMoney2
     * @param tvAllowanceMoney2
     * @param tvShareRemind
     * @param tvFan
     */
    fun dealGoodsDetai1lView(tvTicketMoney2: TextView?, tvAllowanceMoney2: TextView?, tvShareRemind: TextView?, tvFan: TextView?) {
        // Copies server text into the views: goodsDetailPosition2 goes to tvTicketMoney2,
        // goodsDetailPosition3 to tvAllowanceMoney2, the share text to tvShareRemind and the buy
        // text to tvFan. A value that LocalStringUtils.isEmpty reports as empty, or a null view,
        // leaves that view's existing text.
        val goodsDetailPosition2 = BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition2

        if (!LocalStringUtils.isEmpty(goodsDetailPosition2) && tvTicketMoney2 != null) {
            tvTicketMoney2.setText(BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition2)
        }

        val goodsDetailPosition3 = BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition3

        if (!LocalStringUtils.isEmpty(goodsDetailPosition3) && tvAllowanceMoney2 != null) {
            tvAllowanceMoney2.setText(BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition3)
        }

        val goodsDetailShareText = BaseInfo.getInstance()?.sysInfo?.goodsDetailShareText

        if (!LocalStringUtils.isEmpty(goodsDetailShareText) && tvShareRemind != null) {
            tvShareRemind.setText(BaseInfo.getInstance()?.sysInfo?.goodsDetailShareText)
        }

        val goodsDetailBuyText = BaseInfo.getInstance()?.sysInfo?.goodsDetailBuyText

        if (!LocalStringUtils.isEmpty(goodsDetailBuyText) && tvFan != null) {
            tvFan?.setText(BaseInfo.getInstance()?.sysInfo?.goodsDetailBuyText)
        }
    }


    /**
     * BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition1
     * BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition2
     * BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition3
     * BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition4
     * BaseInfo.getInstance()?.sysInfo?.goodsDetailShareText
     * BaseInfo.getInstance()?.sysInfo?.goodsDetailBuyText
     *
     * 处理商品详情上面文字显示
     * @param tvTicketMoney2
     * @param tvAllowanceMoney2
     * @param tvAllowanceMoney3
     * @param tvAllowanceMoney4
     * @param tvShareRemind
     * @param tvFan
     */
    fun dealGoodsDetail2View(tvTicketMoney2: TextView?, tvAllowanceMoney2: TextView?, tvAllowanceMoney3: TextView?, tvAllowanceMoney4: TextView?, tvShareRemind: TextView?, tvFan: TextView?) {
        // Here the mapping differs from dealGoodsDetai1lView: goodsDetailPosition1 goes to
        // tvTicketMoney2, 2 to tvAllowanceMoney2, 3 to tvAllowanceMoney3 and 4 to
        // tvAllowanceMoney4, followed by the same share and buy text.
        val goodsDetailPosition1 = BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition1

        if (!LocalStringUtils.isEmpty(goodsDetailPosition1) && tvTicketMoney2 != null) {
            tvTicketMoney2.setText(BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition1)
        }

        val goodsDetailPosition2 = BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition2

        if (!LocalStringUtils.isEmpty(goodsDetailPosition2) && tvAllowanceMoney2 != null) {
            tvAllowanceMoney2.setText(BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition2)
        }

        val goodsDetailPosition3 = BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition3

        if (!LocalStringUtils.isEmpty(goodsDetailPosition3) && tvAllowanceMoney3 != null) {
            tvAllowanceMoney3.setText(BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition3)
        }

        val goodsDetailPosition4 = BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition4

        if (!LocalStringUtils.isEmpty(goodsDetailPosition4) && tvAllowanceMoney4 != null) {
            tvAllowanceMoney4.setText(BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition4)
        }

        val goodsDetailShareText = BaseInfo.getInstance()?.sysInfo?.goodsDetailShareText

        if (!LocalStringUtils.isEmpty(goodsDetailShareText) && tvShareRemind != null) {
            tvShareRemind.setText(BaseInfo.getInstance()?.sysInfo?.goodsDetailShareText)
        }

        val goodsDetailBuyText = BaseInfo.getInstance()?.sysInfo?.goodsDetailBuyText

        if (!LocalStringUtils.isEmpty(goodsDetailBuyText) && tvFan != null) {
            tvFan?.setText(BaseInfo.getInstance()?.sysInfo?.goodsDetailBuyText)
        }
    }


    /**
     * BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition3
     * BaseInfo.getInstance()?.sysInfo?.goodsDetailShareText
     * BaseInfo.getInstance()?.sysInfo?.goodsDetailBuyText
     *
     * 处理商品详情上面文字显示
     * @param tvAllowanceMoney3
     * @param tvShareRemind
     * @param tvFan
     */
    fun dealGoodsDetail3View(tvAllowanceMoney3: TextView?, tvShareRemind: TextView?, tvFan: TextView?) {


        // Fills only tvAllowanceMoney3, tvShareRemind and tvFan, under the same empty and null
        // rule as the other dealGoodsDetail methods.
        val goodsDetailPosition3 = BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition3

        if (!LocalStringUtils.isEmpty(goodsDetailPosition3) && tvAllowanceMoney3 != null) {
            tvAllowanceMoney3.setText(BaseInfo.getInstance()?.sysInfo?.goodsDetailPosition3)
        }

        val goodsDetailShareText = BaseInfo.getInstance()?.sysInfo?.goodsDetailShareText

        if (!LocalStringUtils.isEmpty(goodsDetailShareText) && tvShareRemind != null) {
            tvShareRemind.setText(BaseInfo.getInstance()?.sysInfo?.goodsDetailShareText)
        }

        val goodsDetailBuyText = BaseInfo.getInstance()?.sysInfo?.goodsDetailBuyText

        if (!LocalStringUtils.isEmpty(goodsDetailBuyText) && tvFan != null) {
            tvFan?.setText(BaseInfo.getInstance()?.sysInfo?.goodsDetailBuyText)
        }
    }

    /**
     * Picks one of four layouts from whether the share and buy button image strings in
     * goodsRenovationEntity are empty. If BaseInfo or the entity is null, both strings read as
     * empty and the first branch runs.
     */
    fun dealGoodsDetailShareBuyView(llShareBuy: LinearLayout?, ivSharePic: ImageView?, ivBuyPic: ImageView?, llShare: ConstraintLayout?, llToApp: ConstraintLayout?) {
        // buyReduceTotal is the screen width minus dp2px(20), then five sevenths of that. For
        // example, 1080 minus 60 gives 1020, and 1020 / 7 * 5 is about 728.6. Only the branch with
        // both images uses it.
        var buyReduceTotal = (DisplayUtils.getScreenWidth(BaseApp.instance) - DisplayUtils.dp2px(BaseApp.instance, 20)).toFloat()

        buyReduceTotal = buyReduceTotal * 1.0f / 7 * 5

        // With no image for either button, both ImageViews are hidden and llToApp and llShare each
        // get width 0 and weight 1, so a LinearLayout parent splits the row equally between them.
        if (BaseInfo.getInstance()?.goodsRenovationEntity?.getGoodsDetailShareBtn().isNullOrEmpty() && BaseInfo.getInstance()?.goodsRenovationEntity?.getGoodsDetailBuyBtn().isNullOrEmpty()) {
            ivSharePic?.visibility = View.GONE
            ivBuyPic?.visibility = View.GONE
            // The as? cast gives null when the parent's params are not LinearLayout.LayoutParams;
            // every later step then does nothing for that view.
            var layoutParams: LinearLayout.LayoutParams? = llToApp?.layoutParams as? LinearLayout.LayoutParams

            layoutParams?.width = 0

            layoutParams?.weight = 1f

            if (layoutParams != null) {
                llToApp?.layoutParams = layoutParams
            }

            layoutParams = llShare?.layoutParams as? LinearLayout.LayoutParams

            layoutParams?.width = 0

            layoutParams?.weight = 1f

            if (layoutParams != null) {
                llShare?.layoutParams = layoutParams
            }
        } else if (!BaseInfo.getInstance()?.goodsRenovationEntity?.getGoodsDetailShareBtn().isNullOrEmpty() && BaseInfo.getInstance()?.goodsRenovationEntity?.getGoodsDetailBuyBtn().isNullOrEmpty()) {
            // Share image only: it is scaled to a height of dp2px(42), the buy image is hidden,
            // and llToApp fills the remaining width with a dp2px(5) start margin.
            var shareBuyWidth = BaseInfo.getInstance()?.goodsRenovationEntity?.getGoodsDetailShareBtnWidth() ?: 0

            var shareBuyHeight = BaseInfo.getInstance()?.goodsRenovationEntity?.getGoodsDetailShareBtnHeight() ?: 0

            // scale is the ratio of the image's height to the target height. For a 300 by 84 image
            // with dp2px(42) = 126, scale is about 0.667 and the width set below is 300 / 0.667 =
            // 450, which keeps the 300:84 aspect ratio.
            val scale = shareBuyHeight * 1.0f / DisplayUtils.dp2px(BaseApp.instance, 42)

            ivSharePic?.visibility = View.VISIBLE
            ivBuyPic?.visibility = View.GONE

            // New ConstraintLayout.LayoutParams replace the view's existing params, so constraints
            // and margins set in the layout are not carried over to ivSharePic.
            ivSharePic?.layoutParams = ConstraintLayout.LayoutParams((shareBuyWidth * 1.0f / scale).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            llShare?.background = ContextCompat.getDrawable(BaseApp.instance, android.R.color.transparent)

            // Loads the share image through GlideImageUtil, passing dp2px(42) as the height and
            // ShapeUtilsDealGoodsDetailShareBuyView1 as the callback.
            GlideImageUtil.loadFitImageHeightCallback(BaseApp.instance, BaseInfo.getInstance()?.goodsRenovationEntity?.getGoodsDetailShareBtn(), DisplayUtils.dp2px(BaseApp.instance, 42), ivSharePic, ShapeUtilsDealGoodsDetailShareBuyView1)

            var layoutParams: LinearLayout.LayoutParams? = llToApp?.layoutParams as? LinearLayout.LayoutParams
            layoutParams?.marginStart = DisplayUtils.dp2px(BaseApp.instance, 5)

            layoutParams?.width = 0

            layoutParams?.weight = 1f

            if (layoutParams != null) {
                llToApp?.layoutParams = layoutParams
            }
        } else if (BaseInfo.getInstance()?.goodsRenovationEntity?.getGoodsDetailShareBtn().isNullOrEmpty() && !BaseInfo.getInstance()?.goodsRenovationEntity?.getGoodsDetailBuyBtn().isNullOrEmpty()) {
            // Buy image only: the mirror of the share-only branch. The buy image is fitted to
            // dp2px(42), llShare takes the remaining width with a dp2px(5) end margin, and
            // llToApp's background becomes transparent.
            var buyWidth = BaseInfo.getInstance()?.goodsRenovationEntity?.getGoodsDetailBuyBtnWidth() ?: 0

            var buyHeight = BaseInfo.getInstance()?.goodsRenovationEntity?.getGoodsDetailBuyBtnHeight() ?: 0

            val scale = buyHeight * 1.0f / DisplayUtils.dp2px(BaseApp.instance, 42)

            ivSharePic?.visibility = View.GONE
            ivBuyPic?.visibility = View.VISIBLE

            // Like the share-only branch, this replaces ivBuyPic's params with new ones, here with
            // MATCH_PARENT height, so constraints from the layout are not kept.
            ivBuyPic?.layoutParams = ConstraintLayout.LayoutParams((buyWidth * 1.0f / scale).toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
            llToApp?.background = ContextCompat.getDrawable(BaseApp.instance, android.R.color.transparent)

            var layoutParams: LinearLayout.LayoutParams? = llShare?.layoutParams as? LinearLayout.LayoutParams
            layoutParams?.marginEnd = DisplayUtils.dp2px(BaseApp.instance, 5)

            layoutParams?.width = 0

            layoutParams?.weight = 1f

            if (layoutParams != null) {
                llShare?.layoutParams = layoutParams
            }

            GlideImageUtil.loadFitImageHeightCallback(BaseApp.instance, BaseInfo.getInstance()?.goodsRenovationEntity?.getGoodsDetailBuyBtn(), DisplayUtils.dp2px(BaseApp.instance, 42), ivBuyPic, ShapeUtilsDealGoodsDetailShareBuyView2)
        } else {
            // Both images: the image widths set their proportions, and the heights read here are
            // not used in this branch.
            var shareBuyWidth = BaseInfo.getInstance()?.goodsRenovationEntity?.getGoodsDetailShareBtnWidth() ?: 0

            var shareBuyHeight = BaseInfo.getInstance()?.goodsRenovationEntity?.getGoodsDetailShareBtnHeight() ?: 0

            var buyWidth = BaseInfo.getInstance()?.goodsRenovationEntity?.getGoodsDetailBuyBtnWidth() ?: 0

            var buyHeight = BaseInfo.getInstance()?.goodsRenovationEntity?.getGoodsDetailBuyBtnHeight() ?: 0

            // Split the available width between both buttons by the ratio of their widths
            val scale = shareBuyWidth * 1.0f / buyWidth

            // With share width 200, buy width 400 and buyReduceTotal about 728.6, scale is 0.5,
            // the buy width is 728.6 / 1.5, truncated to 485, and the share width is 485.7 * 0.5,
            // truncated to 242. Truncation keeps the sum at or under the total.
            buyWidth = (buyReduceTotal * 1.0f / (1 + scale)).toInt()

            shareBuyWidth = (buyReduceTotal * 1.0f / (1 + scale) * scale).toInt()

            ivSharePic?.visibility = View.VISIBLE
            ivBuyPic?.visibility = View.VISIBLE

            // Unlike the single-image branches, this reuses the existing ConstraintLayout params,
            // so constraints are kept and only the width and a dp2px(3) margin on the facing side
            // change.
            var layoutParams: ConstraintLayout.LayoutParams? = ivSharePic?.layoutParams as? ConstraintLayout.LayoutParams
            layoutParams?.width = shareBuyWidth
            layoutParams?.marginEnd = DisplayUtils.dp2px(BaseApp.instance, 3)
            if (layoutParams != null) {
                ivSharePic?.layoutParams = layoutParams
            }

            // The share image loads against its computed width, so its height follows from the
            // image's own aspect ratio.
            GlideImageUtil.loadFitImageWidthCallback(BaseApp.instance, BaseInfo.getInstance()?.goodsRenovationEntity?.getGoodsDetailShareBtn(), shareBuyWidth, ivSharePic, ShapeUtilsDealGoodsDetailShareBuyView3)

            layoutParams = ivBuyPic?.layoutParams as? ConstraintLayout.LayoutParams
            layoutParams?.width = buyWidth
            layoutParams?.marginStart = DisplayUtils.dp2px(BaseApp.instance, 3)
            if (layoutParams != null) {
                ivBuyPic?.layoutParams = layoutParams
            }

            // Both containers get transparent backgrounds, so only the loaded images show behind
            // the buttons.
            llShare?.background = ContextCompat.getDrawable(BaseApp.instance, android.R.color.transparent)
            GlideImageUtil.loadFitImageWidthCallback(BaseApp.instance, BaseInfo.getInstance()?.goodsRenovationEntity?.getGoodsDetailBuyBtn(), buyWidth, ivBuyPic, ShapeUtilsDealGoodsDetailShareBuyView4)
            llToApp?.background = ContextCompat.getDrawable(BaseApp.instance, android.R.color.transparent)
        }
    }
}
