package com.frame.common.widget

import com.frame.common.entity.EleSharePt5Entity
import com.frame.common.utils.ToActivityUtils
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

class H5JumpThreeAppConsumer internal constructor(private val outer: H5JumpThreeAppRunnable, private val xianBaoEntity: EleSharePt5Entity) : Consumer<Boolean> {

    override fun accept(aBoolean: Boolean) {
        // False does nothing. True opens the url via goToTaoBao; activity!! requires an attached
        // fragment, and error strings are toasted.
        if (aBoolean) {
            ToActivityUtils.goToTaoBao(outer.outer.fragment.activity!!, xianBaoEntity.url, H5JumpNoopConsumer, object : Consumer<String> {
                override fun accept(s: String) {
                    ToastUtil.showShortToast(outer.outer.fragment.activity, s)
                }
            })
        }
    }
}
