/*
 * Shows each received message as a short toast, passing the fragment's current activity as it is,
 * even when null.
 */
package com.frame.common.ui

import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

class PTH5ActToastConsumer (private val fragment: PTH5ActFragment) : Consumer<String> {

    override fun accept(message: String) {
        ToastUtil.showShortToast(fragment.activity, message)
    }
}
