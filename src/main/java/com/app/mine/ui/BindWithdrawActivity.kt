/*
 * Shows a screen for picking a payout account to bind. Its one option opens the route
 * /mine/BindAliPayActivity and closes this screen, so going back from that page skips this one.
 */
package com.app.mine.ui

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.R
import com.frame.common.base.BaseAppActivity
import com.frame.core.base.BaseEmptyContract
import com.frame.core.base.EmptyPresenter

/**
 * Adds a payout account for withdrawals: the Alipay binding.
 */
class BindWithdrawActivity : BaseAppActivity<BaseEmptyContract.EmptyContractPresenter>(), BaseEmptyContract.EmptyContractView {

    companion object {
        @JvmStatic
        fun statBindActivity(context: Context, extractType: String?) {
            // Starts the screen from the given Context. extractType travels as the "extractType"
            // extra and may be null.
            context.startActivity(Intent(context, BindWithdrawActivity::class.java).putExtra("extractType", extractType))
        }
    }

    override fun getActivityLayoutId(): Int = R.layout.mine_activity_bind_withdraw

    override fun createPresenter(): EmptyPresenter = EmptyPresenter()

    override fun initUIView() {
        super.initUIView()
        setTitleText("添加提现账号")
        findViewById<android.view.View>(R.id.tv_bind_alipay).setOnClickListener {
            ARouter.getInstance().build("/mine/BindAliPayActivity").navigation()
            // Calling finish() after navigating drops this chooser from the back stack, so leaving
            // the bind page returns to whatever opened this one.
            finish()
        }
    }
}
