package com.app.mine.contract

import app.mvp.MvpContract

interface FiveStartPraiseContract {

    /**
     * The Presenter adds no methods beyond MvpContract.Presenter; s in fileSuccess may be null.
     */
    interface Presenter : MvpContract.Presenter<View>


    interface View : MvpContract.View2 {
        fun onSuccess()

        /**
         * @param s 文件路径
         */
        fun fileSuccess(s: String?)
    }

}
