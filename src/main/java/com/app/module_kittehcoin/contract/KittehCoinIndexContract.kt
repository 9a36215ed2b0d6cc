/*
 * The view receives KittehCoinConfigEntity data, while the presenter adds nothing to the base
 * MvpContract.Presenter.
 */
package com.app.module_kittehcoin.contract

import app.mvp.MvpContract
import com.app.module_kittehcoin.entity.KittehCoinConfigEntity

interface KittehCoinIndexContract {
    interface View : MvpContract.View2 {
        fun getKittehCoinConfig(data: KittehCoinConfigEntity?)
    }

    interface Presenter : MvpContract.Presenter<View> {
    }
}
