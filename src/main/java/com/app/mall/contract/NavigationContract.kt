package com.app.mall.contract

import app.mvp.MvpContract

/**
 * The swipe-navigation page (NavigationFragment): the entries come in the fragment arguments, so neither side asks
 * anything of the other.
 */
interface NavigationContract {
    interface Presenter : MvpContract.Presenter<View>

    interface View : MvpContract.View2
}
