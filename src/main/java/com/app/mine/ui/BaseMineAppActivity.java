/*
 * Abstract activity base that binds optional title-bar views, sets their text, colours and clicks,
 * and finishes on a back or left-title tap. It also runs a chain of configured pop-up ads.
 * queryDialogConfg fetches the list for the subclass's position type, and configDialog shows the
 * first entry with status 1 from a given index. AdDealListener handles each shown entry through
 * updateNowAndCheckNext, which reports the entry to the server and continues from the next index.
 * onDestroy dismisses the alert dialog and disposes pending requests.
 */
package com.app.mine.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.app.mine.R2;
import com.frame.common.base.BaseAppActivity;
import com.frame.common.base.CommonApp;
import com.frame.common.entity.LoginInfo;
import com.frame.common.http.CommonServerApi;
import com.frame.common.ui.WebviewLoadRichDataActivity;
import com.frame.common.utils.ToActivityUtils;
import com.frame.common.widget.AddInviteCodeDialog;
import com.frame.core.entity.AppDialogConfigEntity;
import com.frame.core.entity.AppDialogConfigParm;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.ToActivityEntity;
import com.frame.core.entity.UserInfo;
import com.frame.core.http.RetrofitUtil;
import com.frame.core.http.bean.BaseResponse;
import com.frame.core.widget.AppAdDialog;

import app.mvp.MvpContract;
import app.ui.AlertDialogBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public abstract class BaseMineAppActivity<P extends MvpContract.Presenter> extends BaseAppActivity<P> {
    @Nullable
    @BindView(R2.id.iv_back)
    public ImageView mIvBack;

    @Nullable
    @BindView(R2.id.tv_title)
    public TextView mTvTitle;

    @Nullable
    @BindView(R2.id.tv_title_right)
    public TextView mTvTitleRight;

    @Nullable
    @BindView(R2.id.iv_title_right)
    public ImageView mIvTitleRight;

    @Nullable
    @BindView(R2.id.tv_title_left)
    public TextView mTvTitleLeft;


    /**
     * Reads mTvTitleRight directly, so it needs a layout that has tv_title_right.
     */
    @Override
    public String getRightTitleText() {
        return mTvTitleRight.getText().toString();
    }

    @Override
    @OnClick({R2.id.iv_back, R2.id.tv_title_left})
    @Optional
    public void onBackViewClicked() {
        finish();
    }

    private AlertDialogBuilder mMyAlertDialog;
    /**
     * Kept so onDestroy can cancel the config request, and a late reply then shows no dialog on a
     * finished activity.
     */
    private Disposable dialogConfigDisposable;
    /**
     * Collects report requests; once onDestroy has disposed it, anything added later is disposed
     * at once.
     */
    private final CompositeDisposable reportDisposables = new CompositeDisposable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (mMyAlertDialog != null)
            mMyAlertDialog.dismiss();
        if (dialogConfigDisposable != null)
            dialogConfigDisposable.dispose();
        reportDisposables.dispose();
        super.onDestroy();
    }

    /**
     * Sent with the query only when the position type is 1; subclasses override it.
     */
    @Override
    public int getDialogPosition() {
        return 0;
    }

    /**
     * The default -1 makes queryDialogConfg return at once; a subclass enables pop-ups by
     * returning a non-negative type.
     */
    @Override
    public int getDialogPositionType() {
        return -1;
    }

    /**
     * Shows the entry at position if its status is 1, otherwise recurses to the next index, and
     * stops silently once position reaches data.size(). Example: statuses [0, 2, 1] starting at 0
     * skip indexes 0 and 1 and show index 2. Each call shows at most one dialog; the listener
     * starts the next step.
     */
    private void configDialog(List<AppDialogConfigEntity> data, int position) {
        if (data != null && data.size() > 0 && data.size() > position) {
            AppDialogConfigEntity curEntity = data.get(position);
            if (curEntity.getStatus() == 1) {
                AppAdDialog.Companion.newInstance(getSupportFragmentManager(), curEntity)
                        .setAdDealListner(new AdDealListener(this, data, position)).showNow();


            } else
                configDialog(data, position + 1);
        }
    }

    /**
     * Static nested class that keeps the activity, the whole list and the shown index, so the
     * chain can resume from the right place.
     */
    private static class AdDealListener implements AppAdDialog.AdDialogDealListener {
        BaseMineAppActivity activity;
        List<AppDialogConfigEntity> configList;
        int position;


        public AdDealListener(BaseMineAppActivity activity, List<AppDialogConfigEntity> configList, int position) {
            this.activity = activity;
            this.configList = configList;
            this.position = position;
        }

        @Override
        public void goToContent(ToActivityEntity data, AppAdDialog dialog) {
            // A null target does nothing, and the ad dialog stays open.
            if (data != null) {
                // With an empty parent, the dialog is dismissed and the entry reported and
                // advanced first; the rich content page then opens only if content is non-empty.
                if (TextUtils.isEmpty(data.getParent())) {
                    dialog.dismiss();
                    activity.updateNowAndCheckNext(configList, position, true);
                    if (!TextUtils.isEmpty(data.getContent())) {
                        WebviewLoadRichDataActivity.Companion.startAct(activity.mContext, "", data.getContent());
                    }
                } else if (LoginInfo.getInstance().isToLogin(activity.mContext)) {
                    // Reached only when isToLogin returns true; otherwise nothing happens and the
                    // dialog stays open.
                    UserInfo userInfo = BaseInfo.getInstance().getUserInfo();
                    // Partner type 1, a non-empty user lead or a target whose isKittehCoin is true
                    // navigates at once. Any other user gets the invite code dialog while the ad
                    // dialog stays open.
                    if (userInfo.getPartnerType() == 1 ||
                            !TextUtils.isEmpty(userInfo.getUserLead()) || data.isKittehCoin()) {
                        dialog.dismiss();
                        activity.updateNowAndCheckNext(configList, position, true);
                        ToActivityUtils.INSTANCE.toActivity(activity, data, false);
                    } else {
                        //弹出添加邀请码dialog
                        AddInviteCodeDialog addInviteCodeDialog = new AddInviteCodeDialog(activity);
                        addInviteCodeDialog.setDataResultListener(new AddInviteResultListener(this, dialog, data)).show();
                    }
                }

            }
        }

        /**
         * Cancelling still counts: the entry is reported and the chain moves to the next index.
         */
        @Override
        public void onCancle() {
            activity.updateNowAndCheckNext(configList, position, true);
        }

        /**
         * Inner, not static, so it reads configList and position straight from the enclosing
         * listener.
         */
        private class AddInviteResultListener implements Consumer<Boolean> {

            private final AppAdDialog dialog;
            private final ToActivityEntity data;
            private final AdDealListener adDealListener;

            public AddInviteResultListener(AdDealListener adDealListener, AppAdDialog dialog, ToActivityEntity data) {
                this.adDealListener = adDealListener;
                this.dialog = dialog;
                this.data = data;
            }

            @Override
            public void accept(Boolean codeAdded) throws Exception {
                // Only a true result acts; false leaves the ad dialog open and the chain paused.
                // Here navigation comes before the report, the reverse of the order in
                // goToContent's no-login branch.
                if (codeAdded) {
                    dialog.dismiss();
                    ToActivityUtils.INSTANCE.toActivity(adDealListener.activity, data, false);
                    adDealListener.activity.updateNowAndCheckNext(configList, position, true);
                }
            }
        }


    }


    private void queryDialogConfg() {
        if (getDialogPositionType() < 0)
            return;
        AppDialogConfigParm parm = new AppDialogConfigParm();
        parm.setPositionType("" + getDialogPositionType());
        // Type 1 sends the page position. Any other non-negative type is fetched at most once
        // while the CommonApp flag stays set, and the flag is set before the request runs,
        // whatever its outcome.
        if (getDialogPositionType() == 1) {
            parm.setPosition("" + getDialogPosition());
        } else {
            //此次启动应用已经调取过就直接返回，否则标记后继续
            if (CommonApp.getInstance().isAppIn())
                return;
            else
                CommonApp.getInstance().setAppIn(true);
        }

        dialogConfigDisposable = RetrofitUtil.getInstance()
                .createApi(CommonServerApi.class)
                .selectAppDialogList(parm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<List<AppDialogConfigEntity>>>() {
                    @Override
                    public void accept(BaseResponse<List<AppDialogConfigEntity>> listBaseResponse) throws Exception {
                        // A response that is not ok, or an error, shows nothing and ends the chain
                        // before it starts.
                        if (listBaseResponse.isOk()) {
                            configDialog(listBaseResponse.getData(), 0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });


    }

    /**
     * With toNext false, the entry is only reported. Example with 3 entries: position 1 reports
     * index 1 and then calls configDialog from 2, while position 2 reports and stops.
     */
    final void updateNowAndCheckNext(List<AppDialogConfigEntity> data, int position, boolean toNext) {
        updateCurState(data.get(position));
        if (!toNext)
            return;
        if (position + 1 < data.size())
            configDialog(data, position + 1);
    }

    /**
     * Sends the handled entry's id as popId together with its type; the reply is ignored and
     * errors are only printed.
     */
    private void updateCurState(AppDialogConfigEntity curEntity) {
        AppDialogConfigParm parm = new AppDialogConfigParm();
        parm.setPopId(curEntity.getId());
        parm.setType(curEntity.getType());
        reportDisposables.add(RetrofitUtil.getInstance()
                .createApi(CommonServerApi.class)
                .addUpdateDialogTimes(parm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> listBaseResponse) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Acts only when both the back icon and the left text are bound; it hides the icon and shows
     * the left text in the dark text colour.
     */
    @Override
    public void setLeftBlackTitleText() {
        if (mTvTitleLeft != null && mIvBack != null) {
            mIvBack.setVisibility(View.GONE);
            mTvTitleLeft.setTextColor(getResources().getColor(com.frame.common.R.color.text_color_normal_dark));
            mTvTitleLeft.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setLeftTitleText() {
        if (mTvTitleLeft != null && mIvBack != null) {
            mIvBack.setVisibility(View.GONE);
            mTvTitleLeft.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps the right text for the image. listener must be non-null, because listener::onClick
     * evaluates it immediately and throws NullPointerException on null.
     */
    @Override
    public void setRightBitmap(int res, final View.OnClickListener listener) {
        if (mTvTitleRight != null && mIvTitleRight != null) {
            mTvTitleRight.setVisibility(View.GONE);
            mIvTitleRight.setVisibility(View.VISIBLE);
            mIvTitleRight.setImageResource(res);
            mIvTitleRight.setOnClickListener(listener::onClick);
        }
    }

    @Override
    public void setRightBlackTitleText(int rightTitleText) {
        if (mTvTitleRight != null) {
            mTvTitleRight.setVisibility(View.VISIBLE);
            mTvTitleRight.setTextColor(getResources().getColor(com.frame.common.R.color.text_color_normal_dark));
            mTvTitleRight.setText(rightTitleText);
        }
    }

    /**
     * Unlike setRightBitmap, this skips a null listener instead of evaluating it.
     */
    @Override
    public void setLeftClick(final View.OnClickListener listener) {
        if (mTvTitleLeft != null && listener != null)
            mTvTitleLeft.setOnClickListener(listener::onClick);
    }

    @Override
    public void setRightClick(final View.OnClickListener listener) {
        if (mTvTitleRight != null && listener != null)
            mTvTitleRight.setOnClickListener(listener::onClick);
    }

    @Override
    public void setRightTitleText(int rightTitleText) {
        if (mTvTitleRight != null) {
            mTvTitleRight.setVisibility(View.VISIBLE);
            mTvTitleRight.setText(rightTitleText);
        }
    }

    @Override
    public void setTitleText(int title) {
        if (mTvTitle != null)
            mTvTitle.setText(title);
    }

    @Override
    public void setTitleText(String title) {
        if (mTvTitle != null)
            mTvTitle.setText(title);
    }

    /**
     * String form of setRightTitleText, with the same visibility handling as the int form.
     */
    public void setRightTitleText(String rightTitleText) {
        if (mTvTitleRight != null) {
            mTvTitleRight.setVisibility(View.VISIBLE);
            mTvTitleRight.setText(rightTitleText);
        }
    }

    /**
     * listener must be non-null here as well, for the same method-reference reason as
     * setRightBitmap.
     */
    @Override
    public void setRightBlackTitleText(int rightTitleText, final View.OnClickListener listener) {
        if (mTvTitleRight != null) {
            mTvTitleRight.setVisibility(View.VISIBLE);
            mTvTitleRight.setTextColor(getResources().getColor(com.frame.common.R.color.text_color_normal_dark));
            mTvTitleRight.setText(rightTitleText);
            mTvTitleRight.setOnClickListener(listener::onClick);
        }
    }

    @Override
    public void setRightBlackTitleText(String rightTitleText, final View.OnClickListener listener) {
        if (mTvTitleRight != null) {
            mTvTitleRight.setVisibility(View.VISIBLE);
            mTvTitleRight.setTextColor(getResources().getColor(com.frame.common.R.color.text_color_normal_dark));
            mTvTitleRight.setText(rightTitleText);
            mTvTitleRight.setOnClickListener(listener::onClick);
        }
    }

    @Override
    public void setRightBlackTitleText(String rightTitleText) {
        if (mTvTitleRight != null) {
            mTvTitleRight.setVisibility(View.VISIBLE);
            mTvTitleRight.setTextColor(getResources().getColor(com.frame.common.R.color.text_color_normal_dark));
            mTvTitleRight.setText(rightTitleText);
        }
    }
}
