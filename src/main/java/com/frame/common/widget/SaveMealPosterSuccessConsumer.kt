/*
 * Save success callback: shows a saved toast on the activity reached through the wrapper chain,
 * and the Uri is ignored.
 */
package com.frame.common.widget

import android.net.Uri
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

class SaveMealPosterSuccessConsumer(private val wrapper: SaveMealPosterPermissionConsumer) : Consumer<Uri> {
    override fun accept(uri: Uri?) {
        ToastUtil.showShortToast(wrapper.runnable.callback.fragment.activity, "保存成功")
    }
}
