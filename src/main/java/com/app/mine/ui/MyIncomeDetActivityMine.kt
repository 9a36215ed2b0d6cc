/*
 * Hosts MyIncomeDetFragment, reached through the /mine/MyEarningsActivity route or the start
 * helper, and shows the account value held by BaseInfo in tv_income. The fragment is added once in
 * onCreate. onResume then rereads the user info each time the screen comes to the foreground, so
 * the text is refreshed on every resume, not only at creation. The presenter's data callbacks are
 * empty, so loaded income data is not used by the activity itself.
 */
package com.app.mine.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.MyEarningsContract
import com.app.mine.entity.MyIncomeEntity
import com.app.mine.presenter.MyIncomePresenterImpl
import com.app.mine.ui.fragment.MyIncomeDetFragment
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.StatusBarUtil

@Route(path = "/mine/MyEarningsActivity")
class MyIncomeDetActivityMine : BaseMineAppActivity<MyEarningsContract.MyIncomePresenter>(),
    MyEarningsContract.MyIncomeView {

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, MyIncomeDetActivityMine::class.java)
            context.startActivity(intent)
        }
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.com_activity_main_webview
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on a fresh start; after recreation the restored fragment is reused instead of
        // being added again.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.frag_container, MyIncomeDetFragment.newInstance(0))
                .commitNow()
        }
    }

    override fun onResume() {
        super.onResume()
        val tvIncome = findViewById<TextView>(R.id.tv_income)
        val userInfo = BaseInfo.getInstance().userInfo
        // account passes through LocalStringUtils.moneyFenToyuan before display, so the shown text
        // is that helper's formatted string, not the raw number.
        tvIncome.text = LocalStringUtils.moneyFenToyuan(userInfo.account)

    }

    override fun createPresenter(): MyIncomePresenterImpl {
        return MyIncomePresenterImpl()
    }

    override fun onDataSuccess(data: MyIncomeEntity) {}

    override fun onDataFail() {}

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, true)
    }

    /**
     * Fixed values for the base activity's dialog hooks. MyOrderActivity returns the same type 1
     * with position 11.
     */
    override fun getDialogPosition(): Int {
        return 10
    }

    override fun getDialogPositionType(): Int {
        return 1
    }
}
