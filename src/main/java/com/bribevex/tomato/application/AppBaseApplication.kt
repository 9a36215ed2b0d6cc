package com.bribevex.tomato.application

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.http.api.UserApi
import app.init.AppInitializer
import com.alibaba.android.arouter.launcher.ARouter
import com.bribevex.tomato.login.view.SplashActivity
import com.frame.common.base.CommonApp
import com.frame.common.entity.UmPushDataExtraEntity
import com.frame.core.common.RxBus
import com.frame.core.event.RxBusEvent
import com.frame.core.http.RetrofitUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.SPUtils
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import com.umeng.message.UmengMessageHandler
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.api.UPushRegisterCallback
import com.umeng.message.entity.UMessage

/**
 * The application named in the manifest: sets up hosts, storage and the network, registers the
 * ARouter routes, and starts the SDKs that need the user's consent once the agreement is accepted.
 */
class AppBaseApplication : CommonApp() {

    companion object {
        private lateinit var app: AppBaseApplication

        @JvmStatic
        fun get(): AppBaseApplication = app

        private const val ROUTES = "com.alibaba.android.arouter.routes.ARouter$$"
    }

    val service: UserApi
        get() = RetrofitUtil.getInstance().createApi(UserApi::class.java)

    override fun onCreate() {
        super.onCreate()
        app = this
        AppInitializer.getInstance().init(this)
        ARouter.init(this)
        registerRoutes()
        UMConfigure.preInit(this, null, null)
        // Consent given on an earlier run: the agreement dialog is not shown again, so start now.
        if (!(SPUtils.get("FIRST_KEY_DIALOG", true) as Boolean)) {
            initNeed()
        }
    }

    /**
     * ARouter finds its generated route tables by scanning the installed dex files; where there are
     * none (a host JVM), the tables are registered by name, as the arouter-register plugin does.
     */
    private fun registerRoutes() {
        val register = Class.forName("com.alibaba.android.arouter.core.LogisticsCenter")
            .getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        for (name in arrayOf("Root$\$arouterapi", "Providers$\$arouterapi", "Root$\$app", "Providers$\$app")) {
            register.invoke(null, ROUTES + name)
        }
        val afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit")
        afterInit.isAccessible = true
        afterInit.invoke(null)
    }

    /**
     * Starts the analytics and push SDKs, which may run only after the user has agreed to the
     * privacy terms; the push token is kept for MainPresenter.setUmToken to upload. A message's
     * extras go to the open screens as a push entity (RxBus 1304); a tap on its notification
     * opens the splash with the extras as the query parameters it hands to the main screen.
     */
    fun initNeed() {
        UMConfigure.init(this, null, null, UMConfigure.DEVICE_TYPE_PHONE, null)
        val pushAgent = PushAgent.getInstance(this)
        pushAgent.register(object : UPushRegisterCallback {
            override fun onSuccess(deviceToken: String) {
                SPUtils.put("UM_PUSH_TOKEN", deviceToken)
            }

            override fun onFailure(errCode: String, errDesc: String) {
            }
        })
        pushAgent.setMessageHandler(object : UmengMessageHandler() {
            override fun dealWithCustomMessage(context: Context, msg: UMessage) {
                val entity = GsonUtils.parseJSON(GsonUtils.toJSON(msg.extra), UmPushDataExtraEntity::class.java)
                RxBus.getInstance().post(RxBusEvent(1304, entity))
            }
        })
        pushAgent.setNotificationClickHandler(object : UmengNotificationClickHandler() {
            override fun launchApp(context: Context, msg: UMessage) {
                val data = Uri.Builder()
                msg.extra.forEach { (key, value) -> data.appendQueryParameter(key, value) }
                startActivity(Intent(context, SplashActivity::class.java).setData(data.build())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        })
        isUminited = true
    }
}
