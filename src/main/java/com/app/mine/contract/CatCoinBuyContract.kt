/*
 * Declares the coin purchase screen. The presenter loads banners, purchase parameters and user
 * info and charges a whole-number amount, and the view has callbacks for banner data, parameters,
 * charge success and refreshed user info.
 */
package com.app.mine.contract

import app.mvp.MvpContract
import com.app.mine.entity.ExchargeConfigEntity

interface CatCoinBuyContract : MvpContract {

    interface Presenter : MvpContract.Presenter<View> {
        fun getBanner()
        fun getChargeParm()
        fun getUserInfo()
        fun chargeCatCoin(moneyNum: Int)
    }

    interface View : MvpContract.View2 {
        /**
         * 获取banner
         */
        fun onBannerData()
        /**
         * 购买商品参数
         */
        fun onChargeParm(data: ExchargeConfigEntity?)

        /**
         * 充值猫币成功
         */
        fun onChargeSuccess()

        /**
         * 更新用户猫币数
         */
        fun onUserInfo()
    }

}
