/*
 * Asks for the user's payment password before an action. If BaseInfo holds a set password, a
 * PayDialog collects the input and hands it to the callback; otherwise an alert says no password
 * is set.
 */
package com.frame.common.utils

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.ui.AlertDialogBuilder
import com.frame.common.R
import com.frame.common.widget.PayDialog
import com.frame.core.entity.BaseInfo
import io.reactivex.functions.Consumer

object PayPasswordHelper {

    fun showPayDialog(context: Context, resultCallback: Consumer<String>) {
        val payPassword = BaseInfo.getInstance().userInfo?.payPassword
        // A null payPassword and the value "0" both count as not set, so either one leads to the
        // alert branch.
        if (payPassword != null && payPassword != "0") {
            // The context must be a FragmentActivity here, or the cast throws ClassCastException.
            PayDialog.newInstanceWithTitle(
                (context as FragmentActivity).supportFragmentManager,
                "请输入支付密码"
            )
                .setOnClick(object : PayDialog.PasswordListener {
                    // The typed password goes to resultCallback as entered, with no check made
                    // here.
                    override fun onUpdate(s: String) {
                        resultCallback.accept(s)
                    }
                })
        } else {
            //未设置支付密码
            val dialog = AlertDialogBuilder(context)
                .build()
                .setTitle(context.getString(R.string.str_empty_psd))
                .setMessage(context.getString(R.string.empty_psd_tips))
                .setCancel("", null)
                .setConfirm(context.getString(R.string.empty_psd_set)) { }
            dialog.show()
        }
    }
}
