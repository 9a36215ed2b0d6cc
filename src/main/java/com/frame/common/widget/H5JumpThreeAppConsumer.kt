/*
 * Opens the Taobao link stored in an entity when an Rx Boolean result is true, and shows any
 * returned error string as a toast.
 */
package com.frame.common.widget

import android.app.Activity
import com.frame.common.entity.EleSharePt5Entity
import com.frame.common.utils.ToActivityUtils
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

/**
 * activity is a function, so the current activity is looked up at the moment accept runs.
 */
class H5JumpThreeAppConsumer(private val activity: () -> Activity?, private val xianBaoEntity: EleSharePt5Entity) : Consumer<Boolean> {

    override fun accept(aBoolean: Boolean) {
        if (aBoolean) {
            ToActivityUtils.goToTaoBao(activity()!!, xianBaoEntity.url, H5JumpNoopConsumer, object : Consumer<String> {
                override fun accept(s: String) {
                    ToastUtil.showShortToast(activity(), s)
                }
            })
        }
    }
}
