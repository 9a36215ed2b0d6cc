/*
 * Dialog that shows a copied text with the number of usable subsidy coupons and, on confirm, opens
 * the goods search screen with that text. The values live in plain fields. show renders them once
 * the view exists, and setData re-renders when it is called on a dialog whose view is already
 * built.
 */
package com.frame.common.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.common.R

/**
 * Popup for copied text that matches goods with subsidy coupons: the text, how many coupons are
 * usable, and a search for it.
 */
class GuessYourLikeDialog : DialogFragment() {
    private var content: String? = null
    private var count: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_guess_your_like, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        show(view)
        view.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.tv_sure)?.setOnClickListener {
            // The text goes to the search screen as "id1", along with id 0 and bean true.
            ARouter.getInstance().build("/mall/SearchShopGoodsListActivity")
                .withInt("id", 0)
                .withString("id1", content)
                .withBoolean("bean", true).navigation()
            dismiss()
        }
    }

    fun setData(content: String?, count: Int?) {
        this.content = content
        // A null count shows as 0.
        this.count = count ?: 0
        // Before the view exists, only the fields are set; onViewCreated renders them later.
        view?.let { show(it) }
    }

    private fun show(view: View) {
        view.findViewById<TextView>(R.id.tvContent)?.text = content
        // For example, a count of 3 reads "3张补贴券可用".
        view.findViewById<TextView>(R.id.tvCount)?.text = "${count}张补贴券可用"
    }

    companion object {
        fun newInstance(manager: FragmentManager, content: String?, count: Int?): GuessYourLikeDialog {
            val dialog = GuessYourLikeDialog()
            // The data is set before show, so the view created afterwards reads the values.
            dialog.setData(content, count)
            dialog.show(manager, "GuessYourLikeDialog")
            return dialog
        }
    }
}
