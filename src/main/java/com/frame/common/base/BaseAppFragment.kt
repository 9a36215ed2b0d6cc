/*
 * Base fragment that can fetch a coupon record for its platform type before loading its data. When
 * getPlatType is non-empty and AppComUtils reports that a coupon fetch is needed, initView starts
 * the query and getNewData runs later from CouponSaveRunnable; otherwise getNewData runs at once.
 */
package com.frame.common.base

import android.os.Bundle
import android.view.View
import com.frame.common.entity.CashCouponNumParams
import com.frame.core.base.BaseFragment
import com.frame.core.utils.AppComUtils
import app.goods.share.ShareImageHelper
import app.mvp.MvpContract

abstract class BaseAppFragment<P : MvpContract.Presenter<*>?> : BaseFragment<P>() {
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        if (getPlatType().length > 0 &&
            (AppComUtils.needGetUserCoupon() || AppComUtils.needGetHUserCoupon())
        ) {
            val shareImageHelper = ShareImageHelper.getInstance()
            val params = CashCouponNumParams()
            params.setPltType(getPlatType())
            shareImageHelper.queryCashCouponNum(params, CouponResponseConsumer(this))
        } else {
            getNewData()
        }
    }

    /**
     * The empty default means that only subclasses which override this ever take the coupon query
     * path.
     */
    open fun getPlatType(): String = ""

    open fun getNewData() {}
}
