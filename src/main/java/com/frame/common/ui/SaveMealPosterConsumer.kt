/*
 * Ignores the Boolean it receives and saves the image at the runnable's url, passing itself to the
 * success and error consumers.
 */
package com.frame.common.ui

import app.goods.share.ShareImageHelper
import io.reactivex.functions.Consumer

class SaveMealPosterConsumer(private val runnable: SaveMealPosterRunnable) : Consumer<Boolean> {
    override fun accept(aBoolean: Boolean) {
        ShareImageHelper.getInstance().saveImageToFile(runnable.callback.fragment.activity, runnable.url, true,
                SaveMealPosterSuccessConsumer(this), SaveMealPosterErrorConsumer(this))
    }
}
