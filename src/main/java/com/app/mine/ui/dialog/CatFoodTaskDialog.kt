package com.app.mine.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import app.ui.base.AlphaDialogWrapper
import com.app.mine.R
import com.frame.core.utils.DisplayUtils

/**
 * Cat-food task prompt: the task text, with "1" handed to the listener when the reward is taken
 * (by the take set, which runs its argument once the server gave it) and "2" when the dialog is closed.
 */
class CatFoodTaskDialog(context: Context) :
    AlphaDialogWrapper(context, DisplayUtils.getScreenWidth(context) * 4 / 5) {

    private var listener: OnChargeResultListener? = null

    private var take: ((Runnable) -> Unit)? = null

    private val tvContent: TextView? get() = mRootView?.findViewById(R.id.tv_content)

    override fun bindView(rootView: View) {
        rootView.findViewById<View>(R.id.tv_sure).setOnClickListener {
            dismiss()
            take?.invoke(Runnable { listener?.onSelectCash("1") })
        }
        rootView.findViewById<View>(R.id.tv_cancel).setOnClickListener {
            dismiss()
            listener?.onSelectCash("2")
        }
    }

    override fun getLayoutRes(): Int = R.layout.mine_dialog_cat_food_task

    fun fillDatas(content: String?): CatFoodTaskDialog {
        tvContent?.text = content
        return this
    }

    fun setTake(take: (Runnable) -> Unit): CatFoodTaskDialog {
        this.take = take
        return this
    }

    fun setOnChargeResultListener(listener: OnChargeResultListener): CatFoodTaskDialog {
        this.listener = listener
        return this
    }

    interface OnChargeResultListener {
        fun onSelectCash(cash: String?)
    }
}
