/*
 * Shows the user's income for a chosen period (today, yesterday, this month or last month) as a
 * per-platform list plus four summary figures. The selected period is kept in dataType, which the
 * radio group listener, pull-to-refresh and the resume, unhide and visible-hint callbacks all pass
 * to the presenter's getDatas. The presenter answers through onDataSuccess or onDataFail, and both
 * stop the refresh animation. Money values are converted from fen to yuan for display. The
 * withdraw button opens either the withdrawal screen or pay-password setup, depending on the
 * cached user info.
 */
package com.app.mine.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.R
import com.app.mine.contract.MyEarningsContract
import com.app.mine.entity.IncomePlatEntity
import com.app.mine.entity.Map
import com.app.mine.entity.MyIncomeEntity
import com.app.mine.presenter.MyIncomePresenterImpl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.base.BaseFragment
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtils
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import app.ui.AlertDialogBuilder
import kotlinx.android.synthetic.main.activity_my_income_det.*

class MyIncomeDetFragment : BaseFragment<MyEarningsContract.MyIncomePresenter>(), MyEarningsContract.MyIncomeView {
    companion object {
        @JvmStatic
        fun newInstance(parentOrderType: Int): MyIncomeDetFragment {
            val fragment = MyIncomeDetFragment()
            val args = Bundle()
            args.putInt("CHAT_TYPE", parentOrderType)
            fragment.arguments = args
            return fragment
        }
    }

    // 1 = today, 2 = yesterday, 3 = this month, 4 = last month
    private var dataType: Int = 1

    // Binds one platform row. Rows at even adapter positions (0, 2, 4) get isSelected true and odd
    // ones false, so consecutive rows alternate state.
    inner class PlatformsItemAdapter : BaseQuickAdapter<IncomePlatEntity, BaseViewHolder>(R.layout.layout_platform_income_item, null) {
        override fun convert(helper: BaseViewHolder?, item: IncomePlatEntity?) {
            item?.let {
                helper?.setText(R.id.tv_item_plat, it.pltTypeName)
                helper?.setText(R.id.tv_num_1, it.buyNum)
                // Commission and reward are turned into strings and then converted from fen to
                // yuan.
                helper?.setText(R.id.tv_num_2, LocalStringUtils.moneyFenToyuan(it.commission.toString()))
                helper?.setText(R.id.tv_num_3, LocalStringUtils.moneyFenToyuan(it.reward.toString()))
                (helper?.getView<LinearLayout>(R.id.lly_root) as LinearLayout).isSelected = helper!!.adapterPosition % 2 == 0
            }
        }

    }

    private var mAdapter: PlatformsItemAdapter? = null

    override fun getFragmentLayoutId(): Int {
        return R.layout.activity_my_income_det
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        setTitleText("我的收益")
        arguments?.let {
            val actionStatus = it.getInt("CHAT_TYPE", 0)
            if (actionStatus == 1) {
                hideBack()
            }
        }
        // When ShapeUtils reports that a change is needed, all four period buttons are recolored
        // the same way.
        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeTvColor(rb_type_today, 5)
            ShapeUtils.changeTvColor(rb_type_yestoday, 5)
            ShapeUtils.changeTvColor(rb_type_this_month, 5)
            ShapeUtils.changeTvColor(rb_type_last_month, 5)
        }

        initVew()
    }

    private fun initVew() {
        rcy_data_list.layoutManager = LinearLayoutManager(mContext)
        mAdapter = PlatformsItemAdapter()
        rcy_data_list.adapter = mAdapter

        // Pull-to-refresh reloads the period that is currently selected, not always today.
        swipeLayout.setOnRefreshListener(OnRefreshListener {
            mPresenter.getDatas(dataType)
        })
        tv_withdraw.setOnClickListener {
            val info = BaseInfo.getInstance().userInfo
            // A pay password that is null, empty or "0" counts as unset. In that case a dialog
            // offers to open password setup instead of withdrawal.
            if (info?.payPassword.isNullOrEmpty() || info?.payPassword == "0") {
                AlertDialogBuilder(mContext).build().setTitle("温馨提示").setMessage("您当前尚未设置支付密码,是否去设置支付密码?").setCancel("", null).setConfirm("去设置") {
                    ARouter.getInstance().build("/mine/SettingFundsPasswordActivity").navigation()
                }.show()
            } else {
                ARouter.getInstance().build("/mine/WithdrawActivity").navigation()
            }
        }

        // Maps the checked button to a period code, and any unmatched id falls back to 1 (today).
        // dataType is assigned before the request, so later refreshes and showExtraDatas use the
        // new period.
        rg_type_check.setOnCheckedChangeListener { _, checkedId ->
            dataType = when (checkedId) {
                R.id.rb_type_this_month -> {
                    3
                }
                R.id.rb_type_last_month -> {
                    4
                }
                R.id.rb_type_yestoday -> {
                    2
                }
                else -> {
                    1
                }
            }
            mPresenter.getDatas(dataType)
        }

        // The first load asks for period 1, which matches dataType's initial value.
        mPresenter.getDatas(1)
    }

    override fun onResume() {
        super.onResume()
        val info = BaseInfo.getInstance().userInfo
        // The balance comes from the cached user info on every resume, not from the presenter
        // response.
        tv_income.text = LocalStringUtils.moneyFenToyuan(info.account)
    }

    override fun createPresenter(): MyIncomePresenterImpl {
        return MyIncomePresenterImpl()
    }

    override fun onDataFail() {
        swipeLayout?.finishRefresh()
    }

    // setNewData replaces the whole list rather than appending to it.
    override fun onDataSuccess(data: MyIncomeEntity) {
        mAdapter?.setNewData(data.list)
        swipeLayout?.finishRefresh()
        showExtraDatas(data.map)
    }

    private fun showExtraDatas(map: Map) {
        // showExtraDatas reads dataType when the response arrives. Period 4 shows the settled and
        // estimated commission fields, and every other period shows the user and team commission
        // fields. Reward and activity use the same fields in both branches.
        if (dataType == 4) {
            //上月预估
            tv_lable_1.text = "上月结算收益(元)"
            tv_lable_2.text = "上月预估返佣(元)"
            tv_lable_3.text = "上月预估奖励(元)"

            tv_self_buy_back_fee.text = LocalStringUtils.moneyFenToyuan(map.settleCommission.toString())
            tv_group_pre_back_fee.text = LocalStringUtils.moneyFenToyuan(map.comission.toString())
            tv_act_pre_reward.text = LocalStringUtils.moneyFenToyuan(map.reward.toString())
            tv_act_pre_reward_act.text = LocalStringUtils.moneyFenToyuan(map.activity.toString())
        } else {
            //非上月预估
            tv_lable_1.text = "订单预估返佣(元)"
            tv_lable_2.text = "团队预估返佣(元)"
            tv_lable_3.text = "订单预估奖励(元)"

            tv_self_buy_back_fee.text = LocalStringUtils.moneyFenToyuan(map.userComission.toString())
            tv_group_pre_back_fee.text = LocalStringUtils.moneyFenToyuan(map.teamComission.toString())
            tv_act_pre_reward.text = LocalStringUtils.moneyFenToyuan(map.reward.toString())
            tv_act_pre_reward_act.text = LocalStringUtils.moneyFenToyuan(map.activity.toString())

        }
    }

    // Refetches the current period whenever the base class reports that the fragment has resumed.
    override fun onFragmentResume() {
        super.onFragmentResume()
        mPresenter?.getDatas(dataType)
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reloads only when the fragment becomes shown again, not when it is hidden.
        if (!hidden) {
            mPresenter?.getDatas(dataType)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This reads the property rather than the parameter. After the super call the two hold the
        // same value.
        if (userVisibleHint) {
            mPresenter?.getDatas(dataType)
        }
    }

}
