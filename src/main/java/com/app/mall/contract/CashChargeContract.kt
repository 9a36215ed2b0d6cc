/*
 * Declares two presenter and view pairs, each presenter typed on its own view. One loads a coupon
 * list page, banners and a broadcast check; the other checks one result by id. Results come back
 * through view callbacks, not return values.
 */
package com.app.mall.contract

import com.app.mall.presenter.CashCopPayResultEntity
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.CashMessageEntity
import com.frame.core.entity.CashCopListItem
import app.mvp.MvpContract

interface CashChargeContract : MvpContract {

    interface CashChargePresenter : MvpContract.Presenter<CashChargeListView> {
        /**
         * platform defaults to null, so callers may leave it out.
         */
        fun getDataList(copType: Int, orderBy: String, page: Int, platform: String? = null)
        fun getBanner()
        fun checkCashBroadCast(isNew: Boolean)
    }
    interface CashBuyResultPresenter : MvpContract.Presenter<CashBuyResultView> {
        fun checkResult(id:String)
    }

    interface CashChargeListView : MvpContract.View2 {
        /**
         * Empty default bodies let a view override only the callbacks it uses.
         */
        fun onDataList(datas: List<CashCopListItem>) {

        }

        fun onBannerDatas(banners: List<BannerListEntity>) {

        }

        fun cashMessageList(jsonToArrayList: ArrayList<CashMessageEntity>?, isNeedUpdate: Boolean) {

        }
    }
    interface CashBuyResultView : MvpContract.View2 {
        fun onPayResult(data: CashCopPayResultEntity?)

    }
}
