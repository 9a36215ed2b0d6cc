/*
 * Builds the mine tab from the local login state and the presenter's callbacks. initView wires the
 * entries, and most of them are guarded by LoginInfo.isToLogin. onFragmentResume either asks the
 * presenter for the user or draws the logged-out state at once. The MineContract.View methods do
 * the drawing: doIsUserInfo redraws the header and then checks the mobile binding,
 * doIsComissionStatic fills the commission figures and doPersonToolsList feeds the tools grid,
 * while RxBus logout events redraw through showUser. showUser, doIsComissionStatic and
 * cashMessageList return early when the fragment has no view.
 */
package com.app.mine

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.AlertDialogBuilder
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.contract.MineContract
import com.app.mine.entity.ComissionStaticEntity
import com.app.mine.entity.PersonDecorateBean
import com.app.mine.entity.UserCommiExtraentity
import com.app.mine.entity.WithdrawEntity
import com.app.mine.presenter.MinePresenter
import com.app.mine.ui.MsgSettingActivityMine
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.CashMessageEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.MallCollectEntity
import com.frame.common.entity.TmallCouponListEntity
import com.frame.common.entity.UserMealEntity
import com.frame.common.entity.UserTeacherEntity
import com.frame.common.utils.ToActivityUtils
import com.frame.common.widget.BindRemindDialog
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.UserInfo
import com.frame.core.event.RxBusEvent
import com.frame.core.router.RouterManager
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.SPUtils
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The mine tab: the user's head, commission figures, the tools grid, the cash-message line and
 * the entries to orders, collect, footprints, income, withdraw, invite, coins and settings.
 */
class MineFragment : BaseFragment<MinePresenter>(), MineContract.View {

    /**
     * The adapter starts with no data; doPersonToolsList replaces it, and a tap opens that tool's
     * turnUrl.
     */
    private val toolsAdapter = ToolsAdapter()

    override fun getFragmentLayoutId(): Int = R.layout.mine_fragment_mine

    override fun createPresenter(): MinePresenter = MinePresenter()

    override fun initView(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.rv_tools).apply {
            // The tools grid shows four per row.
            layoutManager = GridLayoutManager(mContext, 4)
            adapter = toolsAdapter
        }
        toolsAdapter.setOnItemClickListener { _, _, position -> openTool(toolsAdapter.getItem(position)) }
        // The scan entry skips the login check and goes through the camera permission request
        // first.
        view.findViewById<View>(R.id.iv_scan).setOnClickListener(MineFragmentScanClickListener(this))
        // Each edit entry sends its type code along with the current value, which the lambda reads
        // from BaseInfo when the click fires, not at setup.
        editUserInfo(view, R.id.tv_nick_name, 1) { it?.nickName }
        // Gender "1" sends 男 and "2" sends 女; any other value, null included, sends a null
        // content.
        editUserInfo(view, R.id.tv_sex, 2) { when (it?.gender) { "1" -> "男"; "2" -> "女"; else -> null } }
        editUserInfo(view, R.id.tv_real_name, 3) { it?.realName }
        route(view, R.id.tv_my_order, "/mine/MyOrderActivity")
        route(view, R.id.tv_my_collect, "/mine/MyCollectActivity")
        route(view, R.id.tv_my_footprints, "/mine/MyFootprintsActivity")
        route(view, R.id.tv_income, "/mine/MyEarningsActivity")
        route(view, R.id.tv_invite, "/mine/InviteUserActivity")
        route(view, R.id.tv_gold_coin, "/mine/GoldCoinRecordNewListActivity")
        view.findViewById<View>(R.id.tv_withdraw).setOnClickListener {
            if (!LoginInfo.getInstance().isToLogin(mContext)) return@setOnClickListener
            val payPassword = BaseInfo.getInstance().userInfo?.payPassword
            // A payPassword that is null, empty or "0" counts as unset. For example, "0" opens the
            // dialog that offers SettingFundsPasswordActivity, while any other value goes straight
            // to WithdrawActivity.
            if (payPassword.isNullOrEmpty() || payPassword == "0") {
                AlertDialogBuilder(mContext).build().setTitle("温馨提示").setMessage("您当前尚未设置支付密码,是否去设置支付密码?")
                    .setCancel("", null).setConfirm("去设置") {
                        ARouter.getInstance().build("/mine/SettingFundsPasswordActivity").navigation()
                    }.show()
            } else {
                ARouter.getInstance().build("/mine/WithdrawActivity").navigation()
            }
        }
        view.findViewById<View>(R.id.tv_msg_setting).setOnClickListener {
            if (LoginInfo.getInstance().isToLogin(mContext)) MsgSettingActivityMine.start(mContext)
        }
    }

    /** The profile edit of that type (1 nickname, 2 sex, 3 real name), opened on the user's current value. */
    private fun editUserInfo(view: View, id: Int, type: Int, content: (UserInfo?) -> String?) {
        view.findViewById<View>(id).setOnClickListener {
            if (LoginInfo.getInstance().isToLogin(mContext)) {
                ARouter.getInstance().build("/mine/EditUserInfoActivity")
                    .withString("content", content(BaseInfo.getInstance().userInfo))
                    .withInt("type", type).navigation()
            }
        }
    }

    private fun route(view: View, id: Int, path: String) {
        view.findViewById<View>(id).setOnClickListener {
            if (LoginInfo.getInstance().isToLogin(mContext)) ARouter.getInstance().build(path).navigation()
        }
    }

    /** A logout (bus event 2, or 112 when the account is used elsewhere; the login is cleared first): the tab shows no user. */
    override fun registerEvent() {
        // Codes other than 2 and 112 are ignored. Events are observed on the main thread so that
        // showUser can touch views, and the subscription ends at ON_DESTROY.
        RxBus.getInstance().toObservable(RxBusEvent::class.java).observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, androidx.lifecycle.Lifecycle.Event.ON_DESTROY)))
            .subscribe { if (it.code == 2 || it.code == 112) showUser() }
    }

    /** A tool's turnUrl is jump JSON, opened as the app's other entries are. */
    private fun openTool(item: PersonDecorateBean?) {
        // A null item passes a null turnUrl on to ToActivityUtils.
        ToActivityUtils.toActivity(mActivity, item?.turnUrl, true)
    }

    /** The main screen's tab selection asks for it. */
    override fun onRefresh() = onFragmentResume()

    override fun onFragmentResume() {
        super.onFragmentResume()
        // When logged in, the presenter is asked for the user; otherwise showUser draws the
        // logged-out header without a request.
        if (LoginInfo.getInstance().isLogin()) {
            mPresenter?.getUserInfo()
        } else {
            showUser()
        }
    }

    private fun showUser() {
        // The view is null before onCreateView and after onDestroyView, so a call at those times
        // draws nothing.
        val root = view ?: return
        // A cached user is ignored once logged out, so every field falls back to its empty state.
        val userInfo = if (LoginInfo.getInstance().isLogin()) BaseInfo.getInstance().userInfo else null
        root.findViewById<TextView>(R.id.tv_nick_name).text = userInfo?.nickName ?: "点击登录"
        // userInvitation wins over invitation. A user with neither gets the prefix with nothing
        // after it, and a logged-out tab shows empty text.
        root.findViewById<TextView>(R.id.tv_invite_code).text =
            if (userInfo == null) "" else "邀请码：" + (userInfo.userInvitation ?: userInfo.invitation ?: "")
        // The account is in fen and shown through moneyFenToyuan; a missing user or account passes
        // "0".
        root.findViewById<TextView>(R.id.tv_balance).text = LocalStringUtils.moneyFenToyuan(userInfo?.account ?: "0")
        GlideImageUtil.loadUserHead(mContext, userInfo?.icon, root.findViewById<ImageView>(R.id.iv_head))
        // Only the logged-out state clears the commission figures here. A logged-in user keeps the
        // last figures until doIsComissionStatic is called again.
        if (userInfo == null) doIsComissionStatic(null)
    }

    override fun doIsUserInfo() {
        showUser()
        checkBindMobile()
    }

    /**
     * A user without a bound mobile is asked once to bind one; the show listener records that the
     * prompt was shown.
     */
    private fun checkBindMobile() {
        val userInfo = BaseInfo.getInstance().userInfo ?: return
        // The prompt is skipped when the user has a mobile, or when the flag is stored as true.
        // MineFragmentMobileBindDialogShowListener writes that flag on show, so the prompt appears
        // at most once while the flag stays stored.
        if (!userInfo.mobile.isNullOrEmpty() || SPUtils.get("USER_MOBILE_BIND_DIALOG", false) == true) return
        // The dialog is sized to the full screen width and height.
        val dialog = BindRemindDialog(mActivity, DisplayUtils.getScreenWidth(mActivity), DisplayUtils.getScreenHeight(mActivity))
        dialog.comDialogResultListener = object : BindRemindDialog.ComDialogResultListener {
            override fun onSure() {
                RouterManager.Mine.routerBindMobile()
            }

            // onCancel does nothing here.
            override fun onCancel() {
            }
        }
        dialog.setOnDialogShowListener(MineFragmentMobileBindDialogShowListener)
        dialog.setData(1, "您尚未绑定手机号，绑定后您方可提现余额", "绑定手机号")
        dialog.show()
    }

    override fun doIsComissionStatic(entity: ComissionStaticEntity?) {
        val root = view ?: return
        // Each amount is in fen. A null entity or field shows moneyFenToyuan of "0", which is how
        // showUser blanks them.
        root.findViewById<TextView>(R.id.tv_today_commission).text = LocalStringUtils.moneyFenToyuan(entity?.todayCommission ?: "0")
        root.findViewById<TextView>(R.id.tv_month_commission).text = LocalStringUtils.moneyFenToyuan(entity?.monthCommission ?: "0")
        root.findViewById<TextView>(R.id.tv_last_month_commission).text = LocalStringUtils.moneyFenToyuan(entity?.lastMonthCommission ?: "0")
    }

    /**
     * Only data is used, and type and personDecorateBean are ignored; the grid's data is replaced,
     * not appended to.
     */
    override fun doPersonToolsList(data: MutableList<PersonDecorateBean>?, type: Int, personDecorateBean: PersonDecorateBean?) {
        toolsAdapter.setNewData(data)
    }

    override fun cashMessageList(jsonToArrayList: ArrayList<CashMessageEntity>?, isNew: Boolean) {
        val tv = view?.findViewById<TextView>(R.id.tv_cash_message) ?: return
        // Only the first message is shown. A null or empty list hides the line and clears its
        // text.
        val first = jsonToArrayList?.firstOrNull()
        tv.visibility = if (first == null) View.GONE else View.VISIBLE
        tv.text = first?.content ?: ""
    }

    /**
     * The remaining MineContract callbacks are left empty, so their data never reaches this tab.
     */
    override fun doBannerList(list: List<BannerListEntity>?) {
    }

    override fun doNum(num: Int) {
    }

    override fun doTmallCouponGoods(data: List<TmallCouponListEntity>) {
    }

    override fun doWithdraw(entity: WithdrawEntity) {
    }

    override fun doShowExtraData(data: UserCommiExtraentity?) {
    }

    override fun doActivity(type: Int) {
    }

    override fun doFuLiList(list: List<BannerListEntity>?) {
    }

    override fun doUserMeal(entity: UserMealEntity?) {
    }

    override fun userTeacherResult(data: UserTeacherEntity?) {
    }

    override fun doCollectList(list: List<MallCollectEntity>) {
    }

    override fun doList(list: List<MallCollectEntity>?) {
    }

    override fun updateRedpacState(isShow: Boolean) {
    }

    /** The tools grid: an icon over a name. */
    inner class ToolsAdapter : BaseQuickAdapter<PersonDecorateBean, BaseViewHolder>(R.layout.mine_item_tools, null) {
        /**
         * Binds each tool's name and its center-cropped icon; clicks are handled by the listener
         * set in initView.
         */
        override fun convert(helper: BaseViewHolder, item: PersonDecorateBean) {
            helper.setText(R.id.tv_name, item.name)
            GlideImageUtil.loadCenterCropImage(mContext, item.icon, helper.getView<ImageView>(R.id.iv_icon))
        }
    }
}
