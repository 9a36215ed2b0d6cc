package com.frame.common.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.base.AlphaDialogWrapper
import com.frame.common.R
import com.frame.common.utils.MoneyCaltHelper

/**
 * Loading dialog shown while a goods link is converted, before the platform's app opens: the
 * platform's icon and "正在前往<platform>" (or the given tips).
 */
class GoodsChainLoadingDialog(context: Context?) : AlphaDialogWrapper(context) {
    private var ivPlat: ImageView? = null
    private var tvTips: TextView? = null

    override fun getLayoutRes(): Int = R.layout.dialog_goods_chain_loading

    override fun bindView(v: View) {
        ivPlat = v.findViewById(R.id.ivPlat)
        tvTips = v.findViewById(R.id.tvTips)
    }

    @JvmOverloads
    fun setGoodsPlat(plat: MoneyCaltHelper.Platfroms?, tips: String? = null) {
        plat?.let { ivPlat?.setImageResource(it.iconBigSrc) }
        tvTips?.text = if (!tips.isNullOrEmpty()) tips else "正在前往${plat?.nameStr ?: ""}"
    }
}
