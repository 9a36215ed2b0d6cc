package app.mvp;

import android.content.res.Resources;

import androidx.lifecycle.LifecycleOwner;

public interface MvpContract {
    /*
     * The app-wide lifecycle hooks that a screen forwards its own onResume, onPause and onDestroy to
     * (WebviewLoadRichFragment); nothing in the app listens to them.
     */
    static void onResume() {
    }

    static void onPause() {
    }

    static void onDestroy() {
    }

    /**
     * Presenter side of the contract, typed by the view it attaches to through attachView.
     */
    interface Presenter<T extends View2> {
        /**
         * rx bus events
         */
        void registerRxBusEvent();

        /**
         * called when the activity is created
         */
        void doOnActivityCreate();

        /**
         * bind lifecycle owner
         */
        void setLifecycleOwner(LifecycleOwner lifecycleOwner);

        /**
         * detach view
         */
        void detachView();

        void attachView(T baseView);
    }

    /**
     * View side of the contract: loading, toast and tip dialog display, resource access and
     * finishing the host activity.
     */
    interface View2 {
        void showLoading();

        void showLoading(String title);

        void showLoading(int strId);

        void showLoading(boolean show);

        void hideLoading();

        void hideLoading(int code);

        void showToast(String msg);

        void showToast(int strId);

        void showTipDialog(String msg);

        void showTipDialog(int strId);

        void hideTipDialog();

        void finishActivity();

        Resources getContextResource();

        boolean isShowLoading();

    }
}
