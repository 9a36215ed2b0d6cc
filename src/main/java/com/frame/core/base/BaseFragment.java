package com.frame.core.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.frame.core.utils.ToastUtil;

import app.mvp.MvpContract;
import app.ui.LoadingDialog;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment base of the MVP screens: inflates getFragmentLayoutId, binds its views, creates and
 * attaches the presenter, then calls initView and registerEvent. Gives the view side (loading,
 * toasts) through the hosting BaseActivity where there is one, and the visibility hooks
 * onFragmentVisible, onFragmentResume and onFragmentPause.
 */
public abstract class BaseFragment<P extends MvpContract.Presenter<?>> extends Fragment implements MvpContract.View2 {

    public View mView;
    public Context mContext;
    public FragmentActivity mActivity;
    public P mPresenter;
    /** True while a pull-to-refresh or load-more is running, so no loading dialog is wanted. */
    public boolean isPullFreshOrLoadMore = false;

    private Unbinder unbinder;
    private LoadingDialog loadingDialog;
    private boolean showLoading = false;

    public abstract int getFragmentLayoutId();

    public abstract P createPresenter();

    public void initView(View view, Bundle savedInstanceState) {
    }

    /** Subscribes the fragment's bus events; called once the views exist. */
    public void registerEvent() {
    }

    /** The fragment was shown (tab selected or unhidden). */
    public void onFragmentVisible() {
    }

    /** The fragment is resumed while shown. */
    public void onFragmentResume() {
    }

    /** The fragment is paused or hidden. */
    public void onFragmentPause() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(getFragmentLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            ARouter.getInstance().inject(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mPresenter = createPresenter();
        if (mPresenter != null) {
            ((MvpContract.Presenter) mPresenter).attachView(this);
            mPresenter.setLifecycleOwner(this);
            mPresenter.registerRxBusEvent();
            mPresenter.doOnActivityCreate();
        }
        initView(view, savedInstanceState);
        registerEvent();
    }

    private boolean isShown2User() {
        return getUserVisibleHint() && !isHidden();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isShown2User()) {
            onFragmentResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isShown2User()) {
            onFragmentPause();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mView == null) {
            return;
        }
        if (isVisibleToUser) {
            onFragmentVisible();
        } else {
            onFragmentPause();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onFragmentPause();
        } else {
            onFragmentVisible();
        }
    }

    @Override
    public void onDestroyView() {
        hideLoading();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    private BaseActivity<?> host() {
        return getActivity() instanceof BaseActivity ? (BaseActivity<?>) getActivity() : null;
    }

    @Override
    public void showLoading() {
        if (host() != null) {
            host().showLoading();
        } else if (getActivity() != null) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getActivity()).create();
            }
            loadingDialog.show();
        }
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
        if (showLoading && host() != null) {
            host().hideLoading();
        }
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
        ToastUtil.showShortToast(mContext, msg);
    }

    @Override
    public void showToast(int strId) {
        if (mContext != null) {
            showToast(mContext.getString(strId));
        }
    }

    @Override
    public void showTipDialog(String msg) {
        if (host() != null) {
            host().showTipDialog(msg);
        }
    }

    @Override
    public void showTipDialog(int strId) {
        if (host() != null) {
            host().showTipDialog(strId);
        }
    }

    @Override
    public void hideTipDialog() {
        if (host() != null) {
            host().hideTipDialog();
        }
    }

    @Override
    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public Resources getContextResource() {
        return getResources();
    }
}
