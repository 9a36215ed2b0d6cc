/*
 * Saves a typed WeChat id through SettingPresenter.updateWeChat and closes when the presenter
 * calls doIsUserInfo. The two doSendSms callbacks of the shared SettingContract.View do nothing on
 * this screen.
 */
package com.app.mine.ui

import android.widget.EditText
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.SettingContract
import com.app.mine.presenter.SettingPresenter
import com.frame.common.base.BaseAppActivity
import com.frame.core.entity.UserInfo

/**
 * Sets the WeChat id shown to the user's fans: typed and saved through the settings presenter.
 */
@Route(path = "/mine/WeChatSettingActivity")
class WeChatSettingActivity : BaseAppActivity<SettingPresenter>(), SettingContract.View {

    override fun getActivityLayoutId(): Int = R.layout.mine_activity_wechat_setting

    override fun createPresenter(): SettingPresenter = SettingPresenter()

    override fun initUIView() {
        super.initUIView()
        setTitleText("微信号设置")
        findViewById<android.view.View>(R.id.tvSave).setOnClickListener {
            val weChat = findViewById<EditText>(R.id.clearEditText).text.toString().trim()
            // The text is trimmed before the check, so blank or spaces-only input shows a toast
            // and no request is sent.
            if (weChat.isEmpty()) showToast("请输入微信号") else mPresenter?.updateWeChat(weChat)
        }
    }

    override fun doIsUserInfo(userInfo: UserInfo?) {
        // Any doIsUserInfo call ends the screen, including a call with a null user.
        finish()
    }

    override fun doSendSms() {
    }

    override fun doSendSms(img: String?, uuid: String?) {
    }
}
