/*
 * Wires the two buttons to the presenter and answers its callbacks. A started SMS swaps the code
 * button for a sixty-second countdown, and a captcha answer opens a single reused dialog whose
 * confirmation resends the SMS with the typed code. The countdown is disposed before a new one
 * starts and when the activity is destroyed. Each request passes +86 as the area id.
 */
package com.app.mine.ui

import android.annotation.SuppressLint
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.ui.AlertDialogBuilder
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.BindMobileContract
import com.app.mine.entity.LoginResponseParams
import com.app.mine.presenter.BindMobilePresenter
import com.frame.common.base.BaseAppActivity
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Binds a mobile number: the number, an SMS code (with an image captcha when asked) and bind.
 */
@Route(path = "/mine/BindMobileActivity")
class BindMobileActivity : BaseAppActivity<BindMobilePresenter>(), BindMobileContract.View {

    private var countDown: Disposable? = null
    private var captchaDialog: AlertDialogBuilder? = null

    override fun getActivityLayoutId(): Int = R.layout.mine_activity_bind_mobile

    override fun createPresenter(): BindMobilePresenter = BindMobilePresenter()

    override fun initUIView() {
        super.initUIView()
        setTitleText("绑定手机号")
        findViewById<View>(R.id.mTvGetCode).setOnClickListener {
            // The short overload takes the area id first, then the number.
            mPresenter?.sendSms("+86", mobile())
        }
        findViewById<View>(R.id.tvBind).setOnClickListener {
            mPresenter?.bindPhone(this, mobile(), findViewById<EditText>(R.id.edCode).text.toString().trim(), "+86")
        }
    }

    private fun mobile() = findViewById<EditText>(R.id.etMobile).text.toString().trim()

    @SuppressLint("SetTextI18n")
    override fun doSendSms() {
        val getCode = findViewById<TextView>(R.id.mTvGetCode)
        val timeCode = findViewById<TextView>(R.id.mTvTimeCode)
        getCode.visibility = View.GONE
        timeCode.visibility = View.VISIBLE
        // Disposes a running countdown so two timers never write the same label.
        countDown?.dispose()
        // Emits 0 to 59, the first at once and then one each second, so the label reads 60s down
        // to 1s; completion follows the last item and restores the button.
        countDown = Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { timeCode.text = "再次获取(" + (60 - it) + "s)" }
            .doOnComplete {
                getCode.visibility = View.VISIBLE
                timeCode.visibility = View.GONE
            }
            .subscribe()
    }

    override fun doSendSms(img: String?, uuid: String?) {
        // One dialog, as on the other bind pages: a new picture replaces the shown one.
        val dialog = captchaDialog ?: AlertDialogBuilder(this).build().also { captchaDialog = it }
        dialog.setTitle("请输入验证码")
        // Tapping the picture asks the presenter for a new one, which comes back through this same
        // method and replaces it.
        dialog.setImage(img) { mPresenter?.captchaImage() }
        dialog.setCancel(getString(R.string.cancel), null)
        dialog.setOnSuccessClickListener(object : AlertDialogBuilder.SuccessCallback {
            override fun OnSuccess(data: String?) {
                // An empty entry only shows a toast; otherwise the dialog closes and the SMS is
                // sent again with this uuid and the typed code.
                if (data.isNullOrEmpty()) {
                    showToast("请输入验证码")
                } else {
                    dialog.dismiss()
                    mPresenter?.sendSms(mobile(), uuid, data, "+86")
                }
            }
        })
        dialog.setConfirm(getString(R.string.ok))
        dialog.show()
    }

    override fun doSuccess() {
    }

    override fun showDialog(params: LoginResponseParams?) {
        AlertDialogBuilder(this).build().setMessage("该手机号已绑定其他账号，请更换手机号")
            .setConfirm(getString(R.string.ok), null).show()
    }

    override fun finishCurrentActivity() {
        finish()
    }

    override fun onDestroy() {
        // Stops the countdown so it no longer updates views after the activity is gone.
        countDown?.dispose()
        super.onDestroy()
    }
}
