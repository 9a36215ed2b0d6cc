/*
 * Runs the phone-and-code screen with LoginPresenter and two helper presenters:
 * InvitationPresenter for the invitation panel and registration, AgreementPresenter for the
 * agreement texts. The send button asks for an sms code; the server can answer with a picture
 * captcha (doSendSms with image) or start the countdown (doSendSms without arguments). The login
 * button chooses login or binding from the "token" and "type" extras, and a new phone switches to
 * the invitation panel through toInvitation and doIsShowBtnCode. The helper presenters are
 * attached in onCreate and detached in onDestroy, together with the countdown.
 */
package com.bribevex.tomato.login.view

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.entity.LoginResponseParams
import com.frame.common.base.BaseAppActivity
import com.frame.core.utils.LocalStringUtils
import com.bribevex.tomato.R
import com.bribevex.tomato.login.bean.AgreementEntity
import com.bribevex.tomato.login.bean.RegistrationEntity
import com.bribevex.tomato.login.contract.AgreementContract
import com.bribevex.tomato.login.contract.InvitationContract
import com.bribevex.tomato.login.contract.LoginContract
import com.bribevex.tomato.login.presenter.AgreementPresenter
import com.bribevex.tomato.login.presenter.InvitationPresenter
import com.bribevex.tomato.login.presenter.LoginPresenter

import app.dialog.MessageDialog
import app.ui.AlertDialogBuilder

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * Phone login with the code the server sends. A new phone registers with an invitation code; with
 * the extra "token" (a third-party account) the phone is bound to that account instead, and with
 * the type "2" (the bind-phone task's, TaskRouter) to the logged-in user's.
 */
@Route(path = "/app/LoginActivity")
class LoginActivity : BaseAppActivity<LoginPresenter>(), LoginContract.View, InvitationContract.View, AgreementContract.View {

    /**
     * Created and attached by this activity rather than through createPresenter, so onDestroy
     * detaches it here.
     */
    private val invitationPresenter = InvitationPresenter()
    private val agreementPresenter = AgreementPresenter()
    /**
     * The running sms countdown, disposed in onDestroy so its ticks stop touching this activity's
     * views.
     */
    private var mdDisposable: Disposable? = null
    /**
     * Built on the first captcha and reused for later ones, with its title, image and listeners
     * set again each time.
     */
    private var dialog: AlertDialogBuilder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        invitationPresenter.attachView(this)
        // Initialised with the activity before any panel is shown; toInvitation initialises it
        // again with the phone data.
        invitationPresenter.init(this)
        agreementPresenter.attachView(this)
        // A "bean" extra prefills the phone field.
        intent.getStringExtra("bean")?.let { findViewById<EditText>(R.id.etMobile).setText(it) }
        if ("2" == intent.getStringExtra("type")) findViewById<TextView>(R.id.tvLogin).text = "绑定"
        findViewById<TextView>(R.id.mTvGetCode).setOnClickListener {
            mPresenter?.sendSms(AREA, mobile())
        }
        findViewById<TextView>(R.id.tvLogin).setOnClickListener {
            if (!findViewById<CheckBox>(R.id.cbAgreement).isChecked) {
                showToast(R.string.shell_agree_first)
                return@setOnClickListener
            }
            val code = findViewById<EditText>(R.id.etCode).text.toString()
            val token = intent.getStringExtra("token")
            // A plain login runs only when there is no token and the type is not "2"; otherwise
            // the phone is bound, with a null token in the bind-phone task's case.
            if (LocalStringUtils.isEmpty(token) && "2" != intent.getStringExtra("type")) {
                mPresenter?.loginCode(this, mobile(), code, AREA)
            } else {
                mPresenter?.bindPhone(this, mobile(), code, AREA, token)
            }
        }
        findViewById<TextView>(R.id.tvCheckInvitation).setOnClickListener {
            invitationPresenter.selectUserByInvitation(invitation())
        }
        findViewById<TextView>(R.id.tvRegister).setOnClickListener {
            // Registration without a "type" extra uses "1".
            invitationPresenter.registration(this, invitation(), intent.getStringExtra("type") ?: "1")
        }
        findViewById<TextView>(R.id.tvUserAgreement).setOnClickListener {
            agreementPresenter.getList(AgreementPresenter.TYPE_USER)
        }
        findViewById<TextView>(R.id.tvPrivacy).setOnClickListener {
            agreementPresenter.getList(AgreementPresenter.TYPE_PRIVACY)
        }
    }

    private fun mobile(): String = findViewById<EditText>(R.id.etMobile).text.toString()

    private fun invitation(): String = findViewById<EditText>(R.id.etInvitation).text.toString()

    override fun doSendSms() {
        // The send button is hidden while the 60-second countdown runs.
        setGone(findViewById<TextView>(R.id.mTvGetCode), false)
        setGone(findViewById<TextView>(R.id.mTvTimeCode), true)
        // intervalRange(0, 60, 0, 1, SECONDS) emits 0 at once and then 1 through 59 one second
        // apart, so the label counts from 60s down to 1s; after the last tick the send button
        // comes back.
        mdDisposable = Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { elapsed -> findViewById<TextView>(R.id.mTvTimeCode).text = "再次获取(" + (60 - elapsed) + "s)" }
            .doOnComplete {
                setGone(findViewById<TextView>(R.id.mTvGetCode), true)
                setGone(findViewById<TextView>(R.id.mTvTimeCode), false)
            }
            .subscribe()
    }

    /**
     * The server asks for the picture captcha; the typed text is sent with the sms request.
     */
    override fun doSendSms(img: String?, uuid: String?) {
        if (null == dialog) {
            dialog = AlertDialogBuilder(this).build()
        }
        dialog!!.setTitle("请输入验证码")
        // Tapping the picture asks the presenter for a new captcha.
        dialog!!.setImage(img, View.OnClickListener { mPresenter?.captchaImage() })
        dialog!!.setCancel(getString(android.R.string.cancel), null)
        dialog!!.setOnSuccessClickListener(object : AlertDialogBuilder.SuccessCallback {
            override fun OnSuccess(data: String?) {
                // An empty entry keeps the dialog open with a toast; otherwise the dialog is
                // dismissed and the sms request carries the captcha's uuid and the typed text.
                if (LocalStringUtils.isEmpty(data)) {
                    showToast("请输入验证码")
                } else {
                    dialog?.dismiss()
                    mPresenter?.sendSms(mobile(), uuid, data, AREA)
                }
            }
        })
        dialog!!.setConfirm(getString(android.R.string.ok))
        dialog!!.show()
    }

    /**
     * A new phone: the invitation panel takes over, with the phone and code just verified.
     */
    override fun toInvitation(token: String, type: String) {
        invitationPresenter.setAccessToken(token)
        // The typed code and phone are handed to the invitation presenter together with the area
        // code.
        invitationPresenter.init(findViewById<EditText>(R.id.etCode).text.toString(), mobile(), AREA)
    }

    override fun doIsShowBtnCode(isShow: Boolean) {
        // true shows the invitation panel and hides the login panel; false does the reverse.
        findViewById<LinearLayout>(R.id.llInvitation).visibility = setGone(isShow)
        findViewById<LinearLayout>(R.id.llLogin).visibility = setGone(!isShow)
    }

    override fun doSelectUserByInvitation(entity: RegistrationEntity, invitation: String) {
        // Falls back to the typed invitation code when the inviter has no nickname.
        findViewById<TextView>(R.id.tvInviter).text = getString(R.string.shell_inviter, entity.nickName ?: invitation)
    }

    override fun showDialog(params: LoginResponseParams?) {
        MessageDialog.MessageDialogBuilder(this)
            .setContent2(getString(R.string.shell_bind_phone_tip))
            .setShowCancel(false)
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

    /** The bind-phone task's page (type "2", no token) goes back to the task tab it came from, which reloads on event 101. */
    override fun toMainActivity() {
        // Example: type "2" with no token only finishes; a non-empty token or any other type opens
        // MainActivity first.
        if (!LocalStringUtils.isEmpty(intent.getStringExtra("token")) || "2" != intent.getStringExtra("type")) {
            ARouter.getInstance().build("/app/MainActivity").navigation()
        }
        finish()
    }

    override fun onDestroy() {
        // Stops the countdown first so no tick updates the views of a destroyed activity.
        mdDisposable?.dispose()
        invitationPresenter.detachView()
        agreementPresenter.detachView()
        super.onDestroy()
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter()
    }

    companion object {
        /**
         * Sent with the sms, login and bind requests and with the invitation panel's init.
         */
        private const val AREA = "+86"
    }
}
