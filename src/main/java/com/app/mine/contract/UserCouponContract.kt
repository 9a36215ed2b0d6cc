/*
 * Declares two coupon pairings. The first is a list presenter that loads coupons by status and
 * page, plus usage rules. The second is a detail presenter that loads one coupon and converts shop
 * or goods links for a platform. Each view has one data callback, and the list view also has a
 * rule callback.
 */
package com.app.mine.contract

import app.mvp.MvpContract
import com.frame.common.entity.UserCopItemEntity
import com.frame.core.entity.RuleTipEntity
import com.frame.core.entity.TeamCopItemEntity

interface UserCouponContract : MvpContract {



    interface UserCopListView : MvpContract.View2 {
        fun onDataSuccess(dataList: List<UserCopItemEntity>)
        fun onRuleSuccess(tipEntity: RuleTipEntity)
    }

    /**
     * status and pageIndex are both Ints. getUseCopRule takes no arguments, and its result type
     * matches onRuleSuccess.
     */
    interface UserCopListPresenter : MvpContract.Presenter<UserCopListView>{
        /**
         * Description:获取我的优惠券
         */
        fun getDataList(status: Int,pageIndex:Int)

        /**
         * Description:规则详情
         */
        fun getUseCopRule()


    }



    // 商品详情

    interface UserCopGoodsShopView : MvpContract.View2 {
        fun onDataSuccess(dataItem: TeamCopItemEntity)
    }

    /**
     * getDataDet takes a nullable coupon id, while both chain methods need non-null ids and a
     * platform type string.
     */
    interface UserCopGoodsShopPresenter : MvpContract.Presenter<UserCopGoodsShopView>{

        /**
         * Description:获取商品信息
         */
        fun getDataDet( copId: String?)

        /**
         * Description:获取店铺信息
         */
        fun shopSuperChain( shopId: String, platType: String)

        /**
         * Description:获取商品信息
         */
        fun goodsSuperChain( goodsId: String, platType: String)




    }


}
