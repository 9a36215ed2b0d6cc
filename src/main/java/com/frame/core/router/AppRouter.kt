/*
 * A builder that keeps a route path and hands it to ARouter on launch. Calling launch before to
 * does nothing, because the path is still null.
 */
package com.frame.core.router

import com.alibaba.android.arouter.launcher.ARouter

/**
 * Opens a page by its route: AppRouter.newInstance().to(path).launch().
 */
class AppRouter private constructor() {

    private var path: String? = null

    fun to(path: String): AppRouter {
        this.path = path
        return this
    }

    fun launch() {
        path?.let { ARouter.getInstance().build(it).navigation() }
    }

    companion object {
        @JvmStatic
        fun newInstance(): AppRouter = AppRouter()
    }
}
