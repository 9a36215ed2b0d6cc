/*
 * Base activity that adds startup popups, push-message dialogs, clipboard goods search, location
 * requests and title-bar helpers on top of BaseActivity. On each window-focus gain,
 * checkNeedShowDialogs runs three steps in order: an optional version check, a clipboard read that
 * may search goods and show a result dialog, and a one-shot query of server-configured dialogs.
 * configDialog shows those dialogs one at a time through AdDealCallback. Push payloads arrive as
 * RxBus events, pass through ActivityMessageHandler to the main looper, and parseCustomerPushMsg
 * turns them into logout, freeze, reward or promotion dialogs. Subclasses steer all of this
 * through the overridable position and flag hooks.
 */
package com.frame.common.base;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.alibaba.android.arouter.launcher.ARouter;
import com.frame.common.R;
import com.frame.common.entity.CustomNotificationEntity;
import com.frame.common.entity.LoginInfo;
import com.frame.common.entity.NimLocation;
import com.frame.common.entity.RedPopuEntity;
import com.frame.common.entity.SearchClipbordParm;
import com.frame.common.entity.SearchClipbordResultEntity;
import com.frame.common.entity.UmPushDataExtraEntity;
import com.frame.common.entity.UserDYParm;
import com.frame.common.entity.map.NimLocationManager;
import com.frame.common.http.CommonServerApi;
import com.frame.core.utils.ClickUtils;
import com.frame.common.utils.MoneyCaltHelper;
import com.frame.common.utils.ToActivityUtils;
import com.frame.common.utils.ad.TTAdManagerHolder;
import com.frame.common.widget.AppAdPushDialog;
import com.frame.common.widget.CommonCouponMsgDialog;
import com.frame.common.widget.GuessYourLikeDialog;
import com.frame.common.widget.MapRedenvlopeDialog;
import com.frame.common.widget.PartWebViewFragment;
import com.frame.common.widget.SearchClipbordContentDialog;
import com.frame.core.base.BaseActivity;
import com.frame.core.base.BaseApp;
import com.frame.core.common.ActivityModel;
import com.frame.core.common.RxBus;
import com.frame.core.entity.AppDialogConfigEntity;
import com.frame.core.entity.AppDialogConfigParm;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.Goods;
import com.frame.core.entity.PermissionRequestEntity;
import com.frame.core.event.RxBusEvent;
import com.frame.core.http.RetrofitUtil;
import com.frame.core.http.bean.BaseResponse;
import com.frame.core.utils.AppComUtils;
import com.frame.core.utils.Base64Utils;
import com.frame.core.utils.CopyClipbordHelper;
import com.frame.core.utils.DateUtils;
import com.frame.core.utils.DeviceUtils;
import com.frame.core.utils.DisplayUtils;
import com.frame.core.utils.GsonUtils;
import com.frame.core.utils.LocalStringUtils;
import com.frame.core.utils.LogUtils;
import com.frame.core.utils.SPUtils;
import com.frame.core.widget.AppAdDialog;
import com.frame.core.widget.PermissionHelper;
import com.google.gson.Gson;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import app.goods.share.ShareImageHelper;
import app.config.common.kit.ReviewUtils;
import app.dialog.RedEnvelopeDialog;
import app.mvp.MvpContract;
import app.ui.AlertDialogBuilder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * @description 简介: app基类  包含一些特殊逻辑处理
 */

public abstract class BaseAppActivity<P extends MvpContract.Presenter> extends BaseActivity<P> implements NimLocationManager.NimLocationListener {
    @Nullable
    @BindView(R.id.iv_back)
    public ImageView mIvBack;
    @Nullable
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @Nullable
    @BindView(R.id.tv_title_left)
    public TextView mTvTitleLeft;
    @Nullable
    @BindView(R.id.tv_title_right)
    public TextView mTvTitleRight;
    @Nullable
    @BindView(R.id.iv_title_right)
    public ImageView mIvTitleRight;
    public long lastClickMils = 0;

    /**
     * Shared by the kicked-out and frozen-account alerts, so at most one of them is on screen from
     * this activity. It is dismissed in onPause and on RxBus code 113.
     */
    private AlertDialogBuilder mMyAlertDialog;
    private long lastClickTime = 0;
    /**
     * Set to true the first time queryDialogConfg passes the position check, and never reset in
     * this class. Each activity instance therefore sends at most one config request.
     */
    private boolean isDialogJobWoring = false;
    /**
     * Holds the single location permission entry built in onCreate. Every
     * requestLocationPremission overload reuses it.
     */
    private ArrayList<PermissionRequestEntity> premission = new ArrayList<>();
    /**
     * Reassigned by the popup chain, the config query and the state update. Those chains are also
     * bound to ON_DESTROY by AutoDispose.
     */
    private Disposable dialogConfigDisposable;
    private Disposable insertDYDispo;
    private Disposable rxBusdisposable;
    private Disposable searchDisposable;
    /**
     * appMealstrs and clipbordMealContentWithDo are saved by requestLocationPremission(String,
     * String). The location dialogs read them only after a fix arrives.
     */
    String appMealstrs = null;
    String clipbordMealContentWithDo;
    SearchClipbordContentDialog contentDialog;
    /**
     * Text saved by the type 2 location request, which UserMealResponseRunnable passes on to the
     * web fragment.
     */
    String content;
    PartWebViewFragment partWebViewFragment;
    /**
     * Chooses what onLocationChanged does with a fix. 0 looks up a user for the meal strings, 1
     * forwards the location to partWebViewFragment, and 2 checks the meal coupon state. Each
     * requestLocationPremission overload sets it before asking for permission.
     */
    private int type = 0;
    /**
     * GoodsCouponRunnable reuses this dialog while it is visible, and showPopDialog dismisses it
     * before opening a new content dialog.
     */
    GuessYourLikeDialog guessYourLikeDialog;
    private ActivityMessageHandler myHandler;
    private NimLocationManager locationManager;//定位管理器
    /**
     * Created in onCreate on the UI thread, so its messages run on the main looper. It holds the
     * activity weakly so queued messages do not keep it alive. Message 2436 carries a push payload
     * to parseCustomerPushMsg, and 2440 starts checkNeedShowDialogs. If the activity has already
     * been collected, the message is dropped, and onDestroy removes both kinds.
     */
    public static class ActivityMessageHandler extends Handler {
        private final WeakReference<BaseAppActivity> activityRef;

        public ActivityMessageHandler(BaseAppActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseAppActivity activity = activityRef.get();
            // A 2436 message with a null payload returns before the activity is even checked.
            if (msg.what == 2436) {
                UmPushDataExtraEntity entity = (UmPushDataExtraEntity) msg.obj;
                if (entity == null) {
                    return;
                }
                if (activity != null)
                    activity.parseCustomerPushMsg(entity);
            } else if (msg.what == 2440) {
                //判断是否需要显示弹窗
                if (activity != null)
                    activity.checkNeedShowDialogs();
            }
        }
    }

    /**
     * 弹窗位置类型 小于0时不请求弹窗配置
     */
    public int getDialogPositionType() {
        // A negative value means no dialog config is requested. Value 2 also enables the one-time
        // version check, and 1 sends getDialogPosition with the query. Value 3 skips the popup
        // chain in onWindowFocusChanged and searchGiftParams in onResume.
        return -1;
    }

    /**
     * 获取当前位置
     */
    public int getDialogPosition() {
        // Sent as the query position only when getDialogPositionType returns 1.
        return 0;
    }

    /**
     * 更新当前状态 并检索下一个是否需要弹出
     *
     * @param updateConfgs 配置列表
     * @param curPosition  当前位置
     * @param needShowNext 是否需要弹出下一个
     */
    void updateNowAndCheckNext(List<AppDialogConfigEntity> updateConfgs, int curPosition, boolean needShowNext) {
        //更新当前弹窗的状态
        AppDialogConfigEntity curDialog = updateConfgs.get(curPosition);
        //更新弹屏状态
        if (curDialog.getItemTypes() == null || curDialog.getItemTypes() != 1) {
            // Item type 1 entries are not reported back to the server. Every other type, including
            // a null type, is reported through updateCurState.
            updateCurState(curDialog);
        }
        if (needShowNext) {
            // Only the next index is passed on; configDialog itself skips entries whose status is
            // not 1. For example, with 3 entries and curPosition 2, nothing more is shown.
            if ((curPosition + 1) < updateConfgs.size()) {
                int nextPosition = curPosition + 1;
                configDialog(updateConfgs, nextPosition);
            }
        }
    }

    /**
     * 依次处理版本检查 dealWithVersionCheck()、剪切板内容检索、弹窗配置查询
     */
    private void checkNeedShowDialogs() {
        // Each step emits only after its dialog has finished, so the flatMaps run the steps
        // strictly one after another. The emitters never complete, so the chain lives until
        // AutoDispose ends it at ON_DESTROY, and the final consumer only logs. Runs on every
        // window-focus gain and on message 2440, so several chains can overlap.
        dialogConfigDisposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NotNull ObservableEmitter<Boolean> emitter) throws Exception {
                //检查一次是否需要更新 不一定需要弹出数据对话框
                if (getDialogPositionType() == 2 && CommonApp.getInstance().isNeedUpdateChecked()) {
                    // The app-wide flag is cleared before the check starts, so later calls skip
                    // the version step until it is set again.
                    CommonApp.getInstance().setNeedUpdateChecked(false);//设置状态不再检查
                    // The chain goes on only when this consumer is called. An override of
                    // dealWithVersionCheck must call it after its dialog closes; the default body
                    // never calls it.
                    dealWithVersionCheck(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {//当前窗口关闭之后 继续下面的操作
                            emitter.onNext(true);
                        }
                    });
                } else {
                    emitter.onNext(true);
                }
            }
        }).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(@NotNull Boolean aBoolean) throws Exception {
                //检查是否需要弹出弹窗
                return Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(@NotNull ObservableEmitter<Boolean> emitter) throws Exception {
                        //判断是否需要查看剪切板
                        if (!needShowDialog()) {
                            // When needShowDialog is false the clipboard is skipped, but the
                            // config step still runs.
                            emitter.onNext(true);
                            return;
                        }
                        //检查剪切板
                        CopyClipbordHelper clipbordHelper = CopyClipbordHelper.Companion.getInstance();
                        if (clipbordHelper != null && clipbordHelper.checkNeedShowDialog()) {//可以读取剪切板
                            // The read runs on the UI thread 100 ms after the request, posted
                            // through the decor view.
                            getWindow().getDecorView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //剪切板中获取字符串
                                    String clipbordContentWithDo = clipbordHelper.getClipbordContentWithDo(needClearClipBord());
                                    searchClipbordContent(clipbordContentWithDo, new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean aBoolean) throws Exception {//当前窗口关闭之后 继续下面的操作
                                            emitter.onNext(true);
                                        }
                                    });
                                }
                            }, 100);
                        } else {
                            emitter.onNext(true);
                        }
                    }
                });
            }
        }).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(@NotNull Boolean aBoolean) throws Exception {
                //检查是否需要配置表
                return Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(@NotNull ObservableEmitter<Boolean> emitter) throws Exception {
                        // The config query runs only when the stored load flag equals "1", and the
                        // flag is written "1" again before querying.
                        if ("1".equals(AppComUtils.INSTANCE.getLoadOneTime())) {
                            AppComUtils.INSTANCE.setLoadOneTime("1");//修改状态为出现过
                            queryDialogConfg();//需要加载配置表
                        }
                        // The chain moves on at once, even when the query is skipped or still in
                        // flight. Configured dialogs appear later from the query's own
                        // subscription.
                        emitter.onNext(true);
                    }
                });
            }
        }).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                LogUtils.d("tag", "弹窗任务结束");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });

    }

    /**
     * 读取剪切板内容后 是否需要清除剪切板
     */
    public boolean needClearClipBord() {
        return true;
    }

    /**
     * 配置业务处理
     *
     * @param configsList 配置
     * @param position    位置
     */
    private void configDialog(List<AppDialogConfigEntity> configsList, int position) {
        // Returns on a null, empty or out-of-range list, which also ends the recursion below.
        if (configsList == null || configsList.size() <= 0 || configsList.size() <= position) {
            return;
        }
        AppDialogConfigEntity appDialogConfig = configsList.get(position);
        //不显示
        if (appDialogConfig.getStatus() != 1) {
            // Disabled entries are skipped recursively. For example, statuses [0, 0, 1] starting
            // at position 0 end by showing index 2.
            configDialog(configsList, position + 1);
            return;
        }
        AppAdDialog dialog = AppAdDialog.Companion.newInstance(getSupportFragmentManager(), appDialogConfig);
        // The callback carries the list and index, so closing or tapping this dialog leads back
        // into updateNowAndCheckNext and the next entry.
        dialog.setAdDealListner(new AdDealCallback(this, configsList, position, appDialogConfig));
        dialog.showNow();
    }

    /**
     * Reports one coupon search for this device; GoodsSearchConsumer calls it on every clipboard
     * search result. The response is only logged.
     */
    final void insertDYSearchCoupon() {
        UserDYParm userDYParm = new UserDYParm();
        // The device OAID is sent both as muid and as anroidid.
        userDYParm.setMuid(DeviceUtils.getDeviceOaid());
        userDYParm.setAnroidid(DeviceUtils.getDeviceOaid());
        userDYParm.setUserType("25");//查优惠券
        insertDYDispo = RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                .userDY(userDYParm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> objectBaseResponse) throws Exception {
                        LogUtils.d("抖音", "查券上报");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    // 判断activity是否显示在前面
    private boolean isForeground() {
        // Compares this class name with the top activity of the most recent task. Returns false
        // when ActivityManager gives no task.
        String className = getClass().getName();
        LogUtils.e("classname---" + className);

        if (TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
        if (runningTaskInfo != null && runningTaskInfo.size() > 0) {
            ComponentName topComponent = runningTaskInfo.get(0).topActivity;
            return className.equals(topComponent.getClassName());
        }
        return false;
    }

    /**
     * Reacts to a push payload delivered through message 2436. Types "99" and "98" handle a
     * kicked-out or frozen account and then return. Type "97" and the MAPRED, EXPAND and COUPONPOP
     * notice pops show dialogs only when needShowDialog allows it and this activity is on top.
     */
    private void parseCustomerPushMsg(UmPushDataExtraEntity entity) {
        //收到消息 刷新 消息数量
        if (!ClickUtils.INSTANCE.isFastDoubleClick()) {//防止短时间重复
            // The refresh event 1228 is throttled by isFastDoubleClick, so pushes that arrive
            // close together do not each post it.
            RxBus.getInstance().post(new RxBusEvent<>(1228));
        }
        if (entity == null) {
            return;
        }
        //账号被顶
        if (!LocalStringUtils.isEmpty(entity.getType()) && entity.getType().equals("99")) {
            // The token, the login info and event 112 are handled before the dialog checks, so the
            // logout happens even when no alert is shown.
            SPUtils.saveUserToken("");
            LoginInfo.getInstance().clear();
            RxBus.getInstance().post(new RxBusEvent<>(112, 0));
            // The CommonApp flag is shared by every activity. It is set when an alert shows and
            // cleared here only by the alert's buttons.
            if (CommonApp.getInstance().isTickDialogShow()) {//已经弹出过了
                return;
            }
            if (mMyAlertDialog == null) {
                mMyAlertDialog = new AlertDialogBuilder(mActivity);
            }
            // An alert already showing from this builder is left untouched.
            if (mMyAlertDialog.getDialog() != null && mMyAlertDialog.getDialog().isShowing()) {//已经弹出过了

            } else {
                mMyAlertDialog.build()
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(false)
                        .setTitle("消息")
                        .setMessage(entity.getMsg())
                        .setCancel("", view -> {
                            LoginInfo.getInstance().clear();
                            ToActivityUtils.INSTANCE.toMainTabs(2);
                            CommonApp.getInstance().setTickDialogShow(false);
                        })
                        .setConfirm("", view -> {
                            ARouter.getInstance().build("/app/ThirdLoginActivity").navigation();
                            LoginInfo.getInstance().clear(); //提醒用户切换登录账号需要退出
                            CommonApp.getInstance().setTickDialogShow(false);
                        })
                        .show();
                CommonApp.getInstance().setTickDialogShow(true);
            }
            return;
        }

        //冻结通知
        if (!LocalStringUtils.isEmpty(entity.getType()) && entity.getType().equals("98")) {
            CustomNotificationEntity data = null;
            if (!LocalStringUtils.isEmpty(entity.getMsg())) {
                try {
                    data = new Gson().fromJson(entity.getMsg(), CustomNotificationEntity.class);
                } catch (Exception e) {
                    data = null;
                }
            }
            // Empty or unparseable JSON in msg drops the push without showing anything.
            if (data == null) {
                return;
            }
            String cause = "冻结原因" + data.getCongealReason();
            String time = "";
            // A freeze time of 0 adds no unfreeze line.
            if (!(LocalStringUtils.isEmpty(data.getCongealTime() + "") || data.getCongealTime() == 0)) {
                // congealTime counts hours added to createTime in milliseconds. For example,
                // createTime 1,000,000 and congealTime 2 give 1,000,000 + 2 × 3,600,000 =
                // 8,200,000.
                long thawtime = data.getCreateTime() + data.getCongealTime() * (60 * 60 * 1000L);
                time = "\n预计解封时间" + DateUtils.getStringTime(thawtime);
            }
            String msg = "您的账户已被系统冻结\n" + cause;
            if (CommonApp.getInstance().isTickDialogShow()) {//已经弹出过了
                return;
            }
            if (mMyAlertDialog == null) {
                mMyAlertDialog = new AlertDialogBuilder(mActivity);
            }
            if (mMyAlertDialog.getDialog() != null && mMyAlertDialog.getDialog().isShowing()) {//已经弹出过了

            } else {
                mMyAlertDialog.build()
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(false)
                        .setTitle("帐号通知")
                        .setMessage(msg + time)
                        .setConfirm("", view -> {
                            ARouter.getInstance().build("/app/ThirdLoginActivity").navigation();
                            LoginInfo.getInstance().clear(); //提醒用户切换登录账号需要退出
                            CommonApp.getInstance().setTickDialogShow(false);
                        })
                        .show();
                CommonApp.getInstance().setTickDialogShow(true);
            }
            return;
        }
        // For reward pushes, JSON in msg takes priority when it parses, and then only its redType
        // 1, 2 or 3 shows a dialog. Otherwise the push's own redType and times are used. A redType
        // that is missing, unparseable or 0 or less falls back to the free-times title with a
        // count of 1.
        if ("97".equals(entity.getType())) {
            if (!needShowDialog()) {
                return;
            }
            if (ActivityModel.getInstance().isTopActivity(this)) {
                RedEnvelopeDialog dialog = new RedEnvelopeDialog(BaseAppActivity.this);
                int redType = 0;//1-免费赠送次数 2-下单奖励 3-邀请粉丝奖励
                try {
                    // Non-numeric or null strings leave the value at 0.
                    redType = Integer.parseInt(entity.getRedType());
                } catch (Exception e) {
                }
                int times = 0;
                try {
                    times = Integer.parseInt(entity.getTimes());
                } catch (Exception e) {
                }
                // A parsed entity with a redType other than 1, 2 or 3 shows nothing, and the
                // fallback branches are not tried.
                RedPopuEntity redPopuEntity = GsonUtils.parseJSON(entity.getMsg(), RedPopuEntity.class);
                if (redPopuEntity != null) {
                    if (redPopuEntity.getRedType() == 1) {
                        dialog.setMessage("免费赠送次数", redPopuEntity.getMsg(), redPopuEntity.getTimes()).show();
                    } else if (redPopuEntity.getRedType() == 2) {
                        dialog.setMessage("下单奖励", redPopuEntity.getMsg(), redPopuEntity.getTimes()).show();
                    } else if (redPopuEntity.getRedType() == 3) {
                        dialog.setMessage("邀请粉丝奖励", redPopuEntity.getMsg(), redPopuEntity.getTimes()).show();
                    }
                } else if (redType > 0) {
                    if (redType == 1) {
                        dialog.setMessage("免费赠送次数", entity.getMsg(), times).show();
                    } else if (redType == 2) {
                        dialog.setMessage("下单奖励", entity.getMsg(), times).show();
                    } else if (redType == 3) {
                        dialog.setMessage("邀请粉丝奖励", entity.getMsg(), times).show();
                    }
                } else {
                    dialog.setMessage("免费赠送次数", entity.getMsg(), 1).show();
                }
            }
        } else if ("1".equals(entity.isNoticePop()) && entity.getNoticePopContentBean() != null && "MAPRED".equals(entity.getNoticePopContentBean().getPopType())) {
            if (!needShowDialog()) {
                return;
            }
            if (ActivityModel.getInstance().isTopActivity(this)) {
                MapRedenvlopeDialog dialog = new MapRedenvlopeDialog(BaseAppActivity.this);
                int times = 0;
                try {
                    // When the notice bean's times is empty, both times and redType come from the
                    // push itself; otherwise both come from the bean. A parse failure leaves times
                    // at 0.
                    if (entity.getNoticePopContentBean() == null || LocalStringUtils.isEmpty(entity.getNoticePopContentBean().getTimes())) {
                        times = Integer.parseInt(entity.getTimes());
                    } else {
                        times = Integer.parseInt(entity.getNoticePopContentBean().getTimes());
                    }
                } catch (Exception e) {

                }
                String redType = "1";
                try {
                    if (entity.getNoticePopContentBean() == null || LocalStringUtils.isEmpty(entity.getNoticePopContentBean().getTimes())) {
                        redType = entity.getRedType();
                    } else {
                        redType = entity.getNoticePopContentBean().getRedType();
                    }
                } catch (Exception e) {

                }
                // Only redType "1", "2" or "3" shows the dialog, and all three call setTitle the
                // same way.
                if ("1".equals(redType)) {
                    dialog.setTitle(times, entity, redType).show();
                } else if ("2".equals(redType)) {
                    dialog.setTitle(times, entity, redType).show();
                } else if ("3".equals(redType)) {
                    dialog.setTitle(times, entity, redType).show();
                }
            }
        } else if ("1".equals(entity.isNoticePop()) && entity.getNoticePopContentBean() != null && "EXPAND".equals(entity.getNoticePopContentBean().getPopType())) {
            if (!needShowDialog()) {
                return;
            }
            if (ActivityModel.getInstance().isTopActivity(this)) {
                // EXPAND and COUPONPOP pushes both open AppAdPushDialog with the whole entity.
                AppAdPushDialog.Companion.newInstance(getSupportFragmentManager(), entity).showNow();
            }
        } else if ("1".equals(entity.isNoticePop()) && entity.getNoticePopContentBean() != null && "COUPONPOP".equals(entity.getNoticePopContentBean().getPopType())) {
            if (!needShowDialog()) {
                return;
            }
            if (ActivityModel.getInstance().isTopActivity(this)) {
                AppAdPushDialog.Companion.newInstance(getSupportFragmentManager(), entity).showNow();
            }
        }
    }

    /**
     * 是否允许检索剪切板及弹出推送弹窗
     */
    public boolean needShowDialog() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created before registerEvent, so RxBus code 1304 always has somewhere to
        // post.
        myHandler = new ActivityMessageHandler(this);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        registerEvent();
        // Built once here and reused by every location request. Its rationale text starts with the
        // app name taken from TTAdManagerHolder.
        premission.add(PermissionRequestEntity.creatPermissionItem(TTAdManagerHolder.getAppName(BaseApp.getInstance()), TTAdManagerHolder.getAppName(BaseApp.getInstance()) + "需要您的定位权限用来获取您附近的商户、美食、优惠等信息", "android.permission.ACCESS_FINE_LOCATION"));
    }

    @Override
    public void onLocationChanged(NimLocation location) {
        // A fix counts as successful only when both city and province are non-empty. Otherwise
        // type 1 gets empty values with 0,0 coordinates, and any type shows a notice with the
        // location's remind text.
        String city = location.getCityName();
        String province = location.getProvinceName();
        if (!LocalStringUtils.isEmpty(city) && !LocalStringUtils.isEmpty(province)) {
            // 定位成功
            if (type == 0) {
                // Type 0 looks up a user for appMealstrs. Success and failure both end in
                // CommonKouMsgDialog, through UserInfoConsumer or ThrowableDialogConsumer.
                ShareImageHelper.getInstance().loadUserById(appMealstrs, new UserInfoConsumer(BaseAppActivity.this, city, province), new ThrowableDialogConsumer(BaseAppActivity.this, city, province));
            } else if (type == 1) {
                if (partWebViewFragment != null)
                    partWebViewFragment.locationData(city, province, location.getDistrictName(), location.getLongitude(), location.getLatitude());
            }
            // Type 2 checks the meal coupon state for the resolved place. The response goes to
            // UserMealResponseConsumer, and an error message is shown as a notice on the UI
            // thread.
            if (type == 2) {
                ShareImageHelper.getInstance().checkMealCouponState("1", province, city, "", "", new UserMealResponseConsumer(BaseAppActivity.this, province, city), new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(String message) throws Exception {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new CommonCouponMsgDialog(BaseAppActivity.this, DisplayUtils.getScreenWidth(mContext)).fillDatas(3, message, "温馨提示", "我知道了", "取消").show();

                            }
                        });
                    }
                });
            }
        } else {
            // The fragment receives empty values only when it is the type 1 requester.
            if (partWebViewFragment != null && type == 1) {
                partWebViewFragment.locationData("", "", "", 0D, 0D);
            }
            new CommonCouponMsgDialog(this, DisplayUtils.getScreenWidth(mContext)).fillDatas(3, location.getRemind(), "温馨提示", "我知道了", "取消").show();
        }
    }

    public void searchGiftParams() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the shared account alert whenever the activity pauses.
        if (mMyAlertDialog != null) {
            mMyAlertDialog.dismiss();
        }
    }

    @SuppressLint("SetTextI18n")
    private void registerEvent() {
        // Receives every RxBusEvent on the main thread until ON_DESTROY. Code 2 clears login and
        // calls consumerExitEvent, 3 is ignored, 113 dismisses the alert, and 1304 forwards a push
        // payload through the handler. Every other code goes to consumerEvent.
        rxBusdisposable = RxBus.getInstance()
                .toObservable(RxBusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(event -> {
                    //添加消息监听 在需要的基类中
                    if (event.getCode() == 2) {
                        LoginInfo.getInstance().clear();
                        consumerExitEvent(event);
                    } else if (event.getCode() == 3) {

                    } else if (event.getCode() == 113) {
                        if (mMyAlertDialog != null) {
                            mMyAlertDialog.dismiss();
                        }
                    } else if (event.getCode() == 1304) {
                        Object data = event.getData();
                        // Data that is not an UmPushDataExtraEntity, including null, is ignored.
                        if (!(data instanceof UmPushDataExtraEntity)) {
                            return;
                        }
                        UmPushDataExtraEntity entity = (UmPushDataExtraEntity) data;
                        // The payload goes through the handler instead of being parsed here, so
                        // parsing runs as a separate main-looper message.
                        Message message = Message.obtain();
                        message.obj = entity;
                        message.what = 2436;
                        myHandler.sendMessage(message);
                    } else {
                        consumerEvent(event);
                    }
                });
    }

    //添加监听事件
    public void consumerEvent(RxBusEvent event) {
    }

    //退出登录
    //添加监听事件
    public void consumerExitEvent(RxBusEvent event) {
    }

    private void queryDialogConfg() {
        // Later calls on the same instance return here, because the guard is never cleared.
        if (isDialogJobWoring) {
            return;
        }
        // A negative position type means this screen has no configured dialogs.
        if (getDialogPositionType() < 0) {
            return;
        }
        isDialogJobWoring = true;
        AppDialogConfigParm configParm = new AppDialogConfigParm();
        configParm.setPositionType(getDialogPositionType() + "");
        // Type 1 queries by page position. Other types depend on the logged-in user: once the app
        // is marked in use, the query repeats only for a changed, non-empty user id.
        if (getDialogPositionType() == 1) {
            configParm.setPosition(getDialogPosition() + "");
        } else {
            String curUid = BaseInfo.getInstance().getUserInfo().getUserId();
            curUid = (curUid == null) ? "" : curUid;
            if (CommonApp.getInstance().isAppIn()) {//用户使用中
                String lastUid = (String) SPUtils.get("LATESE_LOGIN_USER_ID", "");
                // Example traces: stored "42" with current "42" returns; stored "42" with current
                // "" stores "" and returns; stored "" with current "42" stores "42" and goes on to
                // the query.
                if (lastUid.equals(curUid)) {//账号未切换 直接退出

                    return;
                } else {//账号切换
                    SPUtils.put("LATESE_LOGIN_USER_ID", LocalStringUtils.isEmpty(curUid) ? "" : curUid);
                    if (TextUtils.isEmpty(curUid)) {//没有登录退出页面
                        return;
                    }
                }
            }
            // Reached when the app is not yet marked in use, or after a switch to a logged-in
            // user. It stores the id and sets the in-use flag, so later calls take the switch
            // check above.
            SPUtils.put("LATESE_LOGIN_USER_ID", !LocalStringUtils.isEmpty(curUid) ? curUid : "");
            CommonApp.getInstance().setAppIn(true);
        }
        dialogConfigDisposable = RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                .selectAppDialogList(configParm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<BaseResponse<List<AppDialogConfigEntity>>>() {
                    @Override
                    public void accept(BaseResponse<List<AppDialogConfigEntity>> configReturn) throws Exception {
                        // A non-ok response shows nothing.
                        if (configReturn.isOk()) {
                            AppComUtils.INSTANCE.setLoadOneTime("1");
                            configDialog(configReturn.getData(), 0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // On a network error, the list from loadCouponDialogs is shown from index
                        // 0.
                        ShareImageHelper.getInstance().loadCouponDialogs(new Consumer<List<AppDialogConfigEntity>>() {
                            @Override
                            public void accept(List<AppDialogConfigEntity> appDialogConfigEntities) throws Exception {
                                //开始显示弹窗
                                configDialog(appDialogConfigEntities, 0);
                            }
                        });
                    }
                });
    }

    private void searchClipbordContent(String content, Consumer<Boolean> resultConsumer) {
        // Digit-only clipboard text is not searched, and the chain resumes with false.
        if (LocalStringUtils.isDigistOnly(content.trim())) {
            try {
                resultConsumer.accept(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        String clipbordContentWithDo = content;
        // The text is normalised with the third header value and then Base64-decoded.
        String formattedContent = LocalStringUtils.formatUrlParams(content, AppComUtils.INSTANCE.getHeadType3());
        //处理base64
        String decodedContent = new String(Base64Utils.decode(formattedContent));
        // If the decoded text starts with the first header and contains the second, it replaces
        // the original text, but only for a logged-in user. Logged-out users resume the chain with
        // false.
        if (decodedContent.startsWith(AppComUtils.INSTANCE.getHeadType()) && decodedContent.contains(AppComUtils.INSTANCE.getHeadType2())) {
            if (!LoginInfo.getInstance().isLogin()) {//未登录不处理
                try {
                    resultConsumer.accept(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            clipbordContentWithDo = decodedContent;//需要处理后再次检索
        }
        // Header-marked text whose second $-separated field is all digits is treated as a meal
        // code. For example, a split giving [head…, "12", …] passes "12" and the whole text to
        // requestLocationPremission, skips the goods search and resumes the chain with false.
        if (clipbordContentWithDo.startsWith(AppComUtils.INSTANCE.getHeadType()) && clipbordContentWithDo.contains(AppComUtils.INSTANCE.getHeadType2())) {
            String[] txts = clipbordContentWithDo.split("\\$");
            String strs = "1";
            if (txts.length > 1 && LocalStringUtils.isDigistOnly(txts[1].trim())) {//只想要套餐信息
                strs = txts[1];
                requestLocationPremission(strs, clipbordContentWithDo);//开启后续请求
                try {
                    resultConsumer.accept(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }

        SearchClipbordParm parm = new SearchClipbordParm();
        parm.setContent(clipbordContentWithDo);
        String finalClipbordContentWithDo = clipbordContentWithDo;
        //发起网络请求
        searchDisposable = RetrofitUtil.getInstance()
                .createApi(CommonServerApi.class)
                .appSearchClipbordGoods(parm)
                .flatMap(new Function<BaseResponse<SearchClipbordResultEntity>, ObservableSource<Goods>>() {
                    @Override
                    public ObservableSource<Goods> apply(@NonNull BaseResponse<SearchClipbordResultEntity> respond) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Goods>() {
                            @Override
                            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Goods> emitter) throws Exception {
                                Goods goods = null;
                                if (respond.isOk()) {
                                    SearchClipbordResultEntity result = respond.getData();
                                    //返佣规格
                                    if ("1".equals(result.getSubsidy())) {//不管平台计算api
                                        // A subsidy of "1" builds the subsidy item whatever the
                                        // platform. Otherwise the item is built for the parsed
                                        // platform; a platform that matches no case leaves goods
                                        // null, and an empty Goods replaces it below.
                                        goods = result.createSubGoodsItem();
                                    } else {//计算api
                                        //根据不同平台 创建商品实体
                                        switch (MoneyCaltHelper.parsePlatform(result.getType())) {
                                            case TAOBAO:
                                            case HDK:
                                            case DTK:
                                                goods = result.createTbGoodsItem();
                                                break;
                                            case JD:
                                                goods = result.createJdGoodsItem();
                                                break;
                                            case PDD:
                                                goods = result.createPddGoodsItem();
                                                break;
                                            case WPH:
                                                goods = result.createWphGoodsItem();
                                                break;
                                            case SN://苏宁
                                                goods = result.createSNGoodsItem();
                                                break;
                                            case KL:
                                                goods = result.createKlGoodsItem();
                                                break;
                                            case DY:
                                                goods = result.createDyGoodsItem();
                                                break;
                                        }
                                    }
                                } else {//没有查询记录下记录的类型
                                    // A failed response still produces a Goods that carries only
                                    // the response's type, so the result path below runs either
                                    // way.
                                    goods = new Goods();
                                    goods.setType(respond.getData().getType());
                                }
                                if (goods == null) {
                                    goods = new Goods();
                                }
                                //组装其他参数
                                goods.setContent(TextUtils.isEmpty(finalClipbordContentWithDo) ? parm.getContent() : finalClipbordContentWithDo);
                                // The searched text is set as the goods content first, so
                                // GoodsSearchConsumer and the dialogs can show or record it.
                                emitter.onNext(goods);
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GoodsSearchConsumer(BaseAppActivity.this, resultConsumer), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        try {
                            // Any error in the request or the mapping resumes the popup chain with
                            // true. A successful result continues in GoodsSearchConsumer instead.
                            resultConsumer.accept(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Replaces any guess-your-like dialog or earlier content dialog with a new content dialog for
     * the goods. Dismissing it resumes the popup chain with false.
     */
    final void showPopDialog(Goods goods, Consumer<Boolean> resultConsumer) {
        if (guessYourLikeDialog != null) {
            guessYourLikeDialog.dismiss();
        }
        if (contentDialog != null) {
            contentDialog.dismiss();
        }
        contentDialog = SearchClipbordContentDialog.Companion.newInstance(getSupportFragmentManager(), goods);
        contentDialog.setDialogResume(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // When the dialog resumes and the helper reports clipboard content worth showing,
                // the dialog closes itself and the whole check reruns through
                // onWindowFocusChanged(true).
                CopyClipbordHelper instance = CopyClipbordHelper.Companion.getInstance();
                if (instance != null && instance.checkNeedShowDialog()) {
                    contentDialog.dismiss();//隐藏窗口
                    onWindowFocusChanged(true);//重新检查剪切板及弹窗
                }
            }
        });
        // The dismiss listener is the point where this clipboard step hands control back to
        // checkNeedShowDialogs.
        contentDialog.setDismissListener(integer -> {
            try {
                resultConsumer.accept(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 更新配置弹屏对应状态信息
     *
     * @param entity 当前弹窗配置
     */
    private void updateCurState(AppDialogConfigEntity entity) {
        // Logged-out users are not reported.
        if (!LoginInfo.getInstance().isLogin()) {//没有登录数据 跳过
            return;
        }
        AppDialogConfigParm configParm = new AppDialogConfigParm();
        configParm.setPopId(entity.getId());
        configParm.setType(entity.getType());
        // The response is ignored, and errors are only printed.
        dialogConfigDisposable = RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                .addUpdateDialogTimes(configParm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> configReturn) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 需要升级时需要重载此方法
     *
     * @param resultConsumer 结果监听
     */
    public void dealWithVersionCheck(Consumer<Boolean> resultConsumer) {
    }

    @Override
    public void onDestroy() {
        // Clears the helper's own state before this activity's handles are released.
        ToActivityUtils.INSTANCE.onDestroy();

        // Pending 2436 and 2440 messages are removed, so no push or popup work runs after
        // destruction.
        if (myHandler != null) {
            myHandler.removeMessages(2436);
            myHandler.removeMessages(2440);
        }
        if (locationManager != null) {
            // Stops the most recently created location manager.
            locationManager.stop();
        }
        if (dialogConfigDisposable != null) {
            dialogConfigDisposable.dispose();
            dialogConfigDisposable = null;
        }
        if (searchDisposable != null) {
            searchDisposable.dispose();
            searchDisposable = null;
        }
        if (rxBusdisposable != null) {
            rxBusdisposable.dispose();
            rxBusdisposable = null;
        }
        if (insertDYDispo != null) {
            insertDYDispo.dispose();
            insertDYDispo = null;
        }
        super.onDestroy();
    }

    /**
     * Highlights two ranges. The first runs from the first ¥ to the first comma, in red bold. The
     * second runs from the last ¥ to the last 确, in red bold at 16 dp. Empty text returns null.
     * Each marker must be present, with its end after its start, because setSpan rejects negative
     * or reversed ranges.
     */
    public SpannableString changeGoodsDetailTv(String text) {
        if (TextUtils.isEmpty(text)) return null;
        // Example: in "¥12,复制¥ab确" start is 0 and end is 3, covering "¥12". container_start is 6
        // and container_end is 9, covering "¥ab".
        int start = text.indexOf("\u00a5");
        int end = text.indexOf(",");
        int container_start = text.lastIndexOf("\u00a5");
        int container_end = text.lastIndexOf("确");

        SpannableString s = new SpannableString(text);
        s.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(this, R.color.color_ff002b)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(this, R.color.color_ff002b)), container_start, container_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new AbsoluteSizeSpan(16, true), container_start, container_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new StyleSpan(Typeface.BOLD), container_start, container_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    @Override
    public void getPopSearch() {
        // Schedules the popup check 500 ms later through message 2440.
        super.getPopSearch();
        //检索剪切板等
        myHandler.sendEmptyMessageDelayed(2440, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Position type 3 skips searchGiftParams, matching its skip of the popup chain on focus.
        if (getDialogPositionType() == 3) {

        } else {
            searchGiftParams();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // All popup work is off while ReviewUtils has dialogs disabled.
        if (!ReviewUtils.isDialogEnabled()) {
            return;
        }
        // Every focus gain starts a new chain unless the position type is 3.
        if (hasFocus) {
            if (getDialogPositionType() == 3) {

            } else {
                checkNeedShowDialogs();
            }
        }
    }


    /**
     * 检查权限
     */
    public void requestLocationPremission(String contents, String clipbordMealContentWithDo) {
        // Type 0 saves the meal code and clipboard text for the dialogs built after a location
        // fix. A permission denial only shows the message.
        type = 0;
        appMealstrs = contents;
        this.clipbordMealContentWithDo = clipbordMealContentWithDo;
        new PermissionHelper.Builder()
                .activity(this)
                .permissions(premission)
                .listener(new PermissionHelper.PermissionResultListener() {
                    @Override
                    public void onSuccess() {
                        // 权限申请成功
                        // 开始定位，这里认为只要包含一个定位权限就可以
                        locationManager = new NimLocationManager(BaseAppActivity.this, BaseAppActivity.this);
                        // Each grant creates a new manager and asks for a single fix, which
                        // arrives in onLocationChanged.
                        locationManager.requestOne();

                    }

                    @Override
                    public void onError(@androidx.annotation.NonNull String msg) {
                        // 权限申请失败
                        showToast(msg);
                    }
                })
                .builder()
                .show();

    }

    public void setBackViewRes(int res) {
        if (mIvBack != null)
            mIvBack.setImageResource(res);
    }

    /**
     * 左边文字 改为 黑色
     */
    public void setLeftBlackTitleText() {
        // Acts only when both views are bound, switching the left side from the back icon to text.
        if (mTvTitleLeft != null && mIvBack != null) {
            mIvBack.setVisibility(View.GONE);
            mTvTitleLeft.setTextColor(getResources().getColor(R.color.text_color_normal_dark));
            mTvTitleLeft.setVisibility(View.VISIBLE);
        }
    }

    public void setLeftClick(View.OnClickListener onClickListener) {
        if (mTvTitleLeft == null || onClickListener == null) {
            return;
        }
        // A null listener leaves any existing click handler in place.
        mTvTitleLeft.setOnClickListener(v -> onClickListener.onClick(v));
    }


    /**
     * 左边文字显示
     */
    public void setLeftTitleText() {
        if (mTvTitleLeft != null && mIvBack != null) {
            mIvBack.setVisibility(View.GONE);
            mTvTitleLeft.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param bitmapRes 图标res
     */
    public void setRightBitmap(int bitmapRes, View.OnClickListener onClickListener) {
        // Shows the icon in place of the right text. onClickListener must not be null, because a
        // method reference to it is taken.
        if (mTvTitleRight == null || mIvTitleRight == null) {
            return;
        }
        mTvTitleRight.setVisibility(View.GONE);
        mIvTitleRight.setVisibility(View.VISIBLE);
        mIvTitleRight.setImageResource(bitmapRes);
        // The method reference is taken on onClickListener, so a null listener fails on this line.
        mIvTitleRight.setOnClickListener(onClickListener::onClick);
    }

    /**
     * 设置标题右边文字、颜色及点击事件
     */

    public void setRightBlackTitleText(String rightTitleText, int color, View.OnClickListener onClickListener) {
        if (mTvTitleRight != null) {
            mTvTitleRight.setText(rightTitleText);
            mTvTitleRight.setVisibility(View.VISIBLE);
            mTvTitleRight.setTextColor(color);
            mTvTitleRight.setOnClickListener(onClickListener);
        }
    }

    public void setRightClick(View.OnClickListener onClickListener) {
        if (mTvTitleRight == null || onClickListener == null) {
            return;
        }
        mTvTitleRight.setOnClickListener(v -> onClickListener.onClick(v));
    }

    public void setRightTitleText(int rightTitleText) {
        if (mTvTitleRight != null) {
            mTvTitleRight.setVisibility(View.VISIBLE);
            mTvTitleRight.setText(rightTitleText);
        }
    }

    public void setTitleText(int titleText) {
        if (mTvTitle != null) {
            mTvTitle.setText(titleText);
        }
    }

    public void setTitleText(String titleText) {
        if (mTvTitle != null) {
            mTvTitle.setText(titleText);
        }
    }

    /**
     * Assumes the right title view is bound. Concatenating with "" turns the text into a String.
     */
    public String getRightTitleText() {
        return mTvTitleRight.getText() + "";
    }


    public void setRightBlackTitleText(int rightTitleText) {
        if (mTvTitleRight != null) {
            mTvTitleRight.setVisibility(View.VISIBLE);
            mTvTitleRight.setTextColor(getResources().getColor(R.color.text_color_normal_dark));
            mTvTitleRight.setText(rightTitleText);
        }
    }

    /**
     * Delegates to the fragment overload, which sets type to 1 before asking for permission.
     */
    public void requestLocationPremission(PartWebViewFragment partWebViewFragment, String url) {
        type = 0;
        requestLocationPremission(partWebViewFragment);
    }

    public void requestLocationPremission(PartWebViewFragment partWebViewFragment) {
        // Type 1 forwards each fix to the fragment.
        type = 1;
        this.partWebViewFragment = partWebViewFragment;
        new PermissionHelper.Builder()
                .activity(this)
                .permissions(premission)
                .listener(new PermissionHelper.PermissionResultListener() {
                    @Override
                    public void onSuccess() {
                        // 权限申请成功
                        // 开始定位，这里认为只要包含一个定位权限就可以

                        locationManager = new NimLocationManager(BaseAppActivity.this, BaseAppActivity.this);
                        locationManager.requestOne();
                    }
                    @Override
                    public void onError(@androidx.annotation.NonNull String msg) {
                        // 权限申请失败
                        if (partWebViewFragment != null) {
                            // On denial the fragment receives empty strings and zero coordinates
                            // instead of a fix.
                            partWebViewFragment.locationData("", "", "", 0D, 0D);
                        }
                        showToast(msg);
                    }
                })
                .builder()
                .show();

    }


    public void setRightBlackTitleText(int rightTitleText, View.OnClickListener onClickListener) {
        if (mTvTitleRight != null) {
            mTvTitleRight.setVisibility(View.VISIBLE);
            mTvTitleRight.setTextColor(getResources().getColor(R.color.text_color_normal_dark));
            mTvTitleRight.setText(rightTitleText);
            mTvTitleRight.setOnClickListener(onClickListener::onClick);
        }
    }

    public void setRightBlackTitleText(String rightTitleText, View.OnClickListener onClickListener) {
        if (mTvTitleRight != null) {
            mTvTitleRight.setVisibility(View.VISIBLE);
            mTvTitleRight.setTextColor(getResources().getColor(R.color.text_color_normal_dark));
            mTvTitleRight.setText(rightTitleText);
            mTvTitleRight.setOnClickListener(onClickListener::onClick);
        }
    }

    //检查权限
    public void requestLocationPremission(String contents, PartWebViewFragment partWebViewFragment) {
        // Type 2 saves the content for UserMealResponseRunnable and asks for a fix. The city and
        // province of that fix feed the meal coupon check.
        type = 2;
        this.content = contents;
        this.partWebViewFragment = partWebViewFragment;
        new PermissionHelper.Builder()
                .activity(this)
                .permissions(premission)
                .listener(new PermissionHelper.PermissionResultListener() {
                    @Override
                    public void onSuccess() {
                        // 权限申请成功
                        // 开始定位，这里认为只要包含一个定位权限就可以
                        locationManager = new NimLocationManager(BaseAppActivity.this, BaseAppActivity.this);
                        locationManager.requestOne();
                    }
                    @Override
                    public void onError(@androidx.annotation.NonNull String msg) {
                        // 权限申请失败
                        if (partWebViewFragment != null) {
                            partWebViewFragment.locationData("", "", "", 0d, 0d);
                        }
                        showToast(msg);
                    }
                })
                .builder()
                .show();

    }

    public void setRightBlackTitleText(String rightTitleText) {
        if (mTvTitleRight != null) {
            mTvTitleRight.setVisibility(View.VISIBLE);
            mTvTitleRight.setTextColor(getResources().getColor(R.color.text_color_normal_dark));
            mTvTitleRight.setText(rightTitleText);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_title_left})
    @Optional
    public void onBackViewClicked() {
        finish();
    }

}
