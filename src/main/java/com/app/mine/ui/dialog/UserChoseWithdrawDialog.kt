/*
 * Lets the user pick where a withdrawal goes. fillDatas stores the account bean and shows each
 * bound-account row only when that account's field is non-empty. A tap on a row writes
 * curChoseType into the bean, closes the dialog and then hands the bean to the consumer. fillDatas
 * reaches its rows through mRootView, so it only changes them once the root view exists.
 */
package com.app.mine.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import app.ui.base.AlphaDialogWrapper
import com.app.mine.R
import com.app.mine.entity.UserWithdrawTypeBean
import com.frame.core.utils.DisplayUtils
import io.reactivex.functions.Consumer

/**
 * Picks the payout account: the bound Alipay, the bound WeChat, or adding an account
 * (curChoseType 2, 1 and -1).
 */
class UserChoseWithdrawDialog(context: Context) :
    AlphaDialogWrapper(context, DisplayUtils.getScreenWidth(context)) {

    private var bean: UserWithdrawTypeBean? = null
    private var consumer: Consumer<UserWithdrawTypeBean>? = null

    /**
     * Looked up on every read rather than kept. It is null while mRootView is null, and fillDatas
     * then leaves the row untouched.
     */
    private val tvAlipay: TextView? get() = mRootView?.findViewById(R.id.tv_alipay)

    private val tvWx: TextView? get() = mRootView?.findViewById(R.id.tv_wx)

    override fun bindView(rootView: View) {
        rootView.findViewById<View>(R.id.tv_alipay).setOnClickListener { choose(2) }
        rootView.findViewById<View>(R.id.tv_wx).setOnClickListener { choose(1) }
        rootView.findViewById<View>(R.id.tv_add_account).setOnClickListener { choose(-1) }
        rootView.findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }

    override fun getLayoutRes(): Int = R.layout.mine_dialog_chose_withdraw

    fun fillDatas(bean: UserWithdrawTypeBean?): UserChoseWithdrawDialog {
        this.bean = bean
        // Visibility follows the account, not the name. For example, an empty alipayAccount hides
        // the row even when alipayName is set.
        tvAlipay?.visibility = if (bean?.alipayAccount.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvAlipay?.text = "支付宝：" + (bean?.alipayName ?: "")
        tvWx?.visibility = if (bean?.wxOpenId.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvWx?.text = "微信：" + (bean?.wxName ?: "")
        return this
    }

    fun setItemSelectorConsumer(consumer: Consumer<UserWithdrawTypeBean>): UserChoseWithdrawDialog {
        this.consumer = consumer
        return this
    }

    private fun choose(type: Int) {
        // With no bean stored, the consumer gets a fresh bean that carries only the chosen type.
        // Otherwise the stored bean itself is changed, so a later tap overwrites its curChoseType.
        val chosen = bean ?: UserWithdrawTypeBean()
        chosen.curChoseType = type
        dismiss()
        consumer?.accept(chosen)
    }
}
