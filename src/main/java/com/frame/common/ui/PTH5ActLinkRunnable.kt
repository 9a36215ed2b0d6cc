/*
 * Opens a link through goToTaoBao after a login and invite check made by ShareImageHelper. Errors
 * from that check are printed, not rethrown.
 */
package com.frame.common.ui

import app.goods.share.ShareImageHelper
import com.frame.common.utils.ToActivityUtils
import io.reactivex.functions.Consumer

class PTH5ActLinkRunnable (private val callback: PTH5ActLinkCallback, private val url: String) :
    Runnable {

    override fun run() {
        ShareImageHelper.getInstance().checkLoginAndInvite(
            callback.fragment.activity, true, true, true,
            false, Consumer {
                // Only a true result opens the url; its success flag and string message are both
                // ignored. requireActivity throws if the fragment has detached.
                if (it) {
                    ToActivityUtils.goToTaoBao(
                        callback.fragment.requireActivity(), url,
                        PTH5ActTaoBaoSuccessConsumer, PTH5ActEmptyStringConsumer)
                }
            }, PTH5ActPrintErrorConsumer)
    }
}
