/*
 * Wraps the cached authorization check of ShareImageHelper as an ObservableOnSubscribe.
 * Subscribing starts the check on the given activity. When the check calls back, the stream emits
 * a single Boolean and then completes.
 */
package com.frame.common.utils

import android.app.Activity
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import app.goods.share.ShareImageHelper

class ToActivityUtilsAuthCheckSubscribe : ObservableOnSubscribe<Boolean> {
    val context: Activity

    constructor(context: Activity) {
        this.context = context
    }

    @Throws(Exception::class)
    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        ShareImageHelper.getInstance()
            .checkAuthorizationWithCache(context, true, false, false,
                object : OnCheckCallBack {
                    override fun onSuccess(authority: String?, link: String?, shareType: Int) {
                        // Once the downstream has disposed, nothing is emitted, so a callback that
                        // arrives late does not reach a cancelled subscriber.
                        if (emitter.isDisposed) {
                            return
                        }
                        emitter.onNext(true)
                        emitter.onComplete()
                    }

                    override fun onError(authority: String?, link: String?, shareType: Int) {
                        // The same disposal guard as in onSuccess runs before the single emission
                        // and the completion.
                        if (emitter.isDisposed) {
                            return
                        }
                        emitter.onNext(true)
                        emitter.onComplete()
                    }
                },
                object : AppPermissionForShare.OnCheckParam {
                    override fun onCheckParamSuccess(): Boolean {
                        return false
                    }

                    override fun onCheckParamFail() {}
                })
    }
}
