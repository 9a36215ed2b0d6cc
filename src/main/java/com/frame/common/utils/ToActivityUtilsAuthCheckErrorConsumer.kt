/*
 * RxJava error consumer that shows the throwable's message as a short toast on the activity given
 * at construction; it neither logs nor rethrows.
 */
package com.frame.common.utils

import android.app.Activity
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

class ToActivityUtilsAuthCheckErrorConsumer : Consumer<Throwable> {
    val context: Activity

    constructor(context: Activity) {
        this.context = context
    }

    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        ToastUtil.showShortToast(context, throwable.message)
    }
}
