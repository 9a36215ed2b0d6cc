/*
 * Lets the signed-in user bind an Alipay account: it shows the stored mobile number, prefills any
 * stored Alipay account and real name, and passes code and bind requests to the presenter. The
 * presenter answers through the contract. doSendSms() starts a 60-second countdown in place of the
 * get-code button, and doSendSms(img, uuid) opens an image-captcha dialog whose input is sent back
 * to sendSms. doBindSuccess() closes the screen. The countdown subscription is kept in a field so
 * that onDestroy can dispose of it.
 */
package com.app.mine.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.BindAliPayContract
import com.app.mine.presenter.BindAliPayPresenter
import com.frame.common.base.BaseAppActivity
import com.frame.common.utils.ad.TTAdManagerHolder
import com.frame.common.utils.wxkf.WxCustomerServiceUtils
import com.frame.core.base.BaseApp
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtils
import com.frame.core.utils.ToastUtil
import app.config.common.kit.ReviewUtils
import app.ui.AlertDialogBuilder
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

@Route(path = "/mine/BindAliPayActivity")
class BindAliPayActivity : BaseAppActivity<BindAliPayPresenter>(), BindAliPayContract.View {

    /**------------------------生命周期---开始------------------------------------------------------------*/
    override fun getActivityLayoutId(): Int {
        return R.layout.mine_activity_bind_alipay;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("绑定支付宝");
        onClickListener()
        // userInfo is force-unwrapped here and in the click handlers, so this screen needs a
        // logged-in user; a null userInfo throws.
        findViewById<TextView>(R.id.tvMobile).text = BaseInfo.getInstance().userInfo!!.mobile

        if (!BaseInfo.getInstance().userInfo!!.alipay.isNullOrEmpty()) {
            findViewById<EditText>(R.id.etAliPay).setText(BaseInfo.getInstance().userInfo!!.alipay)
        }
        if (ReviewUtils.isInReview()) {
            findViewById<TextView?>(R.id.tv_customer)?.visibility = View.GONE
        }
        // The numeric arguments are passed to ShapeUtils unchanged.
        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeTvColor(findViewById<TextView>(R.id.mTvGetCode), 1)
            ShapeUtils.changeViewBackground(findViewById<TextView>(R.id.tvBind), 4, 6)
        }

        // Both branches hide tv_customer and enable the name field; they differ only in prefilling
        // the stored real name.
        if (!BaseInfo.getInstance()?.userInfo?.realName.isNullOrEmpty()) {
            findViewById<TextView?>(R.id.tv_customer)?.visibility = View.GONE
            findViewById<EditText>(R.id.tvUseRealName).setText(BaseInfo.getInstance().userInfo!!.realName)
            findViewById<EditText>(R.id.tvUseRealName).isEnabled = true
        } else {
            findViewById<EditText>(R.id.tvUseRealName).isEnabled = true
            findViewById<TextView?>(R.id.tv_customer)?.visibility = View.GONE
        }
        // Fills the mine_bind_tips format string with the app name that TTAdManagerHolder reports.
        findViewById<TextView?>(R.id.tvRemind)?.text = String.format(BaseApp.instance.getString(R.string.mine_bind_tips), TTAdManagerHolder.getAppName(BaseApp.instance))

    }

    private fun onClickListener() {
        findViewById<TextView>(R.id.mTvGetCode).setOnClickListener {
            // Sends the stored area code together with the number shown in tvMobile, not a number
            // the user typed.
            mPresenter?.sendSms(BaseInfo.getInstance().userInfo!!.area, findViewById<TextView>(R.id.tvMobile).text.toString()!!)
        }
        findViewById<TextView>(R.id.tvBind).setOnClickListener {
            // Arguments go in the order code, Alipay account, real name; validation is left to the
            // presenter.
            mPresenter?.bindingAliPay(findViewById<EditText>(R.id.edCode).text.toString(), findViewById<EditText>(R.id.etAliPay).text.toString(), findViewById<EditText?>(R.id.tvUseRealName)?.text.toString())
        }
        findViewById<TextView>(R.id.tv_customer).setOnClickListener {
            // Drops a rapid second tap so the chat is not opened twice.
            if (ClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            WxCustomerServiceUtils.openWxCustomerServiceChat(WeakReference(mContext), "7")
        }
    }

    /**------------------------生命周期---结束------------------------------------------------------------*/

    /**------------------------操作---开始------------------------------------------------------------*/
    private var mdDisposable: Disposable? = null

    /**
     * The countdown label is built by string concatenation, which this lint rule would otherwise
     * flag.
     */
    @SuppressLint("SetTextI18n")
    override fun doSendSms() {

        setGone(findViewById<TextView>(R.id.mTvGetCode), false)
        setGone(findViewById<TextView>(R.id.mTvTimeCode), true)
        // intervalRange(0, 60, 0, 1, SECONDS) emits 0 to 59, the first at once and then one per
        // second. The label therefore reads 60s down to 1s, and on completion the button and the
        // timer swap back.
        mdDisposable = Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { aLong ->
                    findViewById<TextView>(R.id.mTvTimeCode).text = "再次获取" + "(" + (60 - aLong) + "s)"
                }
                .doOnComplete {
                    setGone(findViewById<TextView>(R.id.mTvGetCode), true)
                    setGone(findViewById<TextView>(R.id.mTvTimeCode), false)
                }
                .subscribe()
    }

    /**
     * Built once on first use and reused; each captcha request sets its title, image and listeners
     * again.
     */
    private var dialog: AlertDialogBuilder? = null

    override fun doSendSms(img: String?, uuid: String?) {
        if (null == dialog) {
            dialog = AlertDialogBuilder(this).build()
        }
        dialog!!.setTitle("请输入验证码")
        // Tapping the image asks the presenter for a fresh captcha.
        dialog!!.setImage(img, View.OnClickListener {
            mPresenter!!.captchaImage()
        })
        dialog!!.setCancel(getString(R.string.cancel), null)

        dialog!!.setOnSuccessClickListener(object : AlertDialogBuilder.SuccessCallback {
            override fun OnSuccess(data: String?) {
                // Empty input keeps the dialog open and shows a toast; otherwise the dialog closes
                // and the code request is sent again with the captcha uuid, the typed text and a
                // fixed "+86" prefix.
                if (LocalStringUtils.isEmpty(data)) {
                    ToastUtil.showShortToast(this@BindAliPayActivity, "请输入验证码")
                } else {
                    dialog?.dismiss()
                    mPresenter!!.sendSms(findViewById<TextView>(R.id.tvMobile)!!.text.toString(), uuid, data, "+86")
                }
            }
        })
        dialog!!.setConfirm(getString(R.string.ok))
        dialog!!.show();
    }

    override fun doBindSuccess() {
        // A successful bind simply closes the screen; no result is returned to the caller.
        finish()
    }

    override fun onDestroy() {
        // Disposing before super stops pending countdown callbacks from touching the views of a
        // destroyed activity.
        mdDisposable?.dispose()
        super.onDestroy()
    }

    /**------------------------操作---结束------------------------------------------------------------*/

    /**------------------------启用MVP---开始------------------------------------------------------------*/

    override fun createPresenter(): BindAliPayPresenter {
        // Each activity instance gets its own presenter.
        return BindAliPayPresenter()
    }

    /**------------------------启用MVP---结束------------------------------------------------------------*/
}
