/*
 * Reads both password fields when the user taps save and hands them to
 * UpdatePasswordPresenter.settingPayPassword. Any checks on the values happen in the presenter,
 * and the screen closes only when doSuccess is called.
 */
package com.app.mine.ui

import android.widget.EditText
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.UpdatePasswordContract
import com.app.mine.presenter.UpdatePasswordPresenter
import com.frame.common.base.BaseAppActivity

/**
 * Sets the 6-digit pay password: typed twice, then saved.
 */
@Route(path = "/mine/SettingFundsPasswordActivity")
class SettingFundsPasswordActivity : BaseAppActivity<UpdatePasswordPresenter>(), UpdatePasswordContract.View {

    override fun getActivityLayoutId(): Int = R.layout.mine_activity_setting_funds_password

    override fun createPresenter(): UpdatePasswordPresenter = UpdatePasswordPresenter()

    override fun initUIView() {
        super.initUIView()
        setTitleText("设置支付密码")
        findViewById<android.view.View>(R.id.tvSave).setOnClickListener {
            // Both values are trimmed before they are sent, so spaces typed around the digits are
            // dropped.
            mPresenter?.settingPayPassword(
                findViewById<EditText>(R.id.etPasswordAgain).text.toString().trim(),
                findViewById<EditText>(R.id.etPassword).text.toString().trim(), null)
        }
    }

    override fun doSuccess() {
        finish()
    }
}
