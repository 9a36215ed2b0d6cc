/*
 * Share-mode dialog: fillDatas shows the goods picture and link, and a tap on link or poster
 * closes the dialog and reports 1 or 2 to the listener. Both setters return the dialog so calls
 * can be chained.
 */
package com.frame.common.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.base.AlphaDialogWrapper
import com.frame.common.R
import com.frame.core.utils.GlideImageUtil

/**
 * Loot share: shows the goods picture and lets the user pick the share mode, 1 link or 2 poster.
 */
class KittehShareModeDialog(context: Context?, width: Int) : AlphaDialogWrapper(context, width) {
    private var ivImg: ImageView? = null
    private var tvUrl: TextView? = null
    private var listener: OnChargeResultListener? = null

    override fun getLayoutRes(): Int = R.layout.dialog_kitteh_share_mode

    override fun bindView(rootView: View) {
        ivImg = rootView.findViewById(R.id.ivImg)
        tvUrl = rootView.findViewById(R.id.tvUrl)
        rootView.findViewById<TextView>(R.id.tvModeLink)?.setOnClickListener { choose(1) }
        rootView.findViewById<TextView>(R.id.tvModePoster)?.setOnClickListener { choose(2) }
        rootView.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener { dismiss() }
    }

    private fun choose(type: Int) {
        // The listener is read first and called after dismiss, so the callback runs with the
        // dialog already closed.
        val savedListener = listener
        dismiss()
        savedListener?.chooseType(type)
    }

    fun fillDatas(img: String?, url: String?): KittehShareModeDialog {
        // Needs bindView to have run; until then ivImg and tvUrl are null and the url text is not
        // set.
        GlideImageUtil.loadImage(mContext, img, ivImg)
        tvUrl?.text = url
        return this
    }

    fun setOnChargeResultListener(listener: OnChargeResultListener?): KittehShareModeDialog {
        this.listener = listener
        return this
    }

    /**
     * Receives 1 for the link mode and 2 for the poster mode.
     */
    interface OnChargeResultListener {
        fun chooseType(type: Int)
    }
}
