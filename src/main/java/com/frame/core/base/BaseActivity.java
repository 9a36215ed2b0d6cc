package com.frame.core.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.frame.core.utils.ToastUtil;

import java.util.List;

import app.mvp.MvpContract;
import app.ui.LoadingDialog;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity base of the MVP screens: shows the layout of getActivityLayoutId, binds its views,
 * creates the presenter and attaches this screen to it, and gives the view side (loading, toasts,
 * tip dialog).
 */
public abstract class BaseActivity<P extends MvpContract.Presenter> extends AppCompatActivity implements MvpContract.View2 {

    public Activity mActivity;
    public Context mContext;
    public P mPresenter;

    private Unbinder unbinder;
    private LoadingDialog loadingDialog;
    private boolean showLoading = false;
    private AlertDialog tipDialog;

    public abstract int getActivityLayoutId();

    public abstract P createPresenter();

    /** Called once the layout is shown and the presenter attached. */
    public void initUIView() {
    }

    /** Colours the status bar; screens override it. */
    public void setStatusBar() {
    }

    /** The visibility for a view: View.VISIBLE when show is true, else View.GONE. */
    public int setGone(boolean show) {
        return show ? View.VISIBLE : View.GONE;
    }

    /** Shows the view when show is true, else hides it (GONE). */
    public void setGone(View view, boolean show) {
        if (view != null) {
            view.setVisibility(setGone(show));
        }
    }

    /** Adds every fragment not yet added to containerId, hiding all but showPosition, in one transaction. */
    public void addFragment(int containerId, int showPosition, List<? extends Fragment> fragments) {
        if (fragments == null || fragments.isEmpty()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (!fragment.isAdded()) {
                transaction.add(containerId, fragment);
                if (i != showPosition) {
                    transaction.hide(fragment);
                }
            }
        }
        // At once: the screens select a tab right after adding them, and the tab's fragment needs its view then.
        transaction.commitNowAllowingStateLoss();
    }

    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    /** Screens call it to turn off swiping back; this app's screens have no swipe-back layer. */
    public void setSwipeBackEnable(boolean enable) {
    }

    public void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /** Starts the screen's popup checks (clipboard search, config popups); called on each resume. */
    public void getPopSearch() {
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        try {
            ARouter.getInstance().inject(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int layoutId = getActivityLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            unbinder = ButterKnife.bind(this);
        }
        setStatusBar();
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
            mPresenter.setLifecycleOwner(this);
            mPresenter.registerRxBusEvent();
            mPresenter.doOnActivityCreate();
        }
        initUIView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPopSearch();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        hideTipDialog();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this).create();
        }
        loadingDialog.show();
        showLoading = true;
    }

    @Override
    public void showLoading(String title) {
        showLoading();
    }

    @Override
    public void showLoading(int strId) {
        showLoading();
    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showLoading = false;
    }

    @Override
    public void hideLoading(int code) {
        hideLoading();
    }

    @Override
    public boolean isShowLoading() {
        return showLoading;
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showShortToast(this, msg);
    }

    @Override
    public void showToast(int strId) {
        showToast(getString(strId));
    }

    @Override
    public void showTipDialog(String msg) {
        if (isFinishing()) {
            return;
        }
        hideTipDialog();
        tipDialog = new AlertDialog.Builder(this).setMessage(msg).setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void showTipDialog(int strId) {
        showTipDialog(getString(strId));
    }

    @Override
    public void hideTipDialog() {
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public Resources getContextResource() {
        return getResources();
    }
}
