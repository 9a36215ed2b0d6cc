/*
 * Runs the withdrawal screen: the user picks a preset or custom amount, chooses a bound payout
 * account, and confirms through a fee dialog and then a PayDialog before the amount goes to the
 * presenter. initView runs once from onCreate and only wires views, while mPresenter.init() runs
 * on every onResume. Presenter callbacks (withdrawParms, showWithdrawPriceConfig,
 * onBindedAccountList, getKittehData, onWithdrawHistory) fill the views and set the fields
 * withdrawType, rate, entity, dataTypeBean and userHasBindedAccount. The withdraw click handler
 * then reads those fields, so its checks act on whatever the latest callbacks stored.
 */
package com.app.mine.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.R
import com.app.mine.contract.WithDrawNewContract
import com.app.mine.entity.ChoseWithdrawEntity
import com.app.mine.entity.KittehCoinCashEntity
import com.app.mine.entity.UserWithdrawTypeBean
import com.app.mine.entity.WithdrawEntity
import com.app.mine.entity.WithdrawPriceEntity
import com.app.mine.presenter.WithdrawNewPresenter
import com.app.mine.ui.adapter.ChosePriceAdapter
import com.app.mine.ui.adapter.KittehListCashAdapter
import com.app.mine.ui.dialog.UserChoseWithdrawDialog
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.BannerListEntity
import com.frame.common.ui.WebviewLoadRichDataActivity as WebviewLoadRichctivity
import com.frame.common.utils.umEvent
import com.frame.common.widget.ChargeRedPacketPayDialog
import com.frame.common.widget.CommonMsgDialog
import com.frame.common.widget.PayDialog
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.KittehListEntity
import com.frame.core.router.RouterManager
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.StatusBarUtil
import com.frame.core.utils.setFastClickInterceptListener
import com.frame.core.utils.setFastClickInterceptListeners

import app.dialog.MessageDialog
import app.ui.AlertDialogBuilder

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_with_draw_new.*

@Route(path = "/mine/WithdrawActivity")
class WithDrawNewActivity : BaseAppActivity<WithdrawNewPresenter>(), WithDrawNewContract.WithDrawNewView {
    override fun doBannerList(data: List<BannerListEntity>?) {
    }

    override fun getDialogPosition(): Int {
        return 9
    }

    override fun getDialogPositionType(): Int {
        return 1
    }

    // The transparent bar and text colour are applied after super, so they are the last status bar
    // settings made.
    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, false)
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_with_draw_new
    }

    override fun createPresenter(): WithdrawNewPresenter {
        return WithdrawNewPresenter()
    }

    // Created on first access in initView and reused by getKittehData, so every list update goes
    // to the adapter attached to rvList.
    private val adapters: KittehListCashAdapter by lazy {
        KittehListCashAdapter()
    }

    private fun initView() {
        setTitleText("提现")
        gdaView?.getData(null, 2)
        umEvent(this, "Event_Mine_Draw_Screen")
        rvList?.layoutManager = LinearLayoutManager(this)
        rvList?.adapter = adapters

        // priceAdapter is created here in onCreate, before mPresenter.init() runs in onResume, so
        // showWithdrawPriceConfig finds an adapter to fill rather than a null one.
        rcy_money_list.layoutManager = GridLayoutManager(this, 3)
        priceAdapter = ChosePriceAdapter()
        priceAdapter?.setOnItemClickListener { adapter, view, position ->
            priceAdapter?.selectedItem(position)
            // Selecting an item with moneyType 1 shows the custom amount input, and selecting any
            // other item hides it again.
            if (priceAdapter?.selectedPrice != null && 1 == priceAdapter?.selectedPrice!!.moneyType) {
                //自定义金额
                lly_input_num.visibility = View.VISIBLE
            } else
                lly_input_num.visibility = View.GONE

        }
        rcy_money_list.adapter = priceAdapter

        mPresenter?.getMarqueeData(this, marquee, "5")
        mPresenter?.selectSlideshowList()


        lly_chose_other_account.setOnClickListener {
            // This branch also runs when dataTypeBean is still null. It goes straight to the
            // binding screen, but only if the phone check passes, and never opens the chooser.
            if (LocalStringUtils.isEmpty(dataTypeBean?.alipayAccount) && LocalStringUtils.isEmpty(dataTypeBean?.wxOpenId)) {
                //设置绑定账号
                if (checkUserBindPhone())
                    BindWithdrawActivity.statBindActivity(mContext, dataTypeBean?.extractType)
                return@setOnClickListener
            }
            UserChoseWithdrawDialog(this@WithDrawNewActivity)
                .fillDatas(dataTypeBean)
                .setItemSelectorConsumer(Consumer {
                    //选择
                    if (it.curChoseType == -1) {
                        if (checkUserBindPhone())
                            BindWithdrawActivity.statBindActivity(mContext, dataTypeBean?.extractType)
                        return@Consumer
                    }
                    // Reuses the presenter callback, so a manual choice updates the icon, the
                    // name, dataTypeBean and userHasBindedAccount the same way a server result
                    // does.
                    onBindedAccountList(it)
                }).show()
        }
        // Checks run in this order and each failure stops with a toast or dialog: amount source,
        // empty amount, bound account, positive amount, phone binding, balance, payment password.
        tv_withdraw.setOnClickListener {
            val amount: String
            // withdrawType 1 comes from restrictType 1, where the preset list is hidden, so only
            // typed input counts.
            if (withdrawType == 1) {
                amount = et_input_num.text.toString()
            } else {
                val selectedPrice = priceAdapter?.selectedPrice
                if (selectedPrice == null) {
                    showToast("请确认提现金额")
                    return@setOnClickListener
                }

                // moneyType 0 is a preset whose price is used directly; any other selection reads
                // the typed amount.
                if (selectedPrice.moneyType == 0) {
                    amount = selectedPrice.price
                } else {
                    amount = et_input_num.text.toString()
                }
            }
            if (amount.isEmpty()) {
                showToast("请输入提现金额")
                return@setOnClickListener
            }
            if (!userHasBindedAccount) {
                showToast("请添加提现账号")
                return@setOnClickListener
            }

            // Values such as "0" or "0.00" are rejected here; the minimum and maximum limits are
            // not checked in this handler.
            if (amount.toDouble() <= 0) {
                showToast("提现金额不可以少于0.01元")
                return@setOnClickListener
            }
            if (!checkUserBindPhone()) return@setOnClickListener
            val userInfo = BaseInfo.getInstance().userInfo
            // The amount is scaled by 100 and rounded before comparing with account, e.g. "12.345"
            // gives 1234.5, rounded to 1235, which fails against an account of 1234.
            if (Math.round(amount.toDouble() * 100) > userInfo.account.toInt()) {
                showToast("余额不足")
                return@setOnClickListener
            }

            val payPassword = userInfo.payPassword
            // A null password or "0" is treated as unset. The user is offered the setup screen and
            // no withdrawal is submitted.
            if (payPassword == null || payPassword == "0") {
                AlertDialogBuilder(mContext).build()
                    .setTitle(getString(R.string.str_message))
                    .setMessage(getString(R.string.whether_to_set_payment_password))
                    .setCancel("", null)
                    .setConfirm(getString(R.string.to_set)) { ARouter.getInstance().build("/mine/SettingFundsPasswordActivity").navigation() }.show()
                return@setOnClickListener
            }

            // The fee dialog shows the amount with rate from withdrawParms. Only after it is
            // confirmed does PayDialog open, and its result is passed on with the chosen account
            // type, which defaults to 2 when no account info has arrived.
            ChargeRedPacketPayDialog.showWithLabels(supportFragmentManager, rate, amount, "申请提现金额,手续费,入账金额").setOnClick {
                PayDialog.newInstance(supportFragmentManager).setOnClick { update ->
                    mPresenter?.insertExtractCash(amount, update, dataTypeBean?.curChoseType ?: 2)
                }
            }


        }


        tv_all.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val userInfo = BaseInfo.getInstance().userInfo
                // This only fills the text field and does not change the grid selection, so with a
                // moneyType 0 preset selected the preset price is still what gets submitted.
                et_input_num.setText(LocalStringUtils.moneyFenToyuan(userInfo.account))
            }
        })

        adapters.setOnItemClickListener { adapter, view, position ->
            val item = adapters.getItem(position) as KittehListEntity?
            if (item != null)
                // The item id is passed as a string extra to the detail route.
                ARouter.getInstance().build("/Kitteh/KittehCoinDetailActivity").withString("id", item.id.toString()).navigation()
        }

        // Does nothing until withdrawParms has stored entity, or when its remark is null;
        // iv_draw_tips_right below opens the same page.
        tvDraw?.setFastClickInterceptListeners { entity?.let {
            it.remark?.let { remark -> WebviewLoadRichctivity.startAct(this, "提现说明", remark) }
        } }
        iv_draw_title_right?.setFastClickInterceptListeners { ARouter.getInstance().build("/mine/WithdrawRecordActivity").navigation() }
        iv_draw_tips_right?.setFastClickInterceptListeners { entity?.let {
            it.remark?.let { remark -> WebviewLoadRichctivity.startAct(this, "提现说明", remark) }
        } }

        tv_user_banance_can_2?.setOnClickListener {
            // Shows cashContent in a dialog as wide as the screen; nothing opens while entity or
            // cashContent is null.
            entity?.cashContent?.let { CommonMsgDialog(mContext, DisplayUtils.getScreenWidth(mContext)).fillDatas(7, it, "溫馨提示").show() }
        }
    }

    //判断用户是否绑定手机
    fun checkUserBindPhone(): Boolean {
        val userInfo = BaseInfo.getInstance().userInfo
        // Returns false after showing the bind prompt, and every caller stops its action on false;
        // routing to binding happens only if the user confirms.
        if (!userInfo.chedkUserPhoneBinded()) {
            MessageDialog.MessageDialogBuilder(mContext).setTitle2("温馨提示").setContent2("请先绑定手机号方可提现").setShowCancel(true).setSureText("去绑定").setCancelText("取消").setResultListener(object : MessageDialog.MessageDialogBuilder.MessageDialogResultListener {
                override fun onSure() {
                    RouterManager.Mine.routerBindMobile()
                }

                override fun onCancle() {
                }

            }).build().show()
            return false
        } else
            return true
    }

    // Copied from restrictType in showWithdrawPriceConfig; only the value 1 changes where the
    // amount is read from.
    var withdrawType = 0
    // Stays false until onBindedAccountList finds an Alipay account or a WeChat open id, and is
    // reset to false when neither is present.
    var userHasBindedAccount = false
    // Holds the charge string from withdrawParms and stays empty until that callback arrives.
    var rate = ""
    var dataTypeBean: UserWithdrawTypeBean? = null
    override fun onWithdrawHistory(thisMonthSettleMoney: String?, lastMonthSettleMoney: String?, noSettleMoney: String?, activitySettleMoney: String?) {
        // Each value is converted with moneyFenToyuanWOP before being placed into its string
        // resource template.
        tv_month_settle.text = String.format(getString(R.string.str_month_settle), LocalStringUtils.moneyFenToyuanWOP(thisMonthSettleMoney))
        tv_last_month_settle.text = String.format(getString(R.string.str_last_month_settle), LocalStringUtils.moneyFenToyuanWOP(lastMonthSettleMoney))
        tv_un_settle.text = String.format(getString(R.string.str_un_month_settle), LocalStringUtils.moneyFenToyuanWOP(noSettleMoney))
        tv_un_settle_activity.text = String.format(getString(R.string.str_un_activity_settle), LocalStringUtils.moneyFenToyuanWOP(activitySettleMoney))
    }

    var priceAdapter: ChosePriceAdapter? = null
    override fun showWithdrawPriceConfig(restrict: WithdrawPriceEntity?) {
        // A null config only shows a toast; the grid and input keep whatever visibility they
        // already had.
        if (restrict == null) {
            showToast("提现配置异常，请联系管理员")
            return
        }
        // The grid is shown first, then type 1 hides it in favour of the input and type 3 hides
        // the input. Other types leave the input as item clicks last set it.
        rcy_money_list.visibility = View.VISIBLE
        withdrawType = restrict.restrictType
        if (restrict.restrictType == 1) {
            rcy_money_list.visibility = View.GONE
            lly_input_num.visibility = View.VISIBLE
        }
        if (restrict.restrictType == 3)
            lly_input_num.visibility = View.GONE

        // An empty fixedCash leaves the grid data unchanged. "10,50,100" becomes three preset
        // entries, plus one custom entry when restrictType is below 3, giving four.
        if (!TextUtils.isEmpty(restrict.fixedCash)) {
            val dataList = ArrayList<ChoseWithdrawEntity>()
            if (restrict.fixedCash.contains(",")) {
                val split = restrict.fixedCash.split(",")
                for (i in split.indices) {
                    dataList.add(ChoseWithdrawEntity.createstaticPriceEntity(split[i]))
                }
            } else {
                dataList.add(ChoseWithdrawEntity.createstaticPriceEntity(restrict.fixedCash))
            }
            if (restrict.restrictType < 3) {
                dataList.add(ChoseWithdrawEntity.createDiyPriceEntity())
            }
            priceAdapter?.setNewData(dataList)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }


    override fun onResume() {
        super.onResume()
        mPresenter?.init()
    }

    @SuppressLint("SetTextI18n")
    override fun withdrawParms(dataParm: WithdrawEntity) {
        // entity is stored before validation, so the remark links work even when an empty charge
        // closes the screen just below.
        entity = dataParm
        if (TextUtils.isEmpty(dataParm.charge)) {
            showToast("提现配置异常，请联系管理员")
            finishActivity()
            return
        }
        rate = if (dataParm.charge != null) dataParm.charge else "0"
        // Each clause ends with a full-width comma and the last one is cut off. For example sumMin
        // "10", sumMax "0" and charge "0.6" give "满10元可提现，手续费0.6%".
        val rules = StringBuffer()
        if (dataParm.sumMin.toDouble() > 0) {
            rules.append("满" + dataParm.sumMin + "元可提现，")
        }
        if (dataParm.sumMax.toDouble() > 0) {
            rules.append("单次最多申请提现${dataParm.sumMax}元，")
        }
        if (dataParm.charge != null && LocalStringUtils.stringToDouble(dataParm.charge) > 0) {
            rules.append("手续费" + dataParm.charge + "%" + "，")
        }
        tv_withdraw_parms.text = if (rules.isNotEmpty()) rules.substring(0, rules.lastIndex) else ""

        // A missing or non-numeric settleTimes counts as 0 and hides both cash account labels.
        val settleTimes = dataParm.settleTimes?.toDoubleOrNull() ?: 0.0
        if (settleTimes > 0) {
            tv_user_banance_can.text = LocalStringUtils.moneyFenToyuanWOP(dataParm.cashAccount.toString())
            tv_user_banance_can?.visibility = View.VISIBLE
            tv_user_banance_can_2?.visibility = View.VISIBLE
        } else {
            tv_user_banance_can?.visibility = View.GONE
            tv_user_banance_can_2?.visibility = View.GONE
        }
        tv_user_banance.text = LocalStringUtils.moneyFenToyuanWOP(dataParm.userBalance.toString())
        if (LocalStringUtils.isEmpty(rules.toString())) {
            tv_withdraw_parms.visibility = View.GONE
        } else
            tv_withdraw_parms.visibility = View.VISIBLE
        val sumMin = dataParm.sumMin?.toDoubleOrNull() ?: 0.0
        // The hint shows both limits when both are positive, otherwise the single positive limit,
        // and "0.00" when neither is set.
        val value = if (sumMin > 0 && (dataParm.sumMax?.toDoubleOrNull() ?: 0.0) > 0) {
            "单笔最低提现" + LocalStringUtils.moneyWOP(dataParm.sumMin) + "元，最高" + LocalStringUtils.moneyWOP(dataParm.sumMax) + "元"
        } else {
            if ((dataParm.sumMin?.toDoubleOrNull() ?: 0.0) > 0) {
                "单笔最低提现" + LocalStringUtils.moneyWOP(dataParm.sumMin) + "元"
            } else if ((dataParm.sumMax?.toDoubleOrNull() ?: 0.0) > 0) {
                "单笔最高提现" + LocalStringUtils.moneyWOP(dataParm.sumMax) + "元"
            } else
                "0.00"
        }
        et_input_num?.setHint(value)
        // Runs on every config load, which follows each onResume, so a typed amount is cleared
        // when the user returns to the screen.
        et_input_num.setText("")
        tvMore?.setFastClickInterceptListener { }

    }

    private var entity: WithdrawEntity? = null
    override fun getKittehData(data: KittehCoinCashEntity?) {
        // The list, its title and the more link are shown only for non-empty data, and the title
        // only when name is not empty.
        if (data != null && !data.data.isNullOrEmpty()) {
            tvTaskName?.visibility = if (data.name?.isNotEmpty() == true) View.VISIBLE else View.GONE
            tvTaskName?.text = data.name
            rvList?.visibility = View.VISIBLE
            tvMore?.visibility = View.VISIBLE
            adapters.setNewData(data.data)
        } else {
            rvList?.visibility = View.GONE
            tvMore?.visibility = View.GONE
            tvTaskName?.visibility = View.GONE
        }
    }


    override fun onBindedAccountList(dataBean: UserWithdrawTypeBean) {
        dataTypeBean = dataBean
        userHasBindedAccount = true
        // The account shown is picked in this order: WeChat when curChoseType is 1 and wxOpenId
        // exists, then Alipay, then WeChat. For example curChoseType 2 with both accounts shows
        // Alipay. dataTypeBean keeps its curChoseType either way.
        if (dataBean.curChoseType == 1 && !LocalStringUtils.isEmpty(dataBean.wxOpenId)) {
            iv_withdraw_type.setImageResource(R.mipmap.ic_wx_bind)
            tv_withdraw_account.text = dataBean.wxName.toString()
        } else if (!LocalStringUtils.isEmpty(dataBean.alipayAccount)) {
            iv_withdraw_type.setImageResource(R.mipmap.ic_ali_bind)
            tv_withdraw_account.text = dataBean.alipayName.toString()
        } else if (!LocalStringUtils.isEmpty(dataBean.wxOpenId)) {
            iv_withdraw_type.setImageResource(R.mipmap.ic_wx_bind)
            tv_withdraw_account.text = dataBean.wxName.toString()
        } else {
            // With neither account present the screen shows the add-account state, and submitting
            // is blocked by the userHasBindedAccount check.
            userHasBindedAccount = false
            iv_withdraw_type.setImageResource(R.mipmap.ic_withdraw_add_account)
            tv_withdraw_account.text = "添加账号"
        }


    }
}
