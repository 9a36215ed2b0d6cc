package com.frame.common.widget

import io.reactivex.functions.Consumer

class ShortLinkErrorConsumer(private val consumer: ChainResponseConsumer, private val longUrl: String) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
        // A failed request falls back to the whole long link, like a failed response.
        consumer.runnable.callback.fragment.getShortLink(longUrl, 1)
    }
}
