/*
 * Runs after the file permission request and starts saving the runnable's url, with success and
 * failure consumers that both wrap this instance.
 */
package com.frame.common.widget

import app.goods.share.ShareImageHelper
import io.reactivex.functions.Consumer

class SaveMealPosterPermissionConsumer(val runnable: SaveMealPosterRunnable) : Consumer<Boolean> {
    override fun accept(aBoolean: Boolean?) {
        ShareImageHelper.getInstance().saveImageToFile(runnable.callback.fragment.activity, runnable.url, true, SaveMealPosterSuccessConsumer(this), SaveMealPosterFailureConsumer(this))
    }
}
