package com.frame.common.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import app.ui.base.BottomDialogWrapper
import com.frame.common.R
import io.reactivex.functions.Consumer

/**
 * Share sheet of Douyin goods and lives: 1 WeChat, 2 Moments, 3 copy link, 4 poster (shown after
 * needPost). The chosen target goes to the consumer and the sheet closes.
 */
class DYShareDialog(context: Context?) : BottomDialogWrapper(context) {
    private var consumer: Consumer<Int>? = null

    override fun getLayoutRes(): Int = R.layout.dialog_dy_share

    override fun bindView(rootView: View) {
        listOf(R.id.tvShareWx to 1, R.id.tvShareCircle to 2, R.id.tvShareCopy to 3, R.id.tvSharePost to 4).forEach { (id, target) ->
            rootView.findViewById<TextView>(id)?.setOnClickListener {
                dismiss()
                consumer?.accept(target)
            }
        }
        rootView.findViewById<TextView>(R.id.tvCancel)?.setOnClickListener { dismiss() }
    }

    /**
     * Shows the poster entry; showLink keeps the link entries.
     */
    fun needPost(showPost: Boolean, showLink: Boolean): DYShareDialog {
        mRootView.findViewById<View>(R.id.tvSharePost)?.visibility = if (showPost) View.VISIBLE else View.GONE
        val linkVisibility = if (showLink) View.VISIBLE else View.GONE
        mRootView.findViewById<View>(R.id.tvShareWx)?.visibility = linkVisibility
        mRootView.findViewById<View>(R.id.tvShareCircle)?.visibility = linkVisibility
        mRootView.findViewById<View>(R.id.tvShareCopy)?.visibility = linkVisibility
        return this
    }

    fun onShareTargetSelected(consumer: Consumer<Int>): DYShareDialog {
        this.consumer = consumer
        return this
    }
}
