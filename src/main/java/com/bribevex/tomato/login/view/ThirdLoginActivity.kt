/*
 * Hands each button press to ThirdLoginPresenter and opens other screens with ARouter according to
 * its results. WeChat, QQ and one-click sign-in need the agreement checkbox; the phone-login
 * button and the agreement links do not. Results come back three ways: view callbacks from the
 * presenter, RxBus events (WeChat's code, a finished login), and onActivityResult, which is passed
 * on for QQ.
 */
package com.bribevex.tomato.login.view

import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.entity.LoginResponseParams
import com.frame.common.base.BaseAppActivity
import com.frame.core.event.RxBusEvent
import com.bribevex.tomato.R
import com.bribevex.tomato.login.bean.AgreementEntity
import com.bribevex.tomato.login.contract.AgreementContract
import com.bribevex.tomato.login.contract.ThirdLoginContract
import com.bribevex.tomato.login.presenter.AgreementPresenter
import com.bribevex.tomato.login.presenter.ThirdLoginPresenter

import app.dialog.MessageDialog

/**
 * The login entry: WeChat, QQ, one-click, or the phone-and-code login, once the user agreement and
 * privacy policy are accepted.
 */
@Route(path = "/app/ThirdLoginActivity")
class ThirdLoginActivity : BaseAppActivity<ThirdLoginPresenter>(), ThirdLoginContract.View, AgreementContract.View {

    private val agreementPresenter = AgreementPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        agreementPresenter.attachView(this)
        // init starts the request for the one-click secret, so one-click can work only after that
        // request has answered.
        mPresenter?.init(this)
        findViewById<TextView>(R.id.tvWxLogin).setOnClickListener {
            if (isAgreed()) mPresenter?.wxAuth(this)
        }
        findViewById<TextView>(R.id.tvQqLogin).setOnClickListener {
            if (isAgreed()) mPresenter?.loginByQQ()
        }
        findViewById<TextView>(R.id.tvOneClickLogin).setOnClickListener {
            if (isAgreed()) mPresenter?.loginByOneClick()
        }
        findViewById<TextView>(R.id.tvPhoneLogin).setOnClickListener { loginByOtherPhoneType() }
        findViewById<TextView>(R.id.tvUserAgreement).setOnClickListener {
            agreementPresenter.getList(AgreementPresenter.TYPE_USER)
        }
        findViewById<TextView>(R.id.tvPrivacy).setOnClickListener {
            agreementPresenter.getList(AgreementPresenter.TYPE_PRIVACY)
        }
    }

    private fun isAgreed(): Boolean {
        if (!findViewById<CheckBox>(R.id.cbAgreement).isChecked) {
            // Without the checkbox, a toast is shown and the press does nothing else.
            showToast(R.string.shell_agree_first)
            return false
        }
        return true
    }

    /**
     * 12: the code from WeChat's callback activity (null when refused); 101: a login finished.
     */
    override fun consumerEvent(event: RxBusEvent<*>) {
        if (event.code == 12) {
            val code = event.data as? String
            // An empty or missing code leaves the screen unchanged.
            if (!code.isNullOrEmpty()) {
                mPresenter?.loginByWeChat(this, code)
            }
        } else if (event.code == 101) {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passed on so the QQ SDK can deliver its login result to the presenter's listener.
        mPresenter?.onActivityResult(requestCode, resultCode, data)
    }

    override fun toMainActivity() {
        ARouter.getInstance().build("/app/MainActivity").navigation()
        finish()
    }

    /**
     * A third-party account without a phone binds one on the phone login, with the account's token.
     */
    override fun toInvitation(params: LoginResponseParams?, type: String) {
        // The token extra makes the phone login bind the phone to this account; type is the login
        // code as a string, e.g. "1" for WeChat.
        ARouter.getInstance().build("/app/LoginActivity")
            .withString("token", params?.accessToken)
            .withString("type", type)
            .navigation()
    }

    override fun loginByOtherPhoneType() {
        ARouter.getInstance().build("/app/LoginActivity").navigation()
    }

    override fun showDialog(params: LoginResponseParams?) {
        MessageDialog.MessageDialogBuilder(this)
            .setContent2(getString(R.string.shell_bind_phone_tip))
            .setShowCancel(true)
            .setResultListener(object : MessageDialog.MessageDialogBuilder.MessageDialogResultListener {
                override fun onSure() {
                    // Confirming opens the phone login with an empty type, so on that page only
                    // the token decides between login and binding.
                    toInvitation(params, "")
                }

                override fun onCancle() {
                }
            })
            .build().show()
    }

    override fun doSuccessList(entities: AgreementEntity?) {
        MessageDialog.MessageDialogBuilder(this)
            .setTitle2(entities?.title ?: "")
            .setContent2(entities?.content ?: "")
            .setRichText(true)
            .setShowCancel(false)
            .build().show()
    }

    override fun onDestroy() {
        agreementPresenter.detachView()
        super.onDestroy()
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_third_login
    }

    override fun createPresenter(): ThirdLoginPresenter {
        return ThirdLoginPresenter()
    }
}
