/*
 * First stage of the meal chain: receives the user meal, keeps the view, expand config and coupon
 * view for later stages, and posts MealDataRunnable to the main looper.
 */
package com.frame.common.widget

import android.os.Handler
import android.os.Looper
import android.widget.LinearLayout
import com.frame.common.entity.OrderExpandConfigEntity
import com.frame.common.entity.UserMealEntity
import io.reactivex.functions.Consumer

class MealDataConsumer(val view: OrderMealView, val data: OrderExpandConfigEntity?,val cashCouponNumView: LinearLayout?) :
    Consumer<UserMealEntity> {
    /**
     * outer and expandConfig only return view and data.
     */
    val outer get() = view
    val expandConfig get() = data


    override fun accept(meal: UserMealEntity?) {
        Handler(Looper.getMainLooper()).post(MealDataRunnable(this,meal))
    }
}
