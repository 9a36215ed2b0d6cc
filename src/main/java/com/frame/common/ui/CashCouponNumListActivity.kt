/*
 * actionStart passes CashCouponNumParams as JSON in the params extra. initUIView parses it back
 * and asks ShareImageHelper for the coupons. The list callback is posted to the UI thread before
 * the adapter is filled, and an EmptyView stands in when the list is empty. Each row shows the
 * coupon name, the amount converted by moneyFenToyuanWOP and a use condition built from
 * useCondition. getShortLink from the view contract does nothing here.
 */
package com.frame.common.ui

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.goods.share.ShareImageHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.R
import com.frame.common.base.BaseAppActivity
import com.frame.common.contract.WebViewContract
import com.frame.common.entity.CashCouponNumParams
import com.frame.common.entity.UserCopItemEntity
import com.frame.common.presenter.WebViewPresenter
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.widget.EmptyView
import io.reactivex.functions.Consumer

/**
 * The subsidy coupons usable for one goods item (the goods in CashCouponNumParams).
 */
class CashCouponNumListActivity : BaseAppActivity<WebViewPresenter>(), WebViewContract.View {
    private val adapter = object : BaseQuickAdapter<UserCopItemEntity, BaseViewHolder>(R.layout.item_cash_coupon_num_list) {
        override fun convert(helper: BaseViewHolder, item: UserCopItemEntity) {
            helper.setText(R.id.tvCouponName, item.couponName)
            // The amount goes through moneyFenToyuanWOP, and the ¥ sign is put in front of the
            // result.
            helper.setText(R.id.tvCouponMoney, "¥${LocalStringUtils.moneyFenToyuanWOP(item.couponMoney)}")
            // A null, non-numeric or non-positive useCondition counts as no threshold. For
            // example, "0" or null shows the no-threshold text, while "500" is positive, so it is
            // converted and wrapped in the 满…元可用 text.
            helper.setText(R.id.tvUseCondition, if ((item.useCondition?.toDoubleOrNull() ?: 0.0) <= 0) "无门槛"
                else "满" + LocalStringUtils.moneyFenToyuanWOP(item.useCondition) + "元可用")
        }
    }

    override fun getActivityLayoutId(): Int = R.layout.activity_cash_coupon_num_list

    override fun initUIView() {
        super.initUIView()
        setTitleText("可用补贴券")
        val rv = findViewById<RecyclerView>(R.id.rvList)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        // The adapter shows this empty view whenever its list has no items.
        adapter.setEmptyView(EmptyView(this))
        // The extra is the JSON that actionStart wrote, so the parsed object is a new copy of the
        // caller's params.
        val params = GsonUtils.parseJSON(intent.getStringExtra(KEY_PARAMS), CashCouponNumParams::class.java)
        ShareImageHelper.getInstance().queryCashCouponNum(params, Consumer { list ->
            runOnUiThread { adapter.setNewData(list) }
        })
    }

    override fun getShortLink(shorlUrl: String?) {
    }

    override fun createPresenter(): WebViewPresenter = WebViewPresenter()

    companion object {
        private const val KEY_PARAMS = "params"

        @JvmStatic
        fun actionStart(context: Context?, params: CashCouponNumParams?) {
            // A null context returns without starting anything.
            context ?: return
            context.startActivity(Intent(context, CashCouponNumListActivity::class.java).putExtra(KEY_PARAMS, GsonUtils.toJSON(params)))
        }
    }
}
