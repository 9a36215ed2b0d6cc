/*
 * Shows the title of the user's order meal and reports the loaded meal entity, or null, to a
 * MarqueeGoneListener. getData checks login first, then requests meals with "1" from
 * ShareImageHelper and posts the result onto the UI thread. Visibility is applied to the view
 * passed into getData, which need not be this one.
 */
package com.frame.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.goods.share.ShareImageHelper
import com.frame.common.R
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.UserMealResEntity
import io.reactivex.functions.Consumer

/**
 * Welfare-meal strip on goods details: loads the user's meals and hands them to the listener, which
 * adds the meal's rebate rate to the detail; it hides when logged out or on failure.
 */
class GoodsMealView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private var listener: MarqueeGoneListener? = null
    private val tvMeal: TextView?

    init {
        LayoutInflater.from(context).inflate(R.layout.item_goods_meal_layout, this)
        tvMeal = findViewById(R.id.tvMeal)
    }

    /**
     * view is only the target whose visibility changes; with null, only the text and the listener
     * are updated. Each path ends in one listener call, with null when logged out or on failure.
     */
    fun getData(view: GoodsMealView?) {
        if (!LoginInfo.getInstance().isLogin) {
            view?.visibility = View.GONE
            listener?.marqueeGone(null)
            return
        }
        ShareImageHelper.getInstance().loadMealInfo("1", Consumer<UserMealResEntity> { meal ->
            post {
                tvMeal?.text = meal?.orderMeal?.title
                // Hidden when orderMeal is missing, yet the listener still receives the whole
                // entity.
                view?.visibility = if (meal?.orderMeal == null) View.GONE else View.VISIBLE
                listener?.marqueeGone(meal)
            }
        }, Consumer<String> {
            post {
                view?.visibility = View.GONE
                listener?.marqueeGone(null)
            }
        })
    }

    /**
     * Must be set before getData; a listener set afterwards misses the result.
     */
    fun setMarqueeGoneListener(listener: MarqueeGoneListener?) {
        this.listener = listener
    }

    interface MarqueeGoneListener {
        fun marqueeGone(entity: UserMealResEntity?)
    }
}
