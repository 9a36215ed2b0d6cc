/*
 * RxJava error consumer that shows the throwable's message as a short toast; a null throwable
 * passes a null message.
 */
package com.frame.common.presenter

import androidx.fragment.app.FragmentActivity
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

/**
 * @Name:       GoAppAdErrorConsumer
 */
class GoAppAdErrorConsumer(private val activity: FragmentActivity): Consumer<Throwable> {

    override fun accept(throwable: Throwable?) {
        ToastUtil.showShortToast(activity,throwable?.message)
    }
}
