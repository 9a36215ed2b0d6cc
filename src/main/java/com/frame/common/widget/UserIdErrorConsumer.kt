/*
 * Error callback of the user-id request; posts UserIdHideRunnable to the main looper whatever the
 * error string.
 */
package com.frame.common.widget

import android.os.Handler
import android.os.Looper
import io.reactivex.functions.Consumer

class UserIdErrorConsumer(val parent:MealDataRunnable):Consumer<String> {

    override fun accept(mealRes: String?) {
        Handler(Looper.getMainLooper()).post(UserIdHideRunnable(this))
    }
}
