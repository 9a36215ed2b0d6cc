/*
 * Error callback of the no-user-id request; posts MealHideRunnable to the main looper whatever the
 * error string.
 */
package com.frame.common.widget

import android.os.Handler
import android.os.Looper
import io.reactivex.functions.Consumer

class MealErrorConsumer(val parent: MealDataRunnable) :Consumer<String> {

    override fun accept(mealRes: String?) {
        Handler(Looper.getMainLooper()).post(MealHideRunnable(this))
    }
}
