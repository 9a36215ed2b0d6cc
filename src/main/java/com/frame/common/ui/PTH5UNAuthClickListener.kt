package com.frame.common.ui

import android.view.View
import app.goods.share.ShareImageHelper
import io.reactivex.functions.Consumer

class PTH5UNAuthClickListener(private val fragment: PTH5ActFragment) : View.OnClickListener {
    /**
     * After a passed login/invite check the page loads again (refresh); errors are only printed.
     */
    override fun onClick(view: View?) {
        ShareImageHelper
            .getInstance()
            .checkLoginAndInvite(fragment.requireActivity(), true, true, true, false,
                Consumer { passed -> if (passed) fragment.refresh() },
                Consumer { it.printStackTrace() }
            )
    }

}
