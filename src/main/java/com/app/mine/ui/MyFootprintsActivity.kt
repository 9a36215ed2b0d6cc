/*
 * Hosts MyFootprintsFragment, is opened through the /mine/MyFootprintsActivity route, and sets the
 * status bar through StatusBarUtil. Its contract callbacks are empty, so results sent to the
 * activity have no effect.
 */
package com.app.mine.ui

import android.annotation.SuppressLint
import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.MyFootprintsContract
import com.app.mine.presenter.MyFootprintsPresenter
import com.app.mine.ui.fragment.MyFootprintsFragment
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.MallCollectEntity
import com.frame.core.utils.StatusBarUtil

@Route(path = "/mine/MyFootprintsActivity")
class MyFootprintsActivity : BaseAppActivity<MyFootprintsPresenter>(), MyFootprintsContract.View {
    override fun getActivityLayoutId(): Int {
        return R.layout.com_activity_main_webview
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null bundle means a fresh start. On recreation the fragment manager restores the
        // fragment added earlier, and adding it again would put two in the container. commitNow
        // attaches the fragment before onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.frag_container, MyFootprintsFragment.newInstance(0))
                    .commitNow()
        }
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, true)
    }

    override fun createPresenter(): MyFootprintsPresenter {
        return MyFootprintsPresenter()
    }

    override fun doSuc() {

    }

    override fun doList(list: List<GoodsEntityWithAd<MallCollectEntity>>) {

    }

}
