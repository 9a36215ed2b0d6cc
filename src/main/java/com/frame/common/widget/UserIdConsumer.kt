/*
 * Success callback used when the user meal has a user id; posts OrderMealUpdateTask with the
 * result to the main looper.
 */
package com.frame.common.widget

import android.os.Handler
import android.os.Looper
import com.frame.common.entity.UserMealResEntity
import io.reactivex.functions.Consumer

class UserIdConsumer(val parent:MealDataRunnable):Consumer<UserMealResEntity> {
    val outer get() = parent


    override fun accept(mealRes: UserMealResEntity?) {
        Handler(Looper.getMainLooper()).post(OrderMealUpdateTask(this,mealRes))
    }
}
