/*
 * Asks for an extra message before sharing a collected item. fillDatas shows the receiver's name,
 * and confirm dismisses the dialog and hands the message to the callback set by subcribResult.
 */
package com.app.mine.ui.dialog

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.ui.base.AlphaDialogWrapper
import com.app.mine.R
import com.frame.core.utils.DisplayUtils

/**
 * Sends a collected goods to a chat: shows the receiver and takes an extra message.
 */
class ShareMyCollectionDialog(context: Context) :
    AlphaDialogWrapper(context, DisplayUtils.getScreenWidth(context) * 4 / 5) {

    private var result: ((String?) -> Unit)? = null

    private val tvTitle: TextView? get() = mRootView?.findViewById(R.id.tv_title)

    private val etMessage: EditText? get() = mRootView?.findViewById(R.id.et_message)

    override fun bindView(rootView: View) {
        rootView.findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
        rootView.findViewById<View>(R.id.tv_sure).setOnClickListener {
            dismiss()
            // A missing field gives an empty string, so the callback gets a non-null value even
            // though its type allows null.
            result?.invoke(etMessage?.text?.toString() ?: "")
        }
    }

    override fun getLayoutRes(): Int = R.layout.mine_dialog_share_collection

    fun fillDatas(name: String?, head: String?): ShareMyCollectionDialog {
        // A null name leaves only the label.
        tvTitle?.text = "发送给：" + (name ?: "")
        return this
    }

    fun subcribResult(result: (String?) -> Unit): ShareMyCollectionDialog {
        this.result = result
        return this
    }
}
