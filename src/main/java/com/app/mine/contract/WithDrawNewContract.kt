/*
 * Declares two withdrawal pairings. The withdraw presenter loads parameters, submits a cash-out
 * with amount, pay password and platform type, and fetches bound accounts for a WithdrawEntity.
 * Its view receives parameters, coin data, banners, price limits, settlement history and bound
 * accounts. The bind presenter handles WeChat and Alipay binding, WeChat authorization,
 * pay-password checks and draw rules.
 */
package com.app.mine.contract

import android.content.Context
import app.mvp.MvpContract
import com.app.mine.entity.KittehCoinCashEntity
import com.app.mine.entity.UserWithdrawTypeBean
import com.app.mine.entity.WithdrawEntity
import com.app.mine.entity.WithdrawPriceEntity
import com.frame.common.entity.BannerListEntity

interface WithDrawNewContract : MvpContract {
    interface WithDrawNewView : MvpContract.View2 {
        fun withdrawParms(dataParm: WithdrawEntity)

        fun getKittehData(data: KittehCoinCashEntity?)

        fun doBannerList(data: List<BannerListEntity>?)

        fun showWithdrawPriceConfig(restrict: WithdrawPriceEntity?)
        /**
         * Passes this-month, last-month, unsettled and activity settlement amounts as separate
         * nullable strings, so each can be absent on its own.
         */
        fun onWithdrawHistory(
            thisMonthSettleMoney: String?,
            lastMonthSettleMoney: String?,
            noSettleMoney: String?,
            activitySettleMoney: String?
        )

        /**
         * The bean is non-null here, while BindWithdrawView.onBindedAccountList accepts null.
         */
        fun onBindedAccountList(dataBean: UserWithdrawTypeBean)
    }

    interface WithDrawNewPresenter : MvpContract.Presenter<WithDrawNewView> {
        /**
         * 提现参数
         */
        fun getWithdrawParms()

        /**
         * 余额服务
         */
        fun insertExtractCash(outMoney: String?, payPassword: String?, platType: Int)

        /**
         * 已绑定账号
         */
        fun getUserBindedAccountList(dataParm: WithdrawEntity?)


    }

    interface BindWithdrawView : MvpContract.View2 {

        fun showUserBindState(alipayBinded: Boolean, wxBinded: Boolean)
        fun onBindedAccountList(data: UserWithdrawTypeBean?)
        /**
         * Receives a single Boolean, matching the checkPayPassword request in
         * BindWithdrawPresenter.
         */
        fun onPayPasswordCheck(result: Boolean)
    }

    interface BindWithdrawPresenter : MvpContract.Presenter<BindWithdrawView> {
        fun getUserInfo()
        /**
         * dealWxPay takes a code string as well as the type, whereas dealAliPay takes only the
         * type.
         */
        fun dealWxPay(type: Int, code: String)
        fun dealAliPay(type: Int)

        /**
         * 调起 微信授权
         */
        fun wxAuth(context: Context)

        /**
         * 检测支付密码
         */
        fun checkPayPassword(context: Context, password: String)

        /**
         * 输入提求金额的 提示文字
         */
        fun getDrawRules()


    }

}
