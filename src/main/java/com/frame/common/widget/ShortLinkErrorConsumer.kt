package com.frame.common.widget

import io.reactivex.functions.Consumer

class ShortLinkErrorConsumer(private val consumer: ChainResponseConsumer, private val longUrl: String) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
        // A failed request falls back to the first 20 characters, like a failed response.
        consumer.runnable.callback.fragment.getShortLink(longUrl.substring(0, if (longUrl.length > 20) 20 else longUrl.length), 1)
    }
}
