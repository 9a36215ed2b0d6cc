/*
 * Hosts the app's bottom-tab home screen. The tab list arrives in onTabConfig, which builds one
 * fragment per tab, attaches the tab view's enable check and selection listener, and selects the
 * first eligible tab. Payloads from intent extras (a link, a jump target, push notices) are
 * dispatched by initData on each resume and then reset to an empty string so a later resume does
 * not repeat them. RxBus events from elsewhere in the app drive login state, unread counts, tab
 * switches and a hot-update restart. Startup runs device checks that end the process on failure,
 * and exiting needs two back presses within two seconds.
 */
package com.bribevex.tomato.login.view;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.Process;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocationClient;
import com.app.mall.MallExamineFragment;
import com.app.mall.MallFragment;
import com.app.mall.MallTsExamineFragment;
import com.app.mall.MallTsExamineShopFragment;
import com.app.mall.ui.fragment.BaaChanWebViewFragment;
import com.app.mall.ui.fragment.JuTeuikeWebViewFragment;
import com.app.mall.ui.fragment.LocalLifeFragment;
import com.app.mine.ExamineMineFragment;
import com.app.mine.ExamineMineTsFragment;
import com.app.mine.MineFragment;
import com.app.mine.ui.MyOrderFragment;
import com.app.mine.ui.fragment.MyCollectFragment;
import com.app.mine.ui.fragment.MyFootprintsFragment;
import com.app.mine.ui.fragment.MyIncomeDetFragment;
import com.frame.common.base.BaseAppActivity;
import com.frame.common.constants.CommonHttpConst;
import com.frame.common.entity.AppTabConfigEntity;
import com.frame.common.entity.LoginInfo;
import com.frame.common.ui.PTH5ActFragment;
import com.frame.common.ui.WebViewActivity;
import com.frame.common.ui.WebViewSubFragment;
import com.frame.core.utils.ClickUtils;
import com.frame.common.utils.ToActivityUtils;
import com.frame.common.utils.UMConfigManagerKt;
import com.frame.common.utils.wxkf.WxCustomerServiceUtils;
import com.frame.common.widget.CheckTabItemEnable;
import com.frame.common.widget.HorizonTabView;
import com.frame.common.widget.HotFixSuccessDialog;
import com.frame.common.widget.NoticeDialog;
import com.frame.common.widget.TabConfig;
import com.frame.common.worker.AppUserCouponWorker;
import com.frame.core.base.BaseApp;
import com.frame.core.base.BaseFragment;
import com.frame.core.common.ActivityModel;
import com.frame.core.common.RxBus;
import com.frame.core.common.UserPlatformAuthEnum;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.ToActivityEntity;
import com.frame.core.entity.UnReadSysEntity;
import com.frame.core.event.RxBusEvent;
import com.frame.core.http.RetrofitUtil;
import com.frame.core.utils.AppComUtils;
import com.frame.core.utils.Badger;
import com.frame.core.utils.Base64Utils;
import com.frame.core.utils.DeviceUtils;
import com.frame.core.utils.DisplayUtils;
import com.frame.core.utils.GsonUtils;
import com.frame.core.utils.LaunchUtil;
import com.frame.core.utils.LocalStringUtils;
import com.frame.core.utils.LogUtils;
import com.frame.core.utils.RootUtil;
import com.frame.core.utils.SPUtils;
import com.frame.core.utils.ShapeUtils;
import com.frame.core.utils.SignatureValidator;
import com.frame.core.utils.StatusBarUtil;
import com.frame.core.utils.ToastUtil;
import com.bribevex.tomato.R;
import com.bribevex.tomato.login.contract.MainContract;
import com.bribevex.tomato.login.presenter.MainPresenter;
import com.bribevex.tomato.utils.MainShopConfigHelper;
import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.login.KeplerApiManager;

import app.config.common.kit.AppStateHelper;
import app.config.common.kit.ReviewUtils;
import app.config.common.kit.log.LogCacheManager;
import app.widget.back.BackPressHelper;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/app/MainActivity")
public class MainActivity extends BaseAppActivity<MainPresenter>
        implements MainContract.View {

    /**
     * Filled from the "id" extra. Event 1225 rewrites it from a position code before passing it to
     * tabView.selectedItem.
     */
    @Autowired(name = "id")
    public int tabIndex = 1;

    /**
     * 默认链接地址
     */
    @Autowired(name = "adUrl")
    public String adUrl = "";
    @Autowired(name = "id1")
    public int subId = 0;
    /**
     * Overwritten to 0 and then to the first eligible tab by onTabConfig, so a "selected_pos"
     * extra does not survive a tab load.
     */
    @Autowired(name = "selected_pos")
    public int selectedPos = 1;

    /**
     * Tab positions recorded by createTabFragment: mall for tab id 1 and mine for tab id 5.
     * onTabSelected compares against all three, and event 1225 maps its position codes onto them.
     */
    public int mallTabIndex = 0;
    public int homeTabIndex = 0;
    public int mineTabIndex = 0;


    @BindView(com.lxcm.taocoupon.R.id.tabview)
    @SuppressLint("NonConstantResourceId")
    public HorizonTabView tabView;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.flLayout)
    public FrameLayout flLayout;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.iv1)
    public ImageView iv1;
    /**
     * 通知框
     */
    private NoticeDialog noticeDialog;

    /**
     * 是否需要弹出通知提示
     */
    private Boolean firstNoticeFlag = false;

    private int tabCount = 0;

    /**
     * Indexed in step with the tab list, so position i in the tab view always addresses
     * fragments.get(i). onTabConfig clears and refills it on each reload.
     */
    private final ArrayList<BaseFragment> fragments = new ArrayList<>();

    /**
     * 启动类型
     */
    public int launchType = 0;
    /**
     * Created in onCreate and used only on exit, to switch the launcher icon before the process
     * ends.
     */
    private LaunchUtil launchUtil = null;

    @Autowired(name = "jsonStr")
    public String pendingJsonStr;
    @Autowired(name = "noticeStr")
    public String pendingNotice;
    @Autowired(name = "jsons")
    public String pendingNotifyJson;
    @Autowired(name = "titles")
    public String pendingTitle;
    @Autowired(name = "extras")
    public String pendingExtras;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.ll_login)
    public LinearLayout llLogin;

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }


    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_main_main;
    }

    @Override
    public int getDialogPositionType() {
        return 2;
    }


    @Override
    public void onCreate(@Nullable Bundle saveInstanceState) {
        // Privacy consent for the location SDK is declared before any location client can be
        // created. The dialog flags and the marquee config in SPUtils are reset on every launch of
        // this screen.
        super.onCreate(saveInstanceState);
        launchUtil = new LaunchUtil(getPackageManager());
        LogUtils.e("MainActivity", "MainActivity");

        // 高德定位隐私合规
        AMapLocationClient.updatePrivacyShow(this.getApplication(), true, true);
        AMapLocationClient.updatePrivacyAgree(this.getApplication(), true);

        LogUtils.d("aaaa", DeviceUtils.getDeviceModelName());
        setSwipeBackEnable(false);
        WxCustomerServiceUtils.INSTANCE.InitWxApi(new WeakReference<>(this));
        SPUtils.put("USER_WX_BIND_DIALOG", false);
        SPUtils.put("USER_MOBILE_BIND_DIALOG", false);
        SPUtils.put("SHOP_MARQUE_CONFIG", "");
        SPUtils.put("User_ELM_GET_TATE", ",");
        // Must run before onResume calls initData, because initData reads the injected pending
        // fields; launchType is read straight from the intent below.
        ARouter.getInstance().inject(this);
        launchType = getIntent().getIntExtra("type", 0);
        initView();
        initJdSdk();

        try {
            // Any failed check throws, and the catch ends the process with System.exit(0), so the
            // screen never stays open on such a device.
            checkDeviceSafety();

        } catch (Exception e) {
            e.printStackTrace();
            System.exit(0);
        }
    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setStatusBarTextColor(this, false);
    }


    /**
     * Runs four checks in order: root, emulator, app signature SHA-1 match, and attached debugger.
     * The first failure throws with a message; the caller only logs it before exiting.
     */
    private void checkDeviceSafety() throws Exception {
        // 检查是否被root
        if (RootUtil.isDeviceRooted()) {
            throw new Exception("root 机器不给使用");
        }

        // 是否是模拟器
        if (!!DeviceUtils.isEmulator(this)) {
            throw new Exception("模拟器不给使用");
        }


        // 检查应用签名是否一致
        if (!SignatureValidator.getInstance(this).checkSHA1()) {
            throw new Exception("盗版应用不给使用");
        }
        // 是否连接了调试器
        if (Debug.isDebuggerConnected()) {
            throw new Exception("调试应用不给使用");
        }
    }


    /**
     * Starts the asynchronous JD Kepler SDK init with empty callbacks, so its outcome is ignored.
     * It then asks the presenter for initial data; event 20 repeats that request later.
     */
    private void initJdSdk() {
        AsyncInitListener asyncInitListener = new AsyncInitListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure() {


            }
        };

        KeplerApiManager.asyncInitSdk(this.getApplication(),
                CommonHttpConst.Companion.getJDAPPID(),
                CommonHttpConst.Companion.getJDAPPSECRET(),
                asyncInitListener);

        mPresenter.initData();
    }

    /**
     * Called from onCreate and again from onNewIntent. Type 401 closes every other activity so
     * this one is left alone on the stack.
     */
    public void initView() {

        // type 为 401 时只保留当前页面
        if (launchType == 401) {
            ActivityModel.getInstance().finishAllExcept(MainActivity.class);
        }

        //友盟添加token
        if (LoginInfo.getInstance().isLogin() && !mPresenter.isEnd()) {
            mPresenter.setUmToken(this);
        }
        // Defaults to true, so the notification prompt in StartupIdleHandler shows until the user
        // cancels it once.
        firstNoticeFlag = (Boolean) SPUtils.get("FIRST_KEY_NOTICE", true);
        // The handler returns false and so runs once per registration. Every initView call,
        // including each new intent, registers a fresh one and repeats the startup work.
        Looper.myQueue().addIdleHandler(new StartupIdleHandler());

        // tabView may still have no tabs here; mallTabIndex is only known after onTabConfig has
        // run.
        if (tabView != null && mallTabIndex >= 0) {
            tabView.selectedItem(mallTabIndex);
        }
        if (ShapeUtils.INSTANCE.isNeedChange()) {
            ShapeUtils.INSTANCE.changeViewBackground(findViewById(R.id.tvLogin), 3, 25);
        }
    }


    /**
     * Only "type" and "jsonStr" are re-read from the new intent; the other injected fields keep
     * their earlier values.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        launchType = intent.getIntExtra("type", 0);
        pendingJsonStr = intent.getStringExtra("jsonStr");
        initView();
        // A jump target with a parent is opened at once. The field is cleared whether or not it
        // parsed, so initData on the following resume never sees this payload.
        if (!LocalStringUtils.isEmpty(pendingJsonStr)) {
            ToActivityEntity toActivityEntity = GsonUtils.parseJSON(pendingJsonStr, ToActivityEntity.class);
            if (toActivityEntity != null && !LocalStringUtils.isEmpty(toActivityEntity.getParent())) {
                ToActivityUtils.INSTANCE.toActivity(this, toActivityEntity, true);
            }
            pendingJsonStr = "";
        }

    }

    /**
     * Hides only fragments already attached, since hiding an unattached fragment has no effect.
     * commitAllowingStateLoss avoids an exception if this runs after the state was saved.
     */
    private void hideAllFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }


    /**
     * Selection listener for the tab view, where index is the tab position. It hides every tab,
     * shows and refreshes the chosen one, then sets the status-bar text color.
     */
    private void onTabSelected(Integer index) throws Exception {
        hideAllFragment();
        if (iv1.getVisibility() == View.VISIBLE) {
            iv1.setVisibility(View.GONE);
        }
        showFragment(fragments.get(index));
        fragments.get(index).onRefresh();
        // Event 1312 is posted only for tabs that are neither mall, home nor mine; for example,
        // with mine at 0 and mall at 1, selecting 2 posts it.
        if (index != mallTabIndex && index != homeTabIndex && index != mineTabIndex) {
            RxBus.getInstance().post(new RxBusEvent<>(1312, ""));
        }
        if (fragments.get(index) instanceof MineFragment) {
            fragments.get(index).onCheckBindWxOrMobile();
        }
        BaseFragment fragment = fragments.get(index);
        // Reset to false for every tab; the fragment types listed below switch it back to true.
        StatusBarUtil.setStatusBarTextColor(mActivity, false);
        if (fragment instanceof WebViewSubFragment ||

                fragment instanceof PTH5ActFragment ||
                fragment instanceof JuTeuikeWebViewFragment ||
                fragment instanceof MyOrderFragment ||
                fragment instanceof ExamineMineFragment ||
                fragment instanceof MallTsExamineFragment ||
                fragment instanceof MallTsExamineShopFragment ||
                fragment instanceof ExamineMineTsFragment ||
                fragment instanceof MyFootprintsFragment ||
                fragment instanceof MyCollectFragment ||
                fragment instanceof MyIncomeDetFragment ||
                fragment instanceof LocalLifeFragment
        ) {

            StatusBarUtil.setStatusBarTextColor(mActivity, true);
        } else if (fragment instanceof BaaChanWebViewFragment) {
            // This type is refreshed a second time, after the generic onRefresh above.
            fragment.onRefresh();
            StatusBarUtil.setStatusBarTextColor(mActivity, true);
        }
    }


    /**
     * 处理点击，校验通过后再切换 tab
     */
    private boolean handleTabClick(AppTabConfigEntity item, int index) {
        ToActivityEntity turnEntity = GsonUtils.parseJSON(item.getTurnUrl(), ToActivityEntity.class);
        // An unparsable turnUrl is replaced by an empty entity so the checker always gets a
        // non-null target.
        if (turnEntity == null) turnEntity = new ToActivityEntity();
        MainShopConfigHelper.INSTANCE.checkItemFragmentEnable(this, turnEntity, new Consumer<UserPlatformAuthEnum>() {
            @Override
            public void accept(UserPlatformAuthEnum userPlatformAuthEnum) throws Exception {
                if (userPlatformAuthEnum == UserPlatformAuthEnum.AllAuthed || userPlatformAuthEnum == UserPlatformAuthEnum.VersionUnSupported) {
                    ToActivityEntity entity = GsonUtils.parseJSON(item.getTurnUrl(), ToActivityEntity.class);
                    // A Primordial tab with android code "51" opens the coin screen instead of
                    // selecting the tab.
                    if(entity!=null && "Primordial".equals(entity.getParent())&&"51".equals(entity.getAndroid())){
                        ARouter.getInstance().build("/Kitteh/KittehCoinIndexActivity").navigation();
                    }else {
                        tabView.selectedItem(index);
                    }
                } else if (userPlatformAuthEnum == UserPlatformAuthEnum.UnLogin) {
                    LoginInfo.getInstance().isToLogin(MainActivity.this);
                }
            }
        });

        return false;
    }

    /**
     * The name is set on the parsed entity before delegating, so the built fragment carries the
     * tab's label; the final argument is passed through as 1.
     */
    private BaseFragment createFragmentFromTurnUrl(String turnUrl, String name, String tabName) {
        ToActivityEntity entity = GsonUtils.parseJSON(turnUrl, ToActivityEntity.class);
        if (entity == null) entity = new ToActivityEntity();
        entity.setName(name);
        return MainShopConfigHelper.INSTANCE.createFragmentByShopConfig(entity, tabName, 1);
    }

    private BaseFragment createTabFragment(AppTabConfigEntity item, int index, String tabName) {
        BaseFragment baseFragment;
        // A null id is switched on as 0 and lands in default. Ids 1 and 5 pick a variant by review
        // mode and record their position; for tabs [id 5, id 1, id 3], mineTabIndex becomes 0 and
        // mallTabIndex 1.
        switch (item.getId() == null ? 0 : item.getId()) {

            case 1:
                baseFragment = ReviewUtils.isExamineMode() ? new MallExamineFragment() :
                        (ReviewUtils.isTsExamineMode() ? new MallTsExamineFragment() : new MallFragment());
                mallTabIndex = index;
                break;
            case 5:

                baseFragment = ReviewUtils.isExamineMode() ? new ExamineMineFragment() :
                        (ReviewUtils.isTsExamineMode() ? new ExamineMineTsFragment() : new MineFragment());
                mineTabIndex = index;
                break;

            default:
                baseFragment = createFragmentFromTurnUrl(item.getTurnUrl(), item.getName(), tabName);
        }

        return baseFragment;
    }


    @Override
    public void consumerEvent(RxBusEvent rxBusEvent) {
        // This check stands apart from the chain below, so code 20 is tested against the other
        // codes as well, though none of them match it.
        if (rxBusEvent.getCode() == 20) {
            mPresenter.initData();
        }
        // Codes 112 and 2 share the logged-out handling used by consumerExitEvent: the unread
        // badge is zeroed and the login bar is shown.
        if (rxBusEvent.getCode() == 112 ||
                rxBusEvent.getCode() == 2
        ) {
            tabView.updataUnReadMsg(0);
            llLogin.setVisibility(View.VISIBLE);
        } else if (rxBusEvent.getCode() == 1226) {
            // The restart dialog appears only when the server flag hotUpdateShow equals 1.
            if (BaseInfo.getInstance().getSysInfo().getHotUpdateShow() != 1) {
                return;
            }
            HotFixSuccessDialog dialog = new HotFixSuccessDialog(this, DisplayUtils.getScreenWidth(this), DisplayUtils.getScreenHeight(this));
            dialog.setComDialogResultListener(new HotFixSuccessDialog.ComDialogResultListener() {
                @Override
                public void onSure() {
                    // Relaunches through the package's launch intent with CLEAR_TOP. If that
                    // intent is null the exception is swallowed, and the process is still killed
                    // below.
                    try {
                        PackageManager packageManager = getPackageManager();
                        Intent intent = packageManager.getLaunchIntentForPackage(getPackageName());
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                    ActivityModel.getInstance().finishAll();
                    Process.killProcess(Process.myPid());
                    System.exit(0);
                }

                @Override
                public void onCancle() {

                }
            });
            dialog.show();
        } else if (rxBusEvent.getCode() == 101) {
            if (LoginInfo.getInstance().isLogin() && !mPresenter.isEnd()) {
                mPresenter.setUmToken(this);
            }
            AppUserCouponWorker.Companion.startAppUpgradeWorker(this, true);

            mPresenter.getUserData();
            mPresenter.searchNewUserMeal(this);
        } else if (rxBusEvent.getCode() == 1228) {
            // An Integer payload is taken as the unread count and saved; any other payload
            // triggers a server query instead.
            if (rxBusEvent.getData() instanceof Integer) {
                int num = (int) rxBusEvent.getData();
                SPUtils.put("chat_last_sys_msg_num", num);
                tabView.updataUnReadMsg(num);
                Badger.INSTANCE.updateBadgerCount(0);
            } else {
                mPresenter.unReadSysMsg();
            }
        } else if (rxBusEvent.getCode() == 1225) {
            // Other activities are closed even when the payload is not an Integer and no tab
            // change follows.
            ActivityModel.getInstance().finishAllExcept(MainActivity.class);
            if (!(rxBusEvent.getData() instanceof Integer)) {
                return;
            }
            int pos = (int) rxBusEvent.getData();

            // Maps the position code to a tab: 0 or 1 go to home, 2 to mall and 3 to mine. Any
            // other code, such as 7, falls back to tab 1.
            tabIndex = 1;
            if (pos == 0 || pos == 1) {
                tabIndex = homeTabIndex;
            } else if (pos == 2) {
                tabIndex = mallTabIndex;
            } else if (pos == 3) {
                tabIndex = mineTabIndex;
            }
            tabView.selectedItem(tabIndex);
        } else if (rxBusEvent.getCode() == 1328) {
            mPresenter.updateTaskBasicConfig(false);
        }
    }

    @Override
    public void consumerExitEvent(RxBusEvent rxBusEvent) {
        super.consumerExitEvent(rxBusEvent);
        tabView.updataUnReadMsg(0);
        llLogin.setVisibility(View.VISIBLE);
    }

    @Override
    public void dealWithVersionCheck(Consumer<Boolean> consumer) {
        super.dealWithVersionCheck(consumer);
        mPresenter.update(this, consumer);
    }


    @Override
    public void onResume() {
        // The current tab fragment is told about resume before super.onResume. initData then runs
        // on every resume, not only the first.
        if (fragments != null && fragments.size() > 0) {
            fragments.get(tabView.getCurrentSelect()).onFragmentResume();
        }
        super.onResume();
        initData();

    }

    @Override
    public void onPause() {
        mPresenter.onPause();
        // The download notification is cancelled only when the activity is actually finishing, not
        // on an ordinary pause.
        if (isFinishing()) {
            ToActivityUtils.INSTANCE.cancleDownApkNotify(this);
        }
        if (fragments != null && fragments.size() > 0) {
            fragments.get(tabView.getCurrentSelect()).onFragmentPause();
        }
        super.onPause();
    }


    /**
     * At most one pending payload is handled per call, in this priority: adUrl, jsonStr, notice,
     * extras, then notify JSON. If both adUrl and pendingNotice are set, the notice waits for the
     * next resume. Every branch except adUrl runs after a one-second delay on the main thread.
     */
    public void initData() {

        llLogin.setVisibility(setGone(!LoginInfo.getInstance().isLogin()));
        LoginInfo.getInstance().dismissLoginDialog();
        if (!LocalStringUtils.isEmpty(adUrl)) {
            ToActivityEntity toActivityEntity = GsonUtils.parseJSON(adUrl, ToActivityEntity.class);
            // Text that does not parse to a jump target with a parent is opened as a plain URL in
            // the web view.
            if (toActivityEntity == null || LocalStringUtils.isEmpty(toActivityEntity.getParent())) {
                WebViewActivity.Companion.create(this, "", adUrl, 1);
            } else {
                ToActivityUtils.INSTANCE.toActivity(this, toActivityEntity, true);

            }
            adUrl = "";
        } else if (!LocalStringUtils.isEmpty(pendingJsonStr)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The do/while(false) lets break skip to the shared clearing. The return
                    // statements for logged-out users skip the clearing as well, so such a payload
                    // is retried on a later resume.
                    do {
                        ToActivityEntity toActivityEntity = GsonUtils.parseJSON(pendingJsonStr, ToActivityEntity.class);
                        if (toActivityEntity == null || LocalStringUtils.isEmpty(toActivityEntity.getParent())) {
                            String content = pendingJsonStr;
                            // The payload may be Base64. When the decoded text starts with the
                            // first header marker and contains the second, it is used instead, but
                            // only for a logged-in user.
                            String jsonStr = new String(Base64Utils.decode(content));
                            String datas[] = null;

                            if (jsonStr.startsWith(AppComUtils.INSTANCE.getHeadType()) && jsonStr.contains(AppComUtils.INSTANCE.getHeadType2())) {
                                // 未登录则不跳转
                                if (!LoginInfo.getInstance().isLogin()) {
                                    return;
                                }
                                content = jsonStr;
                            }
                            if (!LocalStringUtils.isEmpty(content)) {
                                // Split on '$'. The second segment must hold only digits after
                                // trimming; for a payload with the segments header, " 42 " and
                                // rest, requestLocationPremission receives " 42 " together with
                                // the whole content.
                                datas = content.split("\\$");
                            }
                            if (datas != null && datas.length > 1 && LocalStringUtils.isDigistOnly(datas[1].trim())
                                    && content.startsWith(AppComUtils.INSTANCE.getHeadType()) && content.contains(AppComUtils.INSTANCE.getHeadType2())) {
                                if (!LoginInfo.getInstance().isLogin()) {
                                    return;
                                }
                                requestLocationPremission(datas[1], content);

                                break;
                            } else {
                                WebViewActivity.Companion.create(MainActivity.this, "", pendingJsonStr, 1);
                            }
                        } else {
                            ToActivityUtils.INSTANCE.toActivity(MainActivity.this, toActivityEntity, true);
                        }
                    } while (false);
                    pendingJsonStr = "";
                }
            }, 1000);
        } else if (!LocalStringUtils.isEmpty(pendingNotice)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        UMConfigManagerKt.goToPage(pendingNotice, MainActivity.this);
                        pendingNotice = "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        } else if (!LocalStringUtils.isEmpty(pendingExtras)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        mPresenter.gotoPage(pendingExtras, MainActivity.this);
                        pendingExtras = "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        } else if (!LocalStringUtils.isEmpty(pendingNotifyJson)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A missing "notify_url" key throws JSONException, which is caught, and
                        // the payload is cleared either way.
                        JSONObject notifyJson = new JSONObject(pendingNotifyJson);
                        String notifyUrl = notifyJson.getString("notify_url");
                        if (notifyUrl.startsWith("http") || notifyUrl.startsWith("https")) {
                            WebViewActivity.Companion.create(MainActivity.this, pendingTitle, notifyUrl, 1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    pendingNotifyJson = "";
                }
            }, 1000);
        }
        // Records once that the app has been entered while logged in; later calls leave the flag
        // as it is.
        if (LoginInfo.getInstance().isLogin() && !(boolean) SPUtils.get("FIRST_IN_APP_IS_LOGIN", false)) {
            SPUtils.put("FIRST_IN_APP_IS_LOGIN", true);
        }
        if (LoginInfo.getInstance().isLogin()) {
            SPUtils.put("USER_WX_CODE", "");
            SPUtils.put("USER_WX_RESPONSE_CODE", "");
            mPresenter.insertUserLive();
            mPresenter.getUserData();
            mPresenter.registerUnread();
            mPresenter.searchNewUserMeal(this);

        } else {
            // When logged out, the persisted cookies and the Retrofit client's state are wiped, so
            // no earlier session carries over.
            SharedPreferences sharedPreferences = getSharedPreferences("CookiePersistence", MODE_PRIVATE);
            try {
                sharedPreferences.edit().clear().apply();
                RetrofitUtil.getInstance().clean();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 重置再按一次退出的状态
     */
    private void resetExitPending() {
        // Posted two seconds after the first back press, which closes the window for a second
        // press.
        exitPending = false;
    }

    @Override
    public void onTabConfig(@NotNull List<AppTabConfigEntity> tabConfigEntityList) {
        //在重新加载时清空旧的数据，防止出现重复的数据
        fragments.clear();



       boolean fisrtFlag=false;
        // Tab choice rule: a tab with id 1 always wins, even over an earlier pick. Otherwise the
        // first tab whose turnUrl parses and is neither Primordial, DIY, android "40" nor android
        // "51" is taken. For tabs [DIY, id 3 plain link, id 1] the result is 2. With no qualifying
        // tab it stays 0.
        selectedPos=0;
        List<TabConfig> tabItemList = new ArrayList<>();
        for (int i = 0; i < tabConfigEntityList.size(); i++) {
            AppTabConfigEntity item = tabConfigEntityList.get(i);
            if (item.getId()!=null&&item.getId()==1){
                selectedPos = i;
                fisrtFlag=true;
            }else {
                ToActivityEntity entity = GsonUtils.parseJSON(item.getTurnUrl(), ToActivityEntity.class);
                if (!fisrtFlag && entity!=null && !"Primordial".equals(entity.getParent()) && !"40".equals(entity.getAndroid()) && !"DIY".equals(entity.getParent()) && !"Primordial".equals(entity.getParent())&&!"51".equals(entity.getAndroid())) {

                    selectedPos = i;
                    fisrtFlag=true;
                }
            }
            tabItemList.add(TabConfig.Companion.createTabItem().tabText(item.getName()).normalIconPath(item.getIcon()).selectedIconPath(item.getIndexIcon()).selectedTextColor(item.getBgColor()).normalTextColor(item.getColor()).tabId(item.getId()).unReadMsgCount(0).build());
            // Tabs 1 and 5 get an empty tracking name; the others get "tab" plus their one-based
            // position and name, so a third tab named Live gets "tab3-Live".
            if(item.getId()!=null&&(item.getId()==1|| item.getId()==5)) {
                fragments.add(createTabFragment(item, i, ""));
            }else {
                fragments.add(createTabFragment(item, i, "tab" + (i + 1) + "-" + item.getName()));
            }
        }

        tabView.setTabDataList(tabItemList, 0);

        if (fragments.size() > selectedPos) {
            // The starting fragment is marked visible before it is attached by addFragment.
            fragments.get(selectedPos).onFragmentVisible();
        }
        addFragment(R.id.fl_container, selectedPos, fragments);
        tabView.addTabItemSelectedListener(this::onTabSelected);
        // Decides whether a tapped tab may switch right away. Ids 1 and 5 always may, and id 2
        // depends on the login check. Primordial tabs with android "40" and DIY tabs open their
        // own screens and refuse the switch. Everything else goes through handleTabClick, which
        // refuses at once and switches later.
        tabView.addOnTabItemEnableListener(new CheckTabItemEnable() {
            @Override
            public boolean onTableItemEnable(int position) {
                AppTabConfigEntity item = tabConfigEntityList.get(position);
                switch (item.getId() == null ? 0 : item.getId()) {
                    case 1:
                        return true;
                    case 5:
                        return true;
                    case 2:
                        return LoginInfo.getInstance().isToLogin(MainActivity.this);
                    default:

                        ToActivityEntity entity = GsonUtils.parseJSON(item.getTurnUrl(), ToActivityEntity.class);
                        if (entity!=null && "Primordial".equals(entity.getParent())&&"40".equals(entity.getAndroid())){
                            ARouter.getInstance().build( "/group/GroupIndexActivity").navigation();
                            return false;
                        }
                        if (entity!=null && "DIY".equals(entity.getParent())){
                            ARouter.getInstance().build( "/app/MallSecondPageActivity").withString("id",entity.getId()).navigation();
                            return false;
                        }
                        return MainActivity.this.handleTabClick(item, position);
                }
            }
        });
        // The selection is applied only after both listeners are attached.
        tabView.selectedItem(selectedPos);

    }


    @Override
    public void searchGiftParams() {
        super.searchGiftParams();
    }

    @Override
    public void getNewUserMeals(@Nullable String meals) {
        // Repeats initData's decode, split and login rules after one second, falling back to
        // opening the raw meals string in the web view.
        if (meals == null || LocalStringUtils.isEmpty(meals)) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                String content = meals;
                String jsonStr = new String(Base64Utils.decode(content));
                String datas[] = null;
                if (jsonStr.startsWith(AppComUtils.INSTANCE.getHeadType()) && jsonStr.contains(AppComUtils.INSTANCE.getHeadType2())) {
                    // 未登录则不跳转
                    if (!LoginInfo.getInstance().isLogin()) {
                        return;
                    }
                    content = jsonStr;
                }
                if (!LocalStringUtils.isEmpty(content)) {
                    datas = content.split("\\$");
                }
                if (datas != null && datas.length > 1 && LocalStringUtils.isDigistOnly(datas[1].trim())
                        && content.startsWith(AppComUtils.INSTANCE.getHeadType()) && content.contains(AppComUtils.INSTANCE.getHeadType2())) {
                    // 未登录则不跳转
                    if (!LoginInfo.getInstance().isLogin()) {
                        return;
                    }
                    requestLocationPremission(datas[1], content);
                } else {
                    WebViewActivity.Companion.create(MainActivity.this, "", meals, 1);
                }
            }
        }, 1000);
    }

    @Override
    public void unReadSysMsg(UnReadSysEntity entity) {
        if (entity != null) {
            tabView.updataUnReadMsg(entity.getNum());
            // Number and content are joined into one key; content "Hi" with num 3 gives "Hi3". The
            // chat flags are updated only when this key differs from the saved one, so a repeated
            // message does not re-mark them.
            String currentContent = String.format(Locale.getDefault(), "%s%d", entity.getContent(), entity.getNum());
            if (!currentContent.equals(SPUtils.get("chat_last_sys_msg_content", ""))) {
                SPUtils.put("chat_has_send_sys_msg", true);
                SPUtils.put("chat_last_sys_msg_num", entity.getNum());
                SPUtils.put("chat_last_sys_msg_content", currentContent);
                Badger.INSTANCE.updateBadgerCount(0);
            }
        } else {
            tabView.updataUnReadMsg(0);
        }
    }

    @Override
    public void needMeasureWebViewHeight() {

    }

    /**
     * 再按一次退出应用
     */
    private boolean exitPending = false;

    @Override
    public void onBackPressed() {
        // The helper may consume the press first, such as for an open panel, and then the exit
        // logic is skipped.
        if (BackPressHelper.handleBackPressed(this)) {
            return;
        }
        if (exitPending) {
            // On the second press within two seconds, the stored logo type (default 1) is applied,
            // unless logo changes are disabled, before the process exits.
            boolean isNeedChangeIcon = (boolean) SPUtils.get("APP_ICON_LOGO_NEED_CHANGE", false);
            int iconLogoType = (int) SPUtils.get("APP_ICON_LOGO_TYPE", 1);
            if (isNeedChangeIcon && !ReviewUtils.isLogoChangeDisabled())
                launchUtil.setAppLogo(iconLogoType);
            System.exit(0);
        } else {
            exitPending = true;
            ToastUtil.showShortToast(this.mContext, getString(R.string.press_it_again_login_out));
            new Handler().postDelayed(() -> resetExitPending(), 2000L);
        }

    }

    @OnClick({R.id.ll_login})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View v) {
        if (v.getId() == R.id.ll_login) {

            // Fast repeated taps are ignored, so only one login screen opens. Login info is
            // cleared after navigating.
            if (ClickUtils.INSTANCE.isFastDoubleClick())
                return;
            ARouter.getInstance()
                    .build("/app/ThirdLoginActivity")
                    .navigation();
            LoginInfo.getInstance().clear();
        }
    }

    /**
     * Deferred startup work run when the main message queue first goes idle. It fetches gift
     * parameters for logged-in users and prompts to enable notifications. It also broadcasts a
     * widget update and reports device parameters once the OAID lookup returns.
     */
    public class StartupIdleHandler implements MessageQueue.IdleHandler {
        @Override
        public boolean queueIdle() {
            if (LoginInfo.getInstance().isLogin()) {
                mPresenter.searchGiftParams(MainActivity.this);
            }

            // 通知未开启且需要提示时弹框
            if (!AppStateHelper.isNotificationEnabled(BaseApp.getInstance().getApplicationContext())
                    && firstNoticeFlag) {
                noticeDialog = new NoticeDialog(MainActivity.this, DisplayUtils.getScreenWidth(MainActivity.this), DisplayUtils.getScreenHeight(MainActivity.this));
                noticeDialog.setComDialogResultListener(new NoticeDialog.ComDialogResultListener() {
                    @Override
                    public void onSure() {
                        // Cancelling stores false under FIRST_KEY_NOTICE, so initView stops
                        // showing the prompt on later launches; confirming only opens settings and
                        // keeps it.
                        AppStateHelper.openNotificationSetting(MainActivity.this);
                    }

                    @Override
                    public void onCancle() {
                        SPUtils.put("FIRST_KEY_NOTICE", false);
                    }
                });
                if (noticeDialog != null && !noticeDialog.isShow()) {
                    noticeDialog.show();
                }
            }
            Intent intent = new Intent();
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            sendBroadcast(intent);

            DeviceUtils.getDeviceOaid(MainActivity.this, new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    // The OAID callback's thread is not fixed, so the presenter call is moved onto
                    // the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.userDyparm(MainActivity.this);
                        }
                    });
                }
            });

            // Returning false removes this handler from the queue after one run.
            return false;
        }
    }


    @Override
    public void onDestroy() {
        // Clears the cached log entries; any failure here is only printed so that destruction
        // continues.
        try {
            LogCacheManager.remove("old");
            LogCacheManager.remove("cancel");
            LogCacheManager.remove("cancel2");
            LogCacheManager.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        hideInputMethod();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only successful results for request 801 that carry extras. The content is
        // normalized with the third header marker, then run through the same decode, split and
        // login rules as initData.
        if (resultCode == RESULT_OK && data != null && requestCode == 801) {
            if (data.getExtras() == null) {
                return;
            }

            String jsonStr = data.getStringExtra("codedContent");
            jsonStr = LocalStringUtils.formatUrlParams(jsonStr, AppComUtils.INSTANCE.getHeadType3());
            String datas[] = null;
            String decodedContent = new String(Base64Utils.decode(jsonStr));
            if (decodedContent.startsWith(AppComUtils.INSTANCE.getHeadType()) && decodedContent.contains(AppComUtils.INSTANCE.getHeadType2())) {
                // 未登录则不跳转
                if (!LoginInfo.getInstance().isLogin()) {
                    return;
                }
                jsonStr = decodedContent;
            }
            if (!LocalStringUtils.isEmpty(jsonStr)) {
                datas = jsonStr.split("\\$");
            }
            if (datas != null && datas.length > 1 && LocalStringUtils.isDigistOnly(datas[1].trim())
                    && jsonStr.startsWith(AppComUtils.INSTANCE.getHeadType()) && jsonStr.contains(AppComUtils.INSTANCE.getHeadType2())) {
                // 未登录则不跳转
                if (!LoginInfo.getInstance().isLogin()) {
                    return;
                }
                requestLocationPremission(datas[1], jsonStr);
            } else {
                // The fallback opens the original extra, not the normalized or decoded string.
                WebViewActivity.Companion.create(mActivity, "", data.getStringExtra("codedContent"), 1);
            }
        }
    }

}
