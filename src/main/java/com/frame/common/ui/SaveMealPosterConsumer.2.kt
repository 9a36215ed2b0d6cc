/*
 * Saves the image at the parent runnable's url to a file through ShareImageHelper, whatever
 * Boolean arrives, passing success and error consumers that point back here.
 */
package com.frame.common.ui

import app.goods.share.ShareImageHelper
import io.reactivex.functions.Consumer

internal class SaveMealPosterConsumer(private val parent: SaveMealPosterRunnable) : Consumer<Boolean?> {
    override fun accept(aBoolean: Boolean?) {
        ShareImageHelper.getInstance()
                .saveImageToFile(parent.parent.parent.activity, parent.url, true,
                        SaveMealPosterSuccessConsumer(this),
                        SaveMealPosterErrorConsumer(this))
    }
}
