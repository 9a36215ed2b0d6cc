/*
 * An activity for editing one profile field, picked by mType: 1 for the nickname in a text field,
 * 2 for sex through a radio group, and 3 for the real name. Route extras bound to the annotated
 * fields choose the mode and prefill the view before onCreate wires the title-bar buttons. Save
 * actions call SettingPresenter, which answers through the SettingContract.View callbacks below.
 * For a real name that is already set, the user must verify by phone. The code dialog asks for an
 * SMS, doSendSms(img, uuid) shows a captcha, and doSendSms() runs a 60-second countdown. The RxBus
 * subscription updates the shared `code` prefix that the captcha submit sends.
 */
package com.app.mine.ui

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.SettingContract
import com.app.mine.presenter.SettingPresenter
import com.frame.common.base.BaseAppActivity
import com.frame.common.utils.wxkf.WxCustomerServiceUtils
import com.frame.common.widget.BindRemindDialog
import com.frame.common.widget.InputMobileCodeDialog
import com.frame.core.common.RxBus
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.UserInfo
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.SPUtils
import com.frame.core.utils.ToastUtil
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import app.ui.AlertDialogBuilder
import app.ui.base.AlphaDialog

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmField

/**
 * 设置 - 个人资料 修改昵称、性别、真实姓名
 */
@Route(path = "/mine/EditUserInfoActivity")
class EditUserInfoActivity : BaseAppActivity<SettingPresenter>(), SettingContract.View {
    /**
     * Countdown subscription started by doSendSms(). It is disposed when a code dialog shows and
     * in onDestroy.
     */
    var mdDisposable: Disposable? = null
    /**
     * Current value of the field, used to prefill the screen. For type 2, "男" selects the first
     * radio button and any other value selects the second.
     */
    @Autowired(name = "content")
    @JvmField
    var content: String = ""
    /**
     * Bound to the "id" extra. It is only read in type 3, where it sets the right title button's
     * visibility and whether the text field can take focus.
     */
    @Autowired(name = "id")
    @JvmField
    var isCanEdit: Boolean = true
    /**
     * Selects the branch in onCreate (1, 2 or 3). Type 3 also restyles the title bar and shows the
     * remind text and save button.
     */
    @Autowired(name = "type")
    @JvmField
    var mType: Int = 1
    /**
     * A new dialog is created on each type-3 save that reaches SMS verification. The RxBus handler
     * and the countdown update it through safe calls, so they do nothing while it is null.
     */
    var inputMobileCodeDialog: InputMobileCodeDialog? = null
    override fun getActivityLayoutId(): Int {

        return R.layout.mine_activity_userinfo_edit

    }

    /**
     * Holds 1 or 2 and is sent to updateSex as the string "1" or "2".
     */
    private var mSex = 1
    /**
     * Captcha dialog, built lazily on the first doSendSms(img, uuid) and reused after that.
     * doSendSms() dismisses it.
     */
    private var dialog: AlertDialogBuilder? = null

    /**
     * Dialing prefix sent as the last argument of the four-argument sendSms. It starts as "+86"
     * and is replaced by RxBus events with code 1.
     */
    private var code = "+86"
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)


        val rightTip = findViewById<TextView>(R.id.tv_title_right)
        // The if-expression also sets the text colour as a side effect in type 3, where the button
        // opens customer service instead of saving.
        rightTip.text = if (mType == 3) {
            rightTip.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_333
                )
            )
            "客服 "
        } else "保存"
        rightTip.visibility = setGone(true)
        val tvLeft = findViewById<TextView>(R.id.tv_title_left)
        tvLeft.visibility = setGone(true)
        if (mType == 3) {
            tvLeft.text = "返回"
            tvLeft.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_333
                )
            )
            val tvRemind: TextView? = findViewById(R.id.tvRemind)
            tvRemind?.text = ClickUtils.changeTextColor(
                "绑定手机号后方可修改姓名，姓名关系到您的提现，请如实填写。",
                ContextCompat.getColor(this, R.color.c_ff00b2),
                13,
                29
            )
            tvRemind?.visibility = setGone(true)
            val tvSave: TextView? = findViewById(R.id.tvSave)
            tvSave?.visibility = setGone(true)
        }
        // The subscription is bound to ON_DESTROY, so each activity instance listens only for its
        // own lifetime.
        registerEvent()
        findViewById<ImageView>(R.id.iv_back).visibility = setGone(false)
        // Checks run in order: unchanged name shows a toast, no stored real name updates directly,
        // no mobile opens the bind dialog, otherwise the SMS code dialog opens. Example: if the
        // stored name is empty and the field is "Li", updateReallyName("Li") runs with no
        // verification.
        findViewById<TextView?>(R.id.tvSave)?.setOnClickListener {
            val tel: String? = BaseInfo.getInstance()?.userInfo?.mobile
            val name: String? =
                findViewById<EditText>(R.id.clearEditText).text.toString()
                    .trim()

            // Compares the trimmed field text with the stored real name, so adding only
            // surrounding spaces still counts as unchanged.
            if (name == BaseInfo.getInstance()?.userInfo?.realName) {
                showToast("您还未修改姓名！")
                return@setOnClickListener
            }
            if (BaseInfo.getInstance()?.userInfo?.realName.isNullOrEmpty()) {
                mPresenter?.updateReallyName(
                    findViewById<EditText>(R.id.clearEditText).text.toString()
                        .trim()
                )
                return@setOnClickListener
            }
            if (tel.isNullOrEmpty()) {
                val dialog = BindRemindDialog(
                    mActivity,
                    DisplayUtils.getScreenWidth(mActivity),
                    DisplayUtils.getScreenHeight(mActivity)
                )
                // Confirming asks the presenter to init with this activity; cancelling does
                // nothing.
                dialog.comDialogResultListener = object :
                    BindRemindDialog.ComDialogResultListener {
                    override fun onSure() {
                        this@EditUserInfoActivity.mPresenter?.init(this@EditUserInfoActivity)

                    }

                    override fun onCancel() {

                    }
                }
                dialog.setOnDialogShowListener(object : AlphaDialog.ShowListener {
                    override fun onShow() {
                        SPUtils.put("USER_MOBILE_BIND_DIALOG", true)
                    }

                })
                dialog.setData(
                    1,
                    "您尚未绑定手机号，绑定后您方可提现余额",
                    "绑定手机号"
                )
                dialog.show()

            } else {
                inputMobileCodeDialog =
                    InputMobileCodeDialog(
                        mActivity,
                        DisplayUtils.getScreenWidth(mActivity),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                // The listener reads the text field again when type 2 arrives, so edits made while
                // the dialog is open are sent.
                inputMobileCodeDialog?.comDialogResultListener = object :
                    InputMobileCodeDialog.ComDialogResultListener {
                    // Here `code` is the callback parameter, which shadows the activity's `code`
                    // field. Type 1 requests an SMS; type 2 submits the edited name together with
                    // `input`.
                    override fun onSure(type: Int, input: String?, code: String?) {
                        if (type == 1)
                            mPresenter?.sendSms(code, input)
                        else if (type == 2) {
                            mPresenter?.updateReallyNewName(
                                findViewById<EditText>(R.id.clearEditText).text.toString().trim(),
                                input
                            )
                        }
                    }

                    override fun onCancel() {
                    }
                }
                inputMobileCodeDialog?.setOnDialogShowListener(object : AlphaDialog.ShowListener {
                    override fun onShow() {
                        SPUtils.put("USER_MOBILE_BIND_DIALOG", true)
                    }

                })
                inputMobileCodeDialog?.setOnDialogShowListener(object : AlphaDialog.ShowListener {
                    override fun onShow() {
                        SPUtils.put("USER_MOBILE_BIND_DIALOG", true)
                        // The old countdown writes through the inputMobileCodeDialog field, which
                        // now points at the new dialog. Disposing it stops stale timer text from
                        // appearing on the fresh dialog.
                        mdDisposable?.dispose()
                    }

                })
                inputMobileCodeDialog?.setData(1, tel)
                inputMobileCodeDialog?.show()

            }

        }
        when (mType) {


            1 -> {
                setTitleText("修改昵称")
                findViewById<EditText>(R.id.clearEditText).apply {
                    hint = "请输入昵称"
                    setText(
                        Editable.Factory.getInstance().newEditable(content)
                    )
                    // The cursor moves to the end only when content has 1 to 19 characters. For
                    // example, a 25-character value keeps the default cursor position.
                    if (content.isNotEmpty() && content.length < 20) {
                        setSelection(content.length)
                    }
                }
                // Sends the untrimmed text, unlike the real-name paths, which trim.
                rightTip.setOnClickListener {
                    mPresenter?.updateNickName(

                        findViewById<EditText>(R.id.clearEditText).text.toString()
                    )

                }

            }

            2 -> {
                // Initial sync is needed because check() below doesn't fire the radio buttons'
                // click listeners. Example: content "女" gives mSex = 2 and checks rbCheck2.
                mSex = if (content == "男") 1 else 2
                findViewById<RadioGroup>(R.id.rgCheck).check(if (content == "男") R.id.rbCheck1 else R.id.rbCheck2)

                // Sex mode swaps the text field for the radio group.
                findViewById<EditText>(R.id.clearEditText).visibility =
                    setGone(false)
                findViewById<RadioGroup>(R.id.rgCheck).visibility =
                    setGone(true)
                findViewById<RadioButton>(R.id.rbCheck1).setOnClickListener {
                    mSex = 1
                }
                findViewById<RadioButton>(R.id.rbCheck2).setOnClickListener {
                    mSex = 2
                }
                rightTip.setOnClickListener {
                    mPresenter?.updateSex(
                        mSex.toString()
                    )

                }

            }

            3 -> {


                setTitleText("真实姓名")

                findViewById<EditText>(R.id.clearEditText).apply {
                    setText(
                        Editable.Factory.getInstance().newEditable(content)
                    )
                    hint = "请输入真实姓名"
                    // Inside apply, `this` is the EditText, which is why the chat call below names
                    // the activity explicitly.
                    rightTip.visibility = setGone(isCanEdit)
                    if (content.isNotEmpty() && content.length < 20) {
                        setSelection(content.length)
                    }
                    rightTip.setOnClickListener {
                        WxCustomerServiceUtils.openWxCustomerServiceChat(
                            WeakReference(this@EditUserInfoActivity),
                            "1"
                        )
                    }

                }
                // With isCanEdit false, the field can't take focus, so the prefilled name can't be
                // edited.
                findViewById<EditText>(R.id.clearEditText).isFocusableInTouchMode = isCanEdit
                findViewById<EditText>(R.id.clearEditText).isFocusable = isCanEdit
            }

        }

    }


    private fun registerEvent() {

        // Receives every RxBusEvent on the main thread and only acts on code 1.
        RxBus.getInstance()
            .toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            ).subscribe {
                when (it.getCode()) {
                    1 -> {
                        val orderId = it.data as? String
                        // The event data carries the prefix without the plus sign. For example,
                        // "852" becomes "+852" and is also pushed into an open code dialog.
                        code = "+$orderId"
                        inputMobileCodeDialog?.setCode(orderId)
                    }
                }
            }
    }


    /**
     * Called with a captcha image and its uuid. Tapping the image asks the presenter for a new one
     * through captchaImage.
     */
    override fun doSendSms(img: String?, uuid: String?) {

        if (dialog == null) {
            dialog = AlertDialogBuilder(this).build()
        }
        dialog!!.setTitle("请输入验证码")
        dialog!!.setImage(img, View.OnClickListener {
            mPresenter!!.captchaImage()
        })
        dialog!!.setCancel(getString(R.string.cancel), null)
        dialog!!.setOnSuccessClickListener(object : AlertDialogBuilder.SuccessCallback {

            override fun OnSuccess(captchaCode: String?) {
                // An empty captcha shows a toast and returns without calling the presenter.
                if (LocalStringUtils.isEmpty(captchaCode)) {
                    ToastUtil.showShortToast(this@EditUserInfoActivity, "请输入验证码")

                    return
                }

                // Sends the stored mobile, the captcha uuid and answer, and the current prefix.
                mPresenter?.sendSms(
                    BaseInfo.getInstance()?.userInfo?.mobile,
                    uuid,
                    captchaCode,
                    code
                )


            }
        })
        dialog!!.setConfirm(getString(R.string.ok))
        dialog!!.show()
    }

    /**
     * Runs once the SMS is sent: it closes the captcha dialog and starts the resend countdown.
     */
    override fun doSendSms() {
        dialog?.dismiss()


        // intervalRange emits 0 through 59, the first at once and then one per second. The label
        // reads 60 - it, so it counts from "再次获取60s" down to "再次获取1s", and on completion "-1" is
        // passed to the dialog.
        mdDisposable = Flowable.intervalRange(
            0L,
            60,
            0,
            1,
            TimeUnit.SECONDS
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                inputMobileCodeDialog?.setTimes("再次获取" + (60 - it) + "s")
            }
            .doOnComplete {
                inputMobileCodeDialog?.setTimes("-1")
            }.subscribe()


    }

    /**
     * After a successful update, types 1 and 2 close the screen. Type 3 stays open, shows a toast
     * and closes the code dialog.
     */
    override fun doIsUserInfo(userInfo: UserInfo?) {
        if (mType != 3)
            finish()
        else {

            showToast("修改成功")
            inputMobileCodeDialog?.dismiss()
        }


    }

    override fun onDestroy() {
        // Only the countdown needs manual disposal here, because AutoDispose ends the RxBus
        // subscription at ON_DESTROY.
        mdDisposable?.dispose()
        super.onDestroy()
    }

    override fun createPresenter(): SettingPresenter {
        return SettingPresenter()
    }
}
