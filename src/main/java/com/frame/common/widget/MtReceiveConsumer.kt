/*
 * Passes a SuperChainEntity reply's link and short_click_url to ToActivityUtils.goToMeiTuan, with
 * a null short link becoming an empty string. Nothing happens when the owner fragment has no
 * activity.
 */
package com.frame.common.widget

import com.frame.common.entity.SuperChainEntity
import com.frame.common.utils.ToActivityUtils

import io.reactivex.functions.Consumer

class MtReceiveConsumer<T>(private var owner: MtInitCallback) : Consumer<SuperChainEntity> {
    override fun accept(response: SuperChainEntity) {
        owner.fragment.activity?.let {
            ToActivityUtils.goToMeiTuan(it,
                response.link,
                response.short_click_url?:"")
        }
    }

}
