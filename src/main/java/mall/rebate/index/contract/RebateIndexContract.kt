package mall.rebate.index.contract

import app.mvp.MvpContract

/**
 * The mall rebate index page: its lists are built by the page itself, so the presenter only holds
 * the view.
 */
interface RebateIndexContract : MvpContract {
    interface RebateIndexView : MvpContract.View2

    interface RebateIndexPresenter : MvpContract.Presenter<RebateIndexView>
}
