/*
 * Success callback for the meal info request made when the user meal has no user id; it posts
 * MealResultRunnable with the result to the main looper.
 */
package com.frame.common.widget

import android.os.Handler
import android.os.Looper
import com.frame.common.entity.UserMealResEntity
import io.reactivex.functions.Consumer

class MealConsumer(val parent: MealDataRunnable):Consumer<UserMealResEntity> {

    override fun accept(mealRes: UserMealResEntity?) {
        Handler(Looper.getMainLooper()).post(MealResultRunnable(this,mealRes))
    }
}
