package com.app.mine

import com.app.mine.http.MineApiService
import com.frame.core.base.BaseApp
import com.frame.core.http.RetrofitUtil

/**
 * The mine module's entry: holds its Retrofit service. Reached as MineApp.instance (Kotlin) and
 * MineApp.getInstance() (Java and Kotlin).
 */
class MineApp : BaseApp() {

    companion object {
        @JvmField
        val instance: MineApp = MineApp()

        @JvmStatic
        fun getInstance(): MineApp = instance
    }

    val service: MineApiService
        get() = RetrofitUtil.getInstance().createApi(MineApiService::class.java)
}
