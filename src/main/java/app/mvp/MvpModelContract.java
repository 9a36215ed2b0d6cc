/*
 * Declares the contract for screens split into view, presenter and model: the presenter receives a
 * lifecycle owner, its view and its model, and the model is given its presenter and later released
 * from it.
 */
package app.mvp;

import android.content.res.Resources;

import androidx.lifecycle.LifecycleOwner;

public interface MvpModelContract {
    /**
     * Unlike MvpContract.Presenter, this declares no detachView, so only the model side has a
     * detach step.
     */
    interface BoundPresenter<T extends BoundView, M extends BoundModel> {

        /**
         * set and bind the activity lifecycle owner
         */
        void setLifecycleOwner(LifecycleOwner lifecycleOwner);

        /**
         * attach view
         */
        void attachView(T baseView);

        /**
         * rx bus events
         */
        void registerRxBusEvent();

        /**
         * called when the activity is created
         */
        void doOnActivityCreate();

        /**
         * bind model
         */
        void setModel(M model);
    }

    interface BoundView {
        void showLoading();

        void showLoading(String msg);

        void showLoading(int strId);

        void hideLoading();

        void hideLoading(int code);

        void showToast(String msg);

        void showToast(int strId);

        void showTipDialog(String msg);

        void showTipDialog(int strId);

        void hideTipDialog();

        Resources getContextResource();

        void finishActivity();

        boolean isShowLoading();
    }

    /**
     * The bound uses the raw BoundPresenter type, so a presenter's view and model type arguments
     * are not checked here.
     */
    interface BoundModel<P extends BoundPresenter> {

        /**
         * attach presenter
         */
        void attachPresenter(P basePresenter);

        /**
         * detach presenter
         */
        void detachPresenter();
    }
}
