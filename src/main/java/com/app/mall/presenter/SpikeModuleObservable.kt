/*
 * Supplies the spike-module step of a Boolean stream. When needGetData is false, it emits true at
 * once without a request. Otherwise it shows loading and starts the request through
 * owner.startTask.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.entity.XSQGDtkGoodsEntity
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import org.jetbrains.annotations.NotNull

class SpikeModuleObservable(val owner: MallChildren1Presenter, val needGetData: Boolean):ObservableOnSubscribe<Boolean> {
    override fun subscribe(@NotNull it: ObservableEmitter<Boolean>) {
        if (!needGetData) {
            it.onNext(true)
            return
        }

        owner.mView?.showLoading()
        // Both consumers share this emitter, and each emits true when it finishes.
        owner.startTask(MallApp.instance.service.getDtkXsqgGoodsList(XSQGDtkGoodsEntity.param().apply { this.roundTime = "" }), SpikeModuleConsumer<Any>(this, it), SpikeModuleErrorConsumer<Any>(this, it))
    }
}
