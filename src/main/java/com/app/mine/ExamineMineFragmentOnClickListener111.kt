package com.app.mine

import android.view.View

/**
 * Confirm button of the logout dialog.
 */
class ExamineMineFragmentOnClickListener111(private val listener: ExamineMineFragmentOnClickListener11) : View.OnClickListener {

    override fun onClick(v: View?) {
        listener.fragment.mPresenter?.logout()
    }
}
