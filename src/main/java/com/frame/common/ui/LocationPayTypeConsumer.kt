package com.frame.common.ui

import com.frame.common.entity.EleSharePt5Entity
import io.reactivex.functions.Consumer

/**
 * Hands the pay type chosen in the dialog to goToPay, with the meal and the located region.
 */
class LocationPayTypeConsumer(private val task: LocationDataTask, private val entity: EleSharePt5Entity) : Consumer<Int> {
    override fun accept(payType: Int) {
        task.fragment.goToPay(payType, entity, task.city, task.provice)
    }
}
