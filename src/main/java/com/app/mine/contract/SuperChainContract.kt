/*
 * Declares the link-conversion pairing. The presenter reads low-price interception settings per
 * platform, checks authorization, converts a pasted link and resolves its underlying address.
 * Every method except getLowPriceSetting needs an Activity. The view receives raw and display
 * data, a path with user name, and rule tips for a platform.
 */
package com.app.mine.contract

import android.app.Activity
import app.mvp.MvpContract
import com.frame.common.entity.SuperChainEntity
import com.frame.core.entity.RuleTipEntity

interface SuperChainContract : MvpContract {
    interface View : MvpContract.View2 {


        /**
         * Receives the whole SuperChainEntity with a low-price flag and type string, whereas
         * doData gets only the nested showData, which may be null.
         */
        fun doDataOriginal(
            isLowPrice: Boolean,
            entity: SuperChainEntity,
            type: String
        )


        fun doData(entity: SuperChainEntity.showData?)


        fun doPDD(path: String, userName: String)





        /**
         * 获取到 低价设置拦截类型
         */
        fun doLowPriceTips(ruleTips: RuleTipEntity, plat: String)




    }

    interface Presenter : MvpContract.Presenter<View> {

        /**
         * 获取用户拦截设置
         */

        fun getLowPriceSetting(plat: String)



        /**
         * 授权判断
         */
        fun checkUserAuth(content: String?, mActivity: Activity)



        /**
         * 超级转链
         * @param content 原文链接
         */

        fun superTurnTheChain(content: String?, mActivity: Activity)




        /**
         * 获取最低层的地址
         */

        fun getSuperTurnTheChain(mActivity: Activity)



        fun onResumed(mActivity: Activity)



    }
}
