/*
 * Shows one kitteh-coin item fetched through KittehCoinDetailPresenter, and lets a user who passes
 * the login check join its draw with one ticket. initUIView reads the id extra, wires the join
 * button and calls loadDetail. It asks for the coin balance only when the user is logged in. The
 * presenter answers through getKittehCoinList and updateExchargeConfig. loadDetail is open so a
 * subclass can fetch a different record and reuse the same rendering.
 */
package com.app.module_kittehcoin.ui

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.module_kittehcoin.R
import com.app.module_kittehcoin.contract.KittehCoinDetailContract
import com.app.module_kittehcoin.entity.KittehWlEntity
import com.app.module_kittehcoin.presenter.KittehCoinDetailPresenter
import com.frame.common.entity.LoginInfo
import com.frame.core.entity.KittehListEntity
import com.frame.core.entity.UserInfo
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils

/**
 * One kitteh-coin item: picture, name, issue, tickets left and progress, the coins held and the
 * button that joins the draw with one ticket.
 */
@Route(path = "/Kitteh/KittehCoinDetailActivity")
open class KittehCoinDetailActivity : KittehCoinBaseActivity<KittehCoinDetailPresenter>(), KittehCoinDetailContract.View {

    /**
     * The item id from the "id" extra. Subclasses also read it.
     */
    protected var id: String? = null

    override fun getActivityLayoutId(): Int = R.layout.kitteh_activity_coin_detail

    override fun createPresenter(): KittehCoinDetailPresenter = KittehCoinDetailPresenter()

    override fun initUIView() {
        super.initUIView()
        setTitleText("喵币夺宝")
        id = intent.getStringExtra("id")
        findViewById<TextView>(R.id.tvKitteh).setOnClickListener {
            // The join runs only when isToLogin returns true. "1" is the ticket count sent.
            if (LoginInfo.getInstance().isToLogin(mContext)) mPresenter?.getKittenCoinInsert(id, "1")
        }
        loadDetail()
        if (LoginInfo.getInstance().isLogin()) mPresenter?.getExchargeConfig()
    }

    protected open fun loadDetail() {
        mPresenter?.getKittenCoinListDetail(id)
    }

    override fun getKittehCoinList(data: KittehListEntity?) {
        if (data == null) return
        // The first of the comma-separated detail image URLs is used as the picture.
        GlideImageUtil.loadCenterCropImage(mContext, data.detailImgs?.split(",")?.get(0), findViewById<ImageView>(R.id.iv_image))
        findViewById<TextView>(R.id.tvName).text = data.goldName
        findViewById<TextView>(R.id.tvNum).text = "本期期号:" + data.issueStr
        // Both counts are parsed from their string form, and a missing or non-numeric value counts
        // as 0.
        val total = data.total?.toString()?.toLongOrNull() ?: 0L
        val nowTotal = data.nowTotal?.toString()?.toLongOrNull() ?: 0L
        findViewById<TextView>(R.id.tvRemain).text = "还差" + (total - nowTotal) + "张夺宝券即可开奖"
        // The percentage is computed in Long before narrowing. For example, total 50 and nowTotal
        // 20 give 20*100/50 = 40. A zero total shows 0 instead of dividing by zero.
        findViewById<ProgressBar>(R.id.tvProgress).progress = if (total > 0) (nowTotal * 100 / total).toInt() else 0
        findViewById<TextView>(R.id.tvKitteh).apply {
            // Status 1 is the only state that enables the button and shows its coin cost. Any
            // other status disables it and shows the ended label.
            isEnabled = data.status == 1
            text = if (data.status == 1) LocalStringUtils.moneyFenToyuanWOP(data.goldCount.toString()) + "喵币夺宝" else "活动结束"
        }
    }

    /**
     * Both detail callbacks render the same way.
     */
    override fun getKittehCoinList2(data: KittehListEntity?) {
        getKittehCoinList(data)
    }

    override fun updateExchargeConfig(configEntity: UserInfo?) {
        // A null user or a null balance shows as 0.
        findViewById<TextView>(R.id.tv_coin).text =
            "喵币余额：" + LocalStringUtils.moneyFenToyuan((configEntity?.goldAccount ?: 0L).toString())
    }

    override fun getKittehWlInfo(data: KittehWlEntity?) {
    }

    override fun getKittehWl(kittehWlEntity: KittehWlEntity?) {
    }

    override fun getKittehWlUpdate() {
    }
}
