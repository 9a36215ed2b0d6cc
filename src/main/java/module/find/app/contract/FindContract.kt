package module.find.app.contract

import app.mvp.MvpContract

/**
 * The find page's view and presenter; neither adds members to the base contract.
 */
interface FindContract : MvpContract {

    interface View2 : MvpContract.View2

    interface Presenter : MvpContract.Presenter<View2>
}
