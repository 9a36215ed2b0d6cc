package com.app.mine.contract

import app.mvp.MvpContract

interface FiveStartPraiseContract {

    /**
     * The Presenter adds no methods beyond MvpContract.Presenter; filePath in fileSuccess may be null.
     */
    interface Presenter : MvpContract.Presenter<View>


    interface View : MvpContract.View2 {
        fun onSuccess()

        /**
         * @param filePath 文件路径
         */
        fun fileSuccess(filePath: String?)
    }

}
