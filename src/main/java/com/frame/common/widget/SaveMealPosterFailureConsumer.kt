/*
 * Save error callback: shows a failure toast on the activity reached through the wrapper chain,
 * and the throwable is ignored.
 */
package com.frame.common.widget

import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

class SaveMealPosterFailureConsumer(private val wrapper: SaveMealPosterPermissionConsumer) : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        ToastUtil.showShortToast(wrapper.runnable.callback.fragment.activity, "保存失败")
    }
}
