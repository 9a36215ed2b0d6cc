/*
 * Applies the meal info result on the main thread: sets both meal titles, then decides whether the
 * cash coupon view shows and which card layout is visible. It reads the welfare activity flag and
 * the user risk level from BaseInfo, the card switches and images from the expand config held by
 * MealDataConsumer, and the two meal statuses from the result. Both meals active with both cards
 * configured gives the two-card layout; otherwise a single card shows for whichever meal and card
 * apply, and every other case hides the coupon view.
 */
package com.frame.common.widget

import android.view.View
import com.frame.common.entity.UserMealResEntity
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.AppComUtils

/**
 * 功能：子线程执行完后进入主线程操作UI数据
 */
class MealResultRunnable(val parent: MealConsumer, val mealRes: UserMealResEntity?) :Runnable {

    override fun run() {
        // parent.parent.parent is the MealDataConsumer that started the chain; parent.parent is
        // the MealDataRunnable holding the original user meal.
        val view = parent.parent.parent.view
        val data = parent.parent.parent.data
        val mealConsumer = parent.parent
        view.mealTitle2 = mealRes?.orderMeal?.title
        view.mealTitle1 = mealRes?.couponMeal?.title
        // Any status other than "1", including a missing BaseInfo or sysInfo, hides the coupon
        // view.
        val activityStatus = BaseInfo.getInstance()?.sysInfo?.welfareActivityStatus
        if ("1" != activityStatus) {
            parent.parent.parent.cashCouponNumView?.visibility = View.GONE
        } else {
            val userInfo = BaseInfo.getInstance()?.userInfo
            // Only users whose isRisk is 2 can get a card; mealRes is forced non-null below, so a
            // null result throws here.
            if (userInfo != null && userInfo.isRisk == 2) {
                val couponMeal = mealRes!!.couponMeal
                val orderMeal = mealRes.orderMeal
                //两个套餐状态都为"1"
                if ("1" == couponMeal?.status && "1" == orderMeal?.status) {
                    AppComUtils.isOrderMealEnd = true
                    // Both click flags start as 1; the third branch below changes meal2Click to 2.
                    view.meal1Click = 1
                    view.meal2Click = 1
                    //如果后台配置开启两个卡片
                    if ("1" == data?.statusTwo && "1" == data?.statusOne && !data?.mealCardImgTwo.isNullOrEmpty() && !data?.monthCardImgTwo.isNullOrEmpty()) {
                        parent.parent.parent.cashCouponNumView?.visibility = View.VISIBLE
                        view.clLayout31?.visibility = View.VISIBLE
                        view.clLayout11?.visibility = View.VISIBLE
                        view.clLayout2?.visibility = View.GONE
                        view.clLayout4?.visibility = View.GONE
                        view.clLayout51?.visibility = View.GONE
                        view.cl_layout?.visibility = View.GONE
                        view.setMeal1(2, mealConsumer.meal!!, mealRes)
                        view.setMeal2(2, mealConsumer.meal!!, mealRes)
                    } else if ("1" == data?.statusOne && !data?.mealCardImgOne.isNullOrEmpty()) {
                        parent.parent.parent.cashCouponNumView?.visibility = View.VISIBLE
                        view.clLayout51?.visibility = View.VISIBLE
                        view.clLayout11?.visibility = View.GONE
                        view.clLayout2?.visibility = View.GONE
                        view.clLayout31?.visibility = View.GONE
                        view.clLayout4?.visibility = View.GONE
                        view.cl_layout?.visibility = View.GONE
                        view.meal1Click = 1
                        view.setMeal4(1, mealConsumer.meal!!, mealRes)
                    } else if ("1" == data?.statusTwo && !data?.monthCardImgOne.isNullOrEmpty()) {
                        AppComUtils.isOrderMealEnd = true
                        parent.parent.parent.cashCouponNumView?.visibility = View.VISIBLE
                        view.clLayout51?.visibility = View.VISIBLE
                        view.meal2Click = 2
                        view.clLayout11?.visibility = View.GONE
                        view.clLayout2?.visibility = View.GONE
                        view.clLayout31?.visibility = View.GONE
                        view.clLayout4?.visibility = View.GONE
                        view.cl_layout?.visibility = View.GONE
                        view.setMeal4(2, mealConsumer.meal!!, mealRes)
                    } else {
                        parent.parent.parent.cashCouponNumView?.visibility = View.GONE
                    }
                } else if ("1" == couponMeal?.status && "1" == data?.statusOne && !data?.mealCardImgOne.isNullOrEmpty()) {
                    parent.parent.parent.cashCouponNumView?.visibility = View.VISIBLE
                    view.clLayout51?.visibility = View.VISIBLE
                    view.clLayout11?.visibility = View.GONE
                    view.clLayout2?.visibility = View.GONE
                    view.clLayout31?.visibility = View.GONE
                    view.cl_layout?.visibility = View.GONE
                    view.clLayout4?.visibility = View.GONE
                    view.meal1Click = 1
                    view.setMeal4(1, mealConsumer.meal!!, mealRes)
                } else if ("1" == orderMeal?.status && "1" == data?.statusTwo && !data?.monthCardImgOne.isNullOrEmpty()) {//订单
                    AppComUtils.isOrderMealEnd = true
                    parent.parent.parent.cashCouponNumView?.visibility = View.VISIBLE
                    view.clLayout51?.visibility = View.VISIBLE
                    view.meal2Click = 2
                    view.clLayout11?.visibility = View.GONE
                    view.clLayout2?.visibility = View.GONE
                    view.clLayout31?.visibility = View.GONE
                    view.clLayout4?.visibility = View.GONE
                    view.cl_layout?.visibility = View.GONE
                    view.setMeal4(2, mealConsumer.meal!!, mealRes)
                } else {
                    parent.parent.parent.cashCouponNumView?.visibility = View.GONE
                }
            } else {
                parent.parent.parent.cashCouponNumView?.visibility = View.GONE
            }
        }
        // Reached on every path, including those that hide the coupon view.
        view.listener?.marqueeGone(null)
    }
}
