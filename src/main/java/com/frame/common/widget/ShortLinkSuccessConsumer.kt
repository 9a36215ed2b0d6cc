package com.frame.common.widget

import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

/**
 * Second step of the share flow, after ChainResponseConsumer asks to shorten longUrl.
 */
class ShortLinkSuccessConsumer(private val consumer: ChainResponseConsumer, private val longUrl: String) : Consumer<BaseResponse<Any>> {
    override fun accept(response: BaseResponse<Any>) {
        if (response.isOk) {
            // Data that is not a String reaches getShortLink as null through as?.
            consumer.runnable.callback.fragment.getShortLink(response.data as? String, 1)
        } else {
            // Falls back to at most the first 20 characters of the long link
            consumer.runnable.callback.fragment.getShortLink(longUrl.substring(0, if (longUrl.length > 20) 20 else longUrl.length), 1)
        }
    }
}
