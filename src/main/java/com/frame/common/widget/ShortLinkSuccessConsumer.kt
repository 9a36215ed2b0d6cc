/*
 * Hands the short link from a successful response to the fragment's getShortLink, or hands over
 * the long link when the server reports failure.
 */
package com.frame.common.widget

import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

class ShortLinkSuccessConsumer(private val consumer: ChainResponseConsumer, private val longUrl: String) : Consumer<BaseResponse<Any>> {
    override fun accept(response: BaseResponse<Any>) {
        if (response.isOk) {
            // Data that is not a String arrives as null.
            consumer.runnable.callback.fragment.getShortLink(response.data as? String, 1)
        } else {
            // Falls back to the whole long link
            consumer.runnable.callback.fragment.getShortLink(longUrl, 1)
        }
    }
}
