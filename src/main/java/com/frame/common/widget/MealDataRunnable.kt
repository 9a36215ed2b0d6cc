/*
 * Second stage of the meal chain: chooses the callback pair for the meal info request by whether
 * the user meal carries a non-empty user id; later stages reach the view and config through
 * parent.
 */
package com.frame.common.widget

import app.goods.share.ShareImageHelper
import com.frame.common.entity.UserMealEntity

class MealDataRunnable(val parent:MealDataConsumer,val meal:UserMealEntity?):Runnable {
    val outer get() = parent
    /**
     * Throws if meal is null.
     */
    val userMeal get() = meal!!


    override fun run() {
        //userId不为空时使用UserIdConsumer回调，否则使用MealConsumer回调
        if (meal != null && !meal.userId.isNullOrEmpty()) {
            ShareImageHelper.getInstance().loadMealInfo("1",UserIdConsumer(this),UserIdErrorConsumer(this))
        }else{
            ShareImageHelper.getInstance().loadMealInfo("1",MealConsumer(this),MealErrorConsumer(this))
        }
    }
}
