package com.frame.core.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.frame.core.R;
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
    /** The title bar's right icon (iv_title_right), when the layout has one. */
    public ImageView mIvRightView;

    private Unbinder unbinder;
    private LoadingDialog loadingDialog;
    private boolean showLoading = false;
    /** False until the first resume of the view: initView has just loaded the page then. */
    private boolean resumedBefore;
    /** True once onFragmentResume ran since the last pause: hosts hand it to their page before the page's own onResume. */
    private boolean resumeHandled;
    /**
     * True once a host handed this page onFragmentPause while it was resumed (MainActivity and the tab and pager hosts):
     * such a host hands it onFragmentResume on each return too, so the page's own onResume leaves that to the host,
     * whether or not the page's onFragmentResume calls super.
     */
    private boolean hostHandsResume;
    /** True while BaseFragment itself calls onFragmentPause (a pause, the page hidden), not a host. */
    private boolean pausingItself;

    public abstract int getFragmentLayoutId();

    public abstract P createPresenter();

    public void initView(View view, Bundle savedInstanceState) {
    }

    /** Subscribes the fragment's bus events; called once the views exist. */
    public void registerEvent() {
    }

    /** Reloads the page; screens with content from the server override it. */
    public void onRefresh() {
    }

    /** Shows a child fragment (tabs added to this fragment's container). */
    public void showFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    /** Called when the tab is chosen; the mine tab asks to bind WeChat or the mobile there. */
    public void onCheckBindWxOrMobile() {
    }

    /** The visibility for a view: View.VISIBLE when show is true, else View.GONE. */
    public int setGone(boolean show) {
        return show ? View.VISIBLE : View.GONE;
    }

    /** Title bar (the layout's tv_title, iv_back, tv_title_right views; nothing when it has none). */
    public void setTitleText(String title) {
        TextView tvTitle = mView == null ? null : mView.findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
    }

    public void hideTitleBar() {
        View tvTitle = mView == null ? null : mView.findViewById(R.id.tv_title);
        if (tvTitle != null && tvTitle.getParent() instanceof View) {
            ((View) tvTitle.getParent()).setVisibility(View.GONE);
        }
    }

    public void hideBack() {
        setBackVisibility(View.GONE);
    }

    public void showBack() {
        setBackVisibility(View.VISIBLE);
    }

    private void setBackVisibility(int visibility) {
        View back = mView == null ? null : mView.findViewById(R.id.iv_back);
        if (back != null) {
            back.setVisibility(visibility);
        }
    }

    public void setBackViewRes(int res) {
        ImageView back = mView == null ? null : mView.findViewById(R.id.iv_back);
        if (back != null) {
            back.setImageResource(res);
        }
    }

    public void setRightBlackTitleText(String text, View.OnClickListener listener) {
        TextView right = mView == null ? null : mView.findViewById(R.id.tv_title_right);
        if (right != null) {
            right.setVisibility(View.VISIBLE);
            right.setText(text);
            right.setOnClickListener(listener);
        }
    }

    /** Back was pressed in the hosting activity (web pages go back in their history first). */
    public void onBackPress() {
    }

    /** The title bar's share icon was tapped. */
    public void onShare(View view) {
    }

    /** Reloads the web page of a web screen. */
    public void onWebRefresh() {
    }

    /** True when the screen offers sharing: the title bar's share icon is then shown. */
    public boolean needShare() {
        return false;
    }

    /** True for screens that show a web page. */
    public boolean isWeb() {
        return false;
    }

    /** Shows the title bar's share icon (iv_title_right); a tap calls onShare. */
    public void showShareView() {
        if (mIvRightView != null) {
            mIvRightView.setVisibility(View.VISIBLE);
            mIvRightView.setOnClickListener(this::onShare);
        }
    }

    /** The status bar colour resource of this screen; 0 leaves the bar as the activity set it. */
    public int getStatusBarColor() {
        return 0;
    }

    /** Colours the status bar with a colour value. */
    public void updateStatusBarColor(int color) {
        if (getActivity() != null) {
            getActivity().getWindow().setStatusBarColor(color);
        }
    }

    /** The fragment was shown (tab selected or unhidden). */
    public void onFragmentVisible() {
    }

    /** The fragment is resumed again while shown (the page returns). */
    public void onFragmentResume() {
        resumeHandled = true;
    }

    /** The fragment is paused or hidden. */
    public void onFragmentPause() {
        hostHandsResume |= !pausingItself && isResumed();
    }

    private void pauseItself() {
        pausingItself = true;
        try {
            onFragmentPause();
        } finally {
            pausingItself = false;
        }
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
        View back = mView.findViewById(R.id.iv_back); // the title bar's back leaves the page, unless the page binds its own
        if (back != null) {
            back.setOnClickListener(v -> requireActivity().onBackPressed());
        }
        unbinder = ButterKnife.bind(this, mView);
        mIvRightView = mView.findViewById(R.id.iv_title_right);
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
        if (getStatusBarColor() != 0) {
            updateStatusBarColor(ContextCompat.getColor(view.getContext(), getStatusBarColor()));
        }
        resumedBefore = false;
        initView(view, savedInstanceState);
        if (needShare()) {
            showShareView();
        }
        registerEvent();
    }

    private boolean isShown2User() {
        return getUserVisibleHint() && !isHidden();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isShown2User() && resumedBefore && !resumeHandled && !hostHandsResume) {
            onFragmentResume();
        }
        resumedBefore = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumeHandled = false;
        if (isShown2User()) {
            pauseItself();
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
            pauseItself();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            pauseItself();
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
