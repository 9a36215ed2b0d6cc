package com.frame.common.utils

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat
import com.frame.core.utils.LocalStringUtils

/**
 * Goods texts: a title led by its platform's small icon, and a coupon amount as its tag shows it.
 */
class MallStringHelper {

    companion object {

        /** The title with the platform's icon in front (no icon for an unknown platform). */
        @JvmStatic
        fun createStringWithIcon(context: Context?, text: String?, platform: MoneyCaltHelper.Platfroms?): CharSequence {
            val title = text ?: ""
            val drawable = if (context == null || platform == null) null else ContextCompat.getDrawable(context, platform.iconSrc)
            if (drawable == null) return title
            val size = (context!!.resources.displayMetrics.density * 14).toInt()
            drawable.setBounds(0, 0, size, size)
            val spannable = SpannableString("  $title")
            spannable.setSpan(ImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannable
        }

        @JvmStatic
        fun createStringWithIcon(context: Context?, text: String?, pltType: String?): CharSequence =
            createStringWithIcon(context, text, MoneyCaltHelper.parsePlatform(pltType))

        /** VIP coupons are discounts ("8.5折"); other platforms' are amounts. Empty when there is none. */
        @JvmStatic
        fun copriceNewSwitch(couponPrice: String?, pltType: String?): String {
            if (MoneyCaltHelper.Platfroms.WPH.name == pltType) return LocalStringUtils.wphCopSwitch(couponPrice)
            return if (LocalStringUtils.isPriceNullOrZero(couponPrice)) "" else couponPrice!!
        }
    }
}
