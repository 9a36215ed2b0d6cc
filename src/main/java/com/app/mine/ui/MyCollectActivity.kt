/*
 * Hosts MyCollectFragment in the activity's fragment container and is reached through the
 * /mine/MyCollectActivity route. The activity's own contract callbacks are empty, so any result
 * delivered to the activity is ignored.
 */
package com.app.mine.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.MyCollectContract
import com.app.mine.presenter.MyCollectPresenter
import com.app.mine.ui.fragment.MyCollectFragment
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.MallCollectEntity
import com.frame.core.utils.StatusBarUtil

@Route(path = "/mine/MyCollectActivity")
class MyCollectActivity : BaseAppActivity<MyCollectPresenter>(), MyCollectContract.View {
    override fun getActivityLayoutId(): Int {
        return R.layout.com_activity_main_webview
    }

    override fun initUIView() {
        super.initUIView()
        // Adding only when the container is empty means that after recreation the fragment
        // restored by the fragment manager is kept and no second one is stacked. The boolean extra
        // "url" defaults to false and is passed to the fragment together with 0.
        if (supportFragmentManager.findFragmentById(R.id.frag_container) == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.frag_container, MyCollectFragment.newInstance(0, intent.getBooleanExtra("url", false)))
                    .commitNow()
        }
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, true)
    }

    override fun createPresenter(): MyCollectPresenter {
        return MyCollectPresenter()
    }
    override fun doSuc() {
    }

    override fun doList(list: MutableList<MallCollectEntity>?) {

    }

}
