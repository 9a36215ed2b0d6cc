package com.frame.common.ui

import com.frame.common.utils.ToActivityUtils
import com.frame.common.entity.EleSharePt5Entity
import io.reactivex.functions.Consumer

/**
 * Outcome of the login and authorization check before a third-party H5 page opens a Taobao link:
 * when it passes, the entity's url opens in Taobao (or the web fallback of goToTaoBao).
 */
class TaobaoLoginCallback(
    private val callback: PTH5ShopCallback,
    private val entity: EleSharePt5Entity
) : Consumer<Boolean> {
    override fun accept(passed: Boolean) {
        if (!passed) return
        val activity = callback.fragment.activity ?: return
        ToActivityUtils.goToTaoBao(activity, entity.url, null, null)
    }
}
