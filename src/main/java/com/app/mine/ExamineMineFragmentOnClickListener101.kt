package com.app.mine

import android.view.View

/**
 * Confirm button of the account-cancel dialog.
 */
class ExamineMineFragmentOnClickListener101(private val listener: ExamineMineFragmentOnClickListener10) : View.OnClickListener {

    override fun onClick(v: View?) {
        listener.fragment.closeAnAccount()
    }
}
