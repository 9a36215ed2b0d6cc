package app.module.mall.contract;

import app.mvp.MvpContract;

/**
 * The "King Kong" icon-list page: a view with the base view operations and a presenter that
 * only tracks it.
 */
public interface KinKongContract extends MvpContract {

    interface View extends View2 {
    }

    interface Presenter extends MvpContract.Presenter<View> {
    }
}
