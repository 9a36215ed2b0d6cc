/*
 * Confirming the dialog calls the fragment's closeAnAccount, which sends the cancel request and
 * restarts the app on success.
 */
package com.app.mine

import android.view.View

/**
 * Confirm button of the account-cancel dialog.
 */
class ExamineMineFragmentCancelAccountConfirmListener(private val listener: ExamineMineFragmentCancelAccountClickListener) : View.OnClickListener {

    override fun onClick(v: View?) {
        listener.fragment.closeAnAccount()
    }
}
