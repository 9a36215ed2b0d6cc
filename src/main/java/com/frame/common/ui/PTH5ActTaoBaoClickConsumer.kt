/*
 * Receives a validity result and, only when it is true, opens the entity's url with goToTaoBao.
 * The success result is ignored, and the failure message is shown as a short toast.
 */
package com.frame.common.ui

import com.frame.common.entity.EleSharePt5Entity
import com.frame.common.utils.ToActivityUtils
import io.reactivex.functions.Consumer

class PTH5ActTaoBaoClickConsumer(
    private val fragment: PTH5ActFragment,
    private val xianBaoEntity: EleSharePt5Entity
) : Consumer<Boolean> {

    override fun accept(isValid: Boolean) {
        if (isValid) {
            // activity!! throws if the fragment has detached before the result arrives.
            ToActivityUtils.goToTaoBao(
                fragment.activity!!, xianBaoEntity.url,
                PTH5ActTaoBaoNoopConsumer, PTH5ActToastConsumer(fragment)
            )
        }
    }
}
