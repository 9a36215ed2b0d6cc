/*
 * Presenter for the main screen. It starts server requests through startTask, passing each one a
 * success Consumer and an error Consumer, and sends results to the MainContract.View held in
 * mView. attachView sets mView and detachView clears it, so every callback reaches the view
 * through a null-safe call. initData starts two request chains: sensitive words followed by team
 * levels, and task configuration followed by tab configuration, which ends in onTabConfig. The
 * other entry points cover the update check and download dialog, the gift notice dialogs,
 * notification routing, push-token upload and device-activation reporting, each driven by the
 * activity the caller passes in.
 */
package com.bribevex.tomato.login.presenter

import android.Manifest
import android.app.Activity
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.MineApp
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.AppTabConfigEntity
import com.frame.common.entity.CustomNotificationEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.LoginRequestParams
import com.frame.common.entity.WhiteOrBlackUrlEntity
import com.frame.common.entity.UserDYParm
import com.frame.common.utils.DownFileHelper
import com.frame.common.utils.OppoApiAdUtils
import com.frame.common.widget.UpdaterDialogFragment
import com.frame.core.base.BaseApp
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.PermissionRequestEntity
import com.frame.core.entity.RequestParams
import com.frame.core.entity.RoteEntity
import com.frame.core.entity.ShopUIEntity
import com.frame.core.entity.TeamEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.entity.UpdateEntity
import com.frame.core.entity.UserInfo
import com.frame.core.router.RouterManager
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.Base64Utils
import com.frame.core.utils.DeviceUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.PackageUtils
import com.frame.core.utils.SPUtils
import com.frame.core.widget.PermissionHelper
import com.google.gson.Gson
import com.bribevex.tomato.application.AppBaseApplication
import com.bribevex.tomato.login.bean.TaoGiftNoticeBean
import com.bribevex.tomato.login.contract.MainContract
import com.bribevex.tomato.login.dialog.TaoGiftNoticeDialog
import com.bribevex.tomato.login.dialog.TaoGiftNoticeTopDialog
import com.bribevex.tomato.login.view.MainActivity
import app.goods.share.ShareImageHelper
import app.config.common.kit.ReviewUtils
import io.reactivex.functions.Consumer

class MainPresenter : BaseAppPresenter(), MainContract.Presenter {
    /**
     * Set to true at the very start of setUmToken, before any token check runs.
     */
    var isEnd: Boolean = false

    var times: Int = 0

    override fun registerUnread() {

    }

    /**
     * Reports the user as active with platform type "APP". A successful reply is ignored and a
     * failure only prints its stack trace.
     */
    override fun insertUserLive() {
        val parm = LoginRequestParams()
        parm.pltType = "APP"
        startTask(
            AppBaseApplication.get().service.insertUserLively(parm), Consumer {
            }, Consumer {
                it.printStackTrace()
            })
    }

    /**
     * Closes any login dialog held by the LoginInfo singleton when the screen pauses.
     */
    override fun onPause() {
        LoginInfo.getInstance().dismissLoginDialog()
    }

    /**
     * The view gets the unread data only when the reply is ok. unReadConvMsg is called in both the
     * success and the error branch, so a failed request does not skip the follow-up step.
     */
    override fun unReadSysMsg() {
        startTask(AppBaseApplication.get().service.selectUnReadSysMsg(RequestParams()), Consumer {
            if (it.isOk) {
                mView?.unReadSysMsg(it.data)
            }
            unReadConvMsg()
        }, Consumer {
            it.printStackTrace()
            unReadConvMsg()
        })
    }

    /**
     * The user id comes from a safe call, so it is null when BaseInfo holds no userInfo.
     */
    fun getUserData() {

        val parm = UserInfo.Parm()
        parm.setId(BaseInfo.getInstance().userInfo?.getUserId())
        startTask(MineApp.getInstance().service.appSelectUser(parm), Consumer {
        }, Consumer {
            it.printStackTrace()
        })
    }

    override fun unReadConvMsg() {
    }

    /**
     * Kept in a field so that a new popup can first dismiss the old one, and so that the top
     * dialog's sure action can close this one too.
     */
    var agreementDialog: TaoGiftNoticeDialog? = null

    var taoGiftNoticeTopDialog: TaoGiftNoticeTopDialog? = null

    /**
     * Does nothing in review mode. Both gift dialogs appear only when the reply is ok, carries
     * data and has isPop equal to 1; any other isPop value shows nothing.
     */
    fun searchGiftParams(mActivity: FragmentActivity) {
        if (ReviewUtils.isReview()) {
            return
        }
        val parm = RoteEntity.param()
        startTask(
            AppBaseApplication.get().service.selectTaoGiftQualificationActivity(parm),
            Consumer {
                if (it.isOk) {
                    if (it.data != null && it.data.isPop == 1) {
                        showTaoGiftDialog(it.data, mActivity)
                        showTaoGiftTopDialog(it.data, mActivity)
                    }
                }
            },
            Consumer {
                it.printStackTrace()
            }
        )
    }

    /**
     * Dismisses any earlier dialog before building a new one sized to the screen width and height,
     * so repeated calls leave only one open. Sure routes to the free-charge index page through
     * ARouter.
     */
    private fun showTaoGiftDialog(data: TaoGiftNoticeBean, mActivity: FragmentActivity) {
        agreementDialog?.dismiss()
        agreementDialog = TaoGiftNoticeDialog(
            mActivity,
            DisplayUtils.getScreenWidth(mActivity),
            DisplayUtils.getScreenHeight(mActivity)
        )
        agreementDialog?.comDialogResultListener = object : TaoGiftNoticeDialog.ComDialogResultListener {
            fun onCancel() {
            }

            override fun onSure() {
                ARouter.getInstance().build("/mall/FreeChargeIndexActivity").navigation()
            }
        }
        agreementDialog?.setData(data)
        agreementDialog?.show()
    }

    /**
     * The top dialog receives the notice as a Gson JSON string rather than the bean. Its sure
     * action also dismisses the full-screen dialog before it navigates, so both close together.
     */
    private fun showTaoGiftTopDialog(data: TaoGiftNoticeBean, mActivity: FragmentActivity) {
        taoGiftNoticeTopDialog?.dismiss()
        taoGiftNoticeTopDialog =
            TaoGiftNoticeTopDialog.newInstance(mActivity.getSupportFragmentManager(), Gson().toJson(data))
        taoGiftNoticeTopDialog?.setComDialogResultListener(object : TaoGiftNoticeTopDialog.ComDialogResultListener {
            override fun onSure() {

                agreementDialog?.dismiss()
                ARouter.getInstance().build("/mall/FreeChargeIndexActivity").navigation()

            }

        })
    }


    fun searchNewUserMeal(mActivity: FragmentActivity) {
        //用户登录之后才可以调用
        val userInfo = LoginInfo.getInstance()
        // Returns silently when the user is not logged in. Otherwise an ok reply is passed to
        // getNewUserMeals.
        if (userInfo != null && userInfo.isLogin) {
            startTask(
                AppBaseApplication.get().service.selectShareTemplate(RequestParams()),
                Consumer {
                    if (it.isOk) {
                        mView?.getNewUserMeals(it.data)
                    }
                },
                Consumer {
                    it.printStackTrace()
                }
            )
        }
    }

    /**
     * Caches the sensitive-word list in SPUtils under special_word_filter, as JSON wrapped in a
     * WhiteOrBlackUrlEntity. An empty list stores an empty string instead. Both the success and
     * the error branch go on to selectUserTeamLvlList, so the chain started by initData continues
     * even when this request fails.
     */
    private fun requestSensitiveWords() {
        val param = RequestParams()
        startTask(AppBaseApplication.get().service.selectSensitivityList(param), Consumer {
            val sBuider: String
            if (it.data.isNotEmpty()) {
                val bean = WhiteOrBlackUrlEntity()
                bean.setSensitivityList(it.data)
                sBuider = Gson().toJson(bean)
            } else {
                sBuider = ""
            }
            SPUtils.put("special_word_filter", sBuider)

            selectUserTeamLvlList()
        }, Consumer {
            mView?.hideLoading()
            selectUserTeamLvlList()
        })
    }

    /**
     * Runs String.replace once per character of the original string and returns an empty receiver
     * unchanged. Example: "aaaa".replaceAll("aa", "a") gives "aa" after pass one and "a" after
     * pass two; passes three and four leave "a".
     */
    fun String.replaceAll(charNormal: String, charAfter: String): String {

        if (this.isEmpty()) {
            return this
        }
        val newLength = this.length
        var str = this
        for (i in 0 until newLength) {
            str = str.replace(charNormal, charAfter)
        }
        return str
    }

    /**
     * Starts two independent chains. Passing true makes the task-config request go on to load the
     * tabs.
     */
    override fun initData() {
        requestSensitiveWords()
        updateTaskBasicConfig(true)
    }

    /**
     * The saved latest-version info is reset before the request. resultConsumer gets true when
     * status is 1, when data is missing, when the reply is not ok, when the request fails, or when
     * the user cancels the optional dialog. A forced update never calls resultConsumer. Choosing
     * sure on the optional dialog starts the download without calling it either.
     */
    override fun update(mActivity: FragmentActivity, resultConsumer: Consumer<Boolean>) {
        val entity = UpdateEntity.param()
        entity.app = "Android"
        PackageUtils.saveLateseVerInfo(false, null)
        startTask(AppBaseApplication.get().service.selectNewest(entity), Consumer {
            if (it.isOk) {
                val dataEntity = it.data
                if (dataEntity != null) {
                    if (dataEntity.updateMustUpdata) {
                        // 强制更新，弹框不可取消
                        updaterDialogFragment = UpdaterDialogFragment.newInstance()
                        updaterDialogFragment?.setUpdaterText(dataEntity.updateVersionInfo)
                        updaterDialogFragment?.setCancelable(false)
                        updaterDialogFragment?.setOnSureClickListener {
                            downLoadFile(mActivity, dataEntity)
                        }
                        updaterDialogFragment?.show(mActivity.getSupportFragmentManager(), "UpdaterDialogFragment")
                    } else if (dataEntity.updateStatus == 1) {
                        resultConsumer.accept(true)
                    } else {
                        // Optional update. Both buttons dismiss the dialog first, then either
                        // download or release the caller.
                        updaterDialogFragment = UpdaterDialogFragment.newInstance()
                        updaterDialogFragment?.setUpdaterText(dataEntity.updateVersionInfo)
                        updaterDialogFragment?.setCancelable(true)
                        updaterDialogFragment?.setOnSureClickListener {
                            updaterDialogFragment?.dismiss()
                            downLoadFile(mActivity, dataEntity)
                        }
                        updaterDialogFragment?.setOnCancelClickListener {
                            updaterDialogFragment?.dismiss()
                            resultConsumer.accept(true)
                        }
                        updaterDialogFragment?.show(mActivity.getSupportFragmentManager(), "UpdaterDialogFragment")
                    }
                } else {
                    resultConsumer.accept(true)
                }
            } else {
                resultConsumer.accept(true)
            }
        }, Consumer {
            resultConsumer.accept(true)
            mView?.hideLoading()
        })
    }

    /**
     * Shared by update and downLoadFile. Progress and dismissal always go to the dialog that
     * update created most recently.
     */
    internal var updaterDialogFragment: UpdaterDialogFragment? = null

    /**
     * Integer progress values from DownFileHelper are forwarded to the dialog, and the second
     * Consumer dismisses it.
     */
    private fun downLoadFile(activity: Activity, dataEntity: UpdateEntity) {
        DownFileHelper.downLoadFile(dataEntity, object : Consumer<Int> {
            override fun accept(t: Int) {
                updaterDialogFragment?.updataProgress(t)
            }
        }, Consumer {
            updaterDialogFragment?.dismiss()
        })
    }


    /**
     * The reply is Base64-decoded as UTF-8. The decoded text replaces the raw string only when it
     * starts with AppComUtils.headType and contains headType2; otherwise the raw string is parsed
     * as it came. The header test is repeated on the chosen string, so text without both markers
     * never reaches requestLocationPremission.
     */
    fun getUserMealInfo(mActivity: MainActivity) {
        val param = RequestParams()
        startTask(AppBaseApplication.get().service.getTaoInfo(param), Consumer {
            if (it.isOk) {
                if (!it.data.isNullOrEmpty()) {
                    var log = it.data
                    val decoded = String(Base64Utils.decode(log), Charsets.UTF_8)
                    var logArr: Array<String>? = null
                    if (decoded.startsWith(AppComUtils.headType) && decoded.contains(AppComUtils.headType2)) {
                        log = decoded
                    }
                    if (!LocalStringUtils.isEmpty(log)) {
                        // Fields are separated by a dollar sign, as in MainActivity.
                        logArr = log.split('$').toTypedArray()
                    }
                    // At least two fields are required, and the second must be digits only after
                    // trimming. For example, "x$123$y" yields "123" and passes, while a string
                    // with no dollar sign splits into one field and is rejected.
                    if (logArr != null && logArr.size > 1) {
                        if (LocalStringUtils.isDigistOnly(logArr[1].trim())) {
                            if (log.startsWith(AppComUtils.headType) && log.contains(AppComUtils.headType2)) {
                                mActivity.requestLocationPremission(logArr[1], log)
                            }
                        }
                    }
                }
            }
        }, Consumer {
            it.printStackTrace()
        })
    }

    /**
     * 根据通知内容，跳转对应的页面
     */
    fun gotoPage(extras: String, mActivity: FragmentActivity) {
        // extras must be JSON for CustomNotificationEntity. A non-null skipPlate takes priority
        // and goes to readNoticeAndOpen with the notice id. Otherwise the checks run in order:
        // noticeType 8, then noticeType 9, then type string "97", which opens the red envelope
        // list. After that, a noticeType of 0 or below opens MainActivity, and any other positive
        // value opens InviteMessageActivity with that value as the id.
        val entity = Gson().fromJson(extras, CustomNotificationEntity::class.java)
        if (entity.skipPlate == null) {
            if (entity.getNoticeType() === 8) { //跳到砍价页面
                ARouter.getInstance().build("/group/GroupIndexActivity")
                    .withInt("type", 1).navigation() //拼团类型1是砍价
            } else if (entity.getNoticeType() === 9) { //9是代金券使用
                ShareImageHelper.getInstance().navigateCashCoupon(entity.getCouponSkipType())
            } else if ("97".equals(entity.getType())) {
                RouterManager.Mine.routerToRedEnvlopeList()
            } else {
                if (entity.getNoticeType() <= 0) {
                    ARouter.getInstance().build("/app/MainActivity").navigation()
                } else {
                    ARouter.getInstance().build("/mine/InviteMessageActivity")
                        .withInt("id", entity.getNoticeType()).navigation()
                }
            }
        } else {
            ShareImageHelper.getInstance().readNoticeAndOpen(mActivity, entity.noticeId, entity.skipPlate)
        }
    }
    /**
     * Callbacks that arrive after detachView find null here and skip their view updates.
     */
    private var mView: MainContract.View? = null
    override fun attachView(view: MainContract.View?) {
        mView = view
    }

    override fun detachView() {
        // Cleared before the base class's detachView runs.
        mView = null
        super.detachView()
    }

    /**
     * Last step of the sensitive-word chain, and it returns early when the user is not logged in.
     * A successful reply is ignored; a failure hides loading and shows the error message as a
     * toast.
     */
    private fun selectUserTeamLvlList() {
        val parm = TeamEntity.param()
        val userInfo = LoginInfo.getInstance()
        if (!userInfo.isLogin) {
            return
        }
        val obser = AppBaseApplication.get().service.selectUserTeamLevels(parm)
        startTask(
            obser,
            Consumer {
            },
            Consumer {
                mView?.hideLoading()
                mView?.showToast(it.message)
            })
    }

    fun setUmToken(mActivity: Activity?) {
        isEnd = true
        // The token is read from SPUtils under UM_PUSH_TOKEN. A value that is not a String, or an
        // empty one, returns before any upload. The results of the upload itself are ignored.
        val token = SPUtils.get("UM_PUSH_TOKEN", "") as? String ?: return
        if (token.isEmpty()) {
            return
        }
        ShareImageHelper.getInstance()
            .uploadPushToken(
                token, Consumer {
                }, Consumer {
                })
    }

    /**
     * Sends the same request as unReadSysMsg but leaves out the follow-up unReadConvMsg call.
     */
    override fun queryShowDialog() {
        val parm = RequestParams()
        startTask(AppBaseApplication.get().service.selectUnReadSysMsg(parm), Consumer {
            if (it.isOk) {
                mView?.unReadSysMsg(it.data)
            }
        }, Consumer {
            it.printStackTrace()
        })
    }

    /**
     * 更新任务基础配置，需要时随后请求标签配置
     */
    fun updateTaskBasicConfig(loadTabs: Boolean) {
        // taskStyle falls back to 0 when either data or its taskStyle is null. taskRedPacketStatus
        // is true only for the exact string "1", so null or any other value gives false. Both
        // values are left unchanged when the reply is not ok.
        val obser = MineApp.getInstance().service.updateTaskBasicConfig(RequestParams())
        startTask(
            obser, Consumer {
                if (it.isOk) {
                    AppComUtils.taskStyle = it.data?.taskStyle ?: 0
                    AppComUtils.taskRedPacketStatus = it.data?.taskRedPacketStatus == "1"
                }
                // Tabs are loaded after any response or a failed request.
                if (loadTabs) {
                    requestTabs()
                }
            }, Consumer {
                if (loadTabs) {
                    requestTabs()
                }
            })
    }


    private fun requestTabs() {
        // Sends the installed versionName together with useOs "3".
        val packgeName = BaseApp.instance.applicationContext.packageName

        val version = BaseApp.instance.applicationContext.packageManager.getPackageInfo(packgeName, 0).versionName
        val entity = ShopUIEntity.param()
        entity.useOs = "3"
        entity.version = version
        val obser = AppBaseApplication.get().service.selectAppStoreSettingJson(entity)
        startTask(
            obser, Consumer {
                if (it.isOk) {
                    val list =
                        GsonUtils.jsonToArrayList(it.data, AppTabConfigEntity::class.java)
                    // Drops every tab whose status is "2". For example, statuses "1", "2" and "1"
                    // leave two tabs, and if all of them are "2" the view receives an empty list.
                    var unNeedList = mutableListOf<AppTabConfigEntity>()
                    list?.forEach {
                        if (it.status != "2") {
                            unNeedList.add(it)
                        }
                    }

                    if (ReviewUtils.isReview()) {
                        // 审核模式下去掉跳转类型为36的标签
                        val needList = mutableListOf<AppTabConfigEntity>()
                        unNeedList.forEach {
                            val entity = GsonUtils.parseJSON(it.turnUrl, ToActivityEntity::class.java)
                            if (entity?.android == "36") {
                                needList.add(it)
                            }
                        }
                        // The filtered list replaces the original only when at least one matching
                        // tab was found; otherwise the list passes through unchanged.
                        if (needList.isNotEmpty()) {
                            val unList = mutableListOf<AppTabConfigEntity>()
                            unNeedList.forEach {
                                val entity = GsonUtils.parseJSON(it.turnUrl, ToActivityEntity::class.java)
                                if (entity?.android != "36") {
                                    unList.add(it)
                                }
                            }
                            unNeedList = unList
                        }
                    }

                    mView?.onTabConfig(unNeedList)
                } else {
                    // A reply that is not ok and a failed request both fall back to the defaults,
                    // so the view always receives some tab list.
                    mView?.onTabConfig(initDefaultTabs())
                }
            }, Consumer {
                it.printStackTrace()
                mView?.onTabConfig(initDefaultTabs())
            })
    }

    /**
     * Fallback tabs: a home tab followed by a personal-center tab, built with identical colors.
     */
    private fun initDefaultTabs(): MutableList<AppTabConfigEntity> {
        val array = mutableListOf<AppTabConfigEntity>()
        array.add(
            AppTabConfigEntity("#FC0338", "#ff333333", "", "", 1, "", 1, "首页", "", 100, 1, "", "")
        )

        array.add(
            AppTabConfigEntity("#FC0338", "#ff333333", "", "", 5, "", 1, "个人中心", "", 100, 1, "", "")
        )
        return array
    }

    /**
     * Asks for a device-ID permission with the settings prompt turned off. On SDK levels above 29
     * it requests READ_PHONE_NUMBERS; on 29 and below it requests READ_PHONE_STATE. Both outcomes
     * report activation through a channel chosen by AppComUtils. Three named channels use their
     * own reporting calls, and every other channel sends userDY with the IMEI, the OAID and
     * userType "0".
     */
    fun userDyparm(activity: Activity?) {
        if (activity == null) return
        var isUpload = false
        val currentSdkInt = Build.VERSION.SDK_INT
        val needPermission = if (currentSdkInt > 29) {
            Manifest.permission.READ_PHONE_NUMBERS
        } else {
            Manifest.permission.READ_PHONE_STATE
        }
        val builder = PermissionHelper.Builder()
            .activity(activity)
            .neesShowSetting(false)

        val permissions = arrayListOf<PermissionRequestEntity>()
        permissions.add(
            PermissionRequestEntity.creatPermissionItem(
                "设备ID",
                "设备ID作为应用的唯一标识，以确保账户登录安全", needPermission
            )
        )

        builder.permissions(permissions)
            .listener(object : PermissionHelper.PermissionResultListener {
                // On denial a generic APP_ACTIVE report is sent first. The channel report that
                // follows runs only when an OAID is available.
                override fun onError(msg: String) {
                    ShareImageHelper.getInstance().reportAppInfo(
                        "APP_ACTIVE",
                        Consumer { }, Consumer { }
                    )

                    // isUpload belongs to this one call and is set to true only by success
                    // callbacks, so it starts out false here.
                    if (!DeviceUtils.getDeviceOaid().isNullOrEmpty() && !isUpload) {
                        if (AppComUtils.isOppoChannel()) {
                            OppoApiAdUtils.submitOppoActiveData("1")
                        } else if (AppComUtils.isXiaoMiChannel()) {
                            ShareImageHelper.getInstance().reportAppInfo(
                                "APP_ACTIVE",
                                Consumer { }, Consumer { }
                            )
                        } else if (AppComUtils.isVivoChannel()) {
                            ShareImageHelper.getInstance().reportUserVivo(
                                "ACTIVATION",
                                Consumer { isUpload = true }, Consumer { }
                            )
                        } else
                            startTask(
                                AppBaseApplication.get().service.userDY(
                                    UserDYParm().apply {
                                        muid = DeviceUtils.getDeviceIMEI(activity)
                                        this.anroidid = DeviceUtils.getDeviceOaid()
                                        this.userType = "0"
                                    }
                                ), Consumer { isUpload = true }, Consumer { it.printStackTrace() }
                            )
                    }
                }

                // Same channel dispatch as onError, but without the OAID condition or the extra
                // generic report.
                override fun onSuccess() {
                    if (AppComUtils.isOppoChannel()) {
                        OppoApiAdUtils.submitOppoActiveData("1")
                    } else if (AppComUtils.isXiaoMiChannel()) {
                        ShareImageHelper.getInstance()
                            .reportAppInfo(
                                "APP_ACTIVE", Consumer { isUpload = true }, Consumer { isUpload = false }
                            )
                    } else if (AppComUtils.isVivoChannel()) {
                        ShareImageHelper.getInstance()
                            .reportUserVivo(
                                "ACTIVATION", Consumer { isUpload = true }, Consumer { }
                            )
                    } else {
                        startTask(
                            AppBaseApplication.get().service.userDY(
                                UserDYParm().apply {
                                    muid = DeviceUtils.getDeviceIMEI(activity)
                                    this.anroidid = DeviceUtils.getDeviceOaid()
                                    this.userType = "0"
                                }
                            ),
                            Consumer { isUpload = true }, Consumer { it.printStackTrace() }
                        )
                    }
                }
            }).builder().show()
    }
}
