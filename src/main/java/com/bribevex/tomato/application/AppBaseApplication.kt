package com.bribevex.tomato.application

import app.http.api.UserApi
import app.init.AppInitializer
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.common.base.CommonApp
import com.frame.core.http.RetrofitUtil
import com.frame.core.utils.SPUtils
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import com.umeng.message.api.UPushRegisterCallback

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
     * privacy terms; the push token is kept for MainPresenter.setUmToken to upload.
     */
    fun initNeed() {
        UMConfigure.init(this, null, null, UMConfigure.DEVICE_TYPE_PHONE, null)
        PushAgent.getInstance(this).register(object : UPushRegisterCallback {
            override fun onSuccess(deviceToken: String) {
                SPUtils.put("UM_PUSH_TOKEN", deviceToken)
            }

            override fun onFailure(errCode: String, errDesc: String) {
            }
        })
        isUminited = true
    }
}
