/*
 * The sure button trims the typed code and sends it with addUserLead on an io thread, then handles
 * the answer on the main thread. An ok answer closes the dialog before the listener from
 * setDataResultListener runs. A refused or failed request leaves the dialog open with a toast, so
 * the user can try again.
 */
package com.frame.common.widget

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.ui.base.AlphaDialogWrapper
import com.frame.common.R
import com.frame.common.entity.AddInviteCodeParm
import com.frame.common.http.CommonServerApi
import com.frame.core.http.RetrofitUtil
import com.frame.core.utils.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Asks for an invite code before a share or authorization: the code is bound for the user and true
 * goes to the listener; cancelling gives false.
 */
class AddInviteCodeDialog(context: Context?) : AlphaDialogWrapper(context) {
    private var etCode: EditText? = null
    private var resultListener: Consumer<Boolean>? = null

    override fun getLayoutRes(): Int = R.layout.dialog_add_invite_code

    override fun bindView(rootView: View) {
        etCode = rootView.findViewById(R.id.etCode)
        rootView.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            // The listener is read before dismiss and called after it, so the dialog is already
            // closed when the caller reacts.
            val listener = resultListener
            dismiss()
            listener?.accept(false)
        }
        rootView.findViewById<TextView>(R.id.tv_sure)?.setOnClickListener {
            val code = etCode?.text?.toString()?.trim()
            // Trim runs first, so a code of only spaces counts as empty: "  " becomes "", shows
            // the toast and sends no request.
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showShortToast(mContext, "请输入邀请码")
                return@setOnClickListener
            }
            val parm = AddInviteCodeParm()
            parm.invitation = code
            RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).addUserLead(parm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.isOk) {
                        val listener = resultListener
                        dismiss()
                        listener?.accept(true)
                    } else {
                        // A refused code shows the server's message and keeps the dialog open.
                        ToastUtil.showShortToast(mContext, response.message)
                    }
                }, { ToastUtil.showShortToast(mContext, "添加邀请码失败") })
        }
    }

    /**
     * Returns the dialog for chaining; with a null listener the buttons still close it.
     */
    fun setDataResultListener(listener: Consumer<Boolean>?): AddInviteCodeDialog {
        resultListener = listener
        return this
    }
}
