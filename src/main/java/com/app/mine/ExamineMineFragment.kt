/*
 * Draws the review-mode mine tab from the login state. initView wires the logout and
 * cancel-account dialogs, three routed entries and the nickname, and every one of them passes
 * through LoginInfo.isToLogin. onFragmentResume either asks SettingPresenter for the user or draws
 * the logged-out state through doIsUserInfo(null). closeAnAccount is reached from the
 * cancel-account confirm listener and calls the mine service directly rather than the presenter.
 */
package com.app.mine

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.contract.SettingContract
import com.app.mine.presenter.SettingPresenter
import com.frame.common.entity.LoginInfo
import com.frame.core.base.BaseFragment
import com.frame.core.common.ActivityModel
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.RequestParams
import com.frame.core.entity.UserInfo
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.SPUtils
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The mine tab shown while the app is in review: the user, orders, collect, footprints, logout
 * and account cancel.
 */
open class ExamineMineFragment : BaseFragment<SettingPresenter>(), SettingContract.View {

    override fun getFragmentLayoutId(): Int = R.layout.mine_fragment_examine_mine

    override fun createPresenter(): SettingPresenter = SettingPresenter()

    override fun initView(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.tv_logout).setOnClickListener(ExamineMineFragmentLogoutClickListener(this))
        view.findViewById<View>(R.id.tv_cancel_account).setOnClickListener(ExamineMineFragmentCancelAccountClickListener(this))
        route(view, R.id.tv_my_order, "/mine/MyOrderActivity")
        route(view, R.id.tv_my_collect, "/mine/MyCollectActivity")
        route(view, R.id.tv_my_footprints, "/mine/MyFootprintsActivity")
        // The result of isToLogin is dropped here, so when it returns true nothing more happens on
        // this click.
        view.findViewById<View>(R.id.tv_nick_name).setOnClickListener { LoginInfo.getInstance().isToLogin(mContext) }
    }

    private fun route(view: View, id: Int, path: String) {
        view.findViewById<View>(id).setOnClickListener {
            if (LoginInfo.getInstance().isToLogin(mContext)) ARouter.getInstance().build(path).navigation()
        }
    }

    /** The main screen's tab selection asks for it. */
    override fun onRefresh() = onFragmentResume()

    override fun onFragmentResume() {
        super.onFragmentResume()
        // When logged in, the presenter is asked for the user. When logged out, doIsUserInfo(null)
        // draws the click-to-login state without any request.
        if (LoginInfo.getInstance().isLogin()) mPresenter?.getUserInfo() else doIsUserInfo(null)
    }

    /**
     * Cancels the account on the server; on success the login is cleared as logout does and the
     * app starts again from its main screen.
     */
    fun closeAnAccount() {
        showLoading()
        // The request runs on the io scheduler and its result comes back on the main thread.
        // AutoDispose drops the result once the fragment reaches ON_DESTROY, so hideLoading and
        // the toast are not run on a destroyed fragment.
        MineApp.getInstance().service.closeAnAccount(RequestParams())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe({ response ->
                hideLoading()
                // The server's message is shown whether the cancel succeeded or not.
                showToast(response.message)
                if (response.isOk) {
                    // The login, the saved account and the token are cleared before finishAll and
                    // the MainActivity route, so the restarted app starts logged out.
                    LoginInfo.getInstance().clear()
                    SPUtils.saveUserAccount("")
                    SPUtils.saveUserToken("")
                    ActivityModel.getInstance().finishAll()
                    ARouter.getInstance().build("/app/MainActivity").navigation()
                }
            }, {
                // A failed request only hides the loading and shows the error's message; the login
                // stays as it was.
                hideLoading()
                showToast(it.message)
            })
    }

    override fun doIsUserInfo(userInfo: UserInfo?) {
        val root = view ?: return
        // A logged-in user prefers the passed userInfo and falls back to BaseInfo's cached one,
        // while a logged-out tab ignores any passed user. For example, doIsUserInfo(null) while
        // logged in still shows the cached user.
        val user = if (LoginInfo.getInstance().isLogin()) userInfo ?: BaseInfo.getInstance().userInfo else null
        root.findViewById<TextView>(R.id.tv_nick_name).text = user?.nickName ?: "点击登录"
        GlideImageUtil.loadUserHead(mContext, user?.icon, root.findViewById<ImageView>(R.id.iv_head))
        // Logout and cancel-account are hidden when there is no user and shown otherwise.
        val loginVisibility = if (user == null) View.GONE else View.VISIBLE
        root.findViewById<View>(R.id.tv_logout).visibility = loginVisibility
        root.findViewById<View>(R.id.tv_cancel_account).visibility = loginVisibility
    }

    /**
     * These SMS callbacks of SettingContract.View have no use on this tab.
     */
    override fun doSendSms() {
    }

    override fun doSendSms(img: String?, uuid: String?) {
    }
}
