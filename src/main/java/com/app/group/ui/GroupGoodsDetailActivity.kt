/*
 * Shows one group goods, opened by route with its id in the "goodsId" extra. initUIView wires the
 * collect button and asks the presenter for the detail. getGoodsDetail keeps the result in goods
 * and fills in the picture, name, price and group rule. collectSucc updates goods and the button
 * text. The other View callbacks are empty here.
 */
package com.app.group.ui

import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.group.R
import com.app.group.contract.GroupGoodsDetailContract
import com.app.group.presenter.GroupGoodsDetailPresenter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.InviteShareSettingEntity
import com.frame.common.entity.LoginInfo
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.TeamCopItemEntity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils

/**
 * One group goods (extra "goodsId"): picture, name, group price, the group rule, and collecting.
 */
@Route(path = "/group/GroupGoodsDetailActivity")
class GroupGoodsDetailActivity : BaseAppActivity<GroupGoodsDetailPresenter>(), GroupGoodsDetailContract.View {

    private var goods: GroupGoodsListEntity? = null

    override fun getActivityLayoutId(): Int = R.layout.group_activity_goods_detail

    override fun createPresenter(): GroupGoodsDetailPresenter = GroupGoodsDetailPresenter()

    override fun initUIView() {
        super.initUIView()
        setTitleText("拼团详情")
        findViewById<TextView>(R.id.tv_collect).setOnClickListener {
            // A tap is ignored when LoginInfo.isToLogin returns false or no detail has arrived
            // yet. The current isCollect value picks the request: 1 sends uncollect, anything else
            // sends collect.
            if (!LoginInfo.getInstance().isToLogin(mContext)) return@setOnClickListener
            val item = goods ?: return@setOnClickListener
            if (item.isCollect == 1) mPresenter?.unCollectGoods(item.poolSn) else mPresenter?.collectGoods(item.poolSn)
        }
        mPresenter?.getGoodsDetail(intent.getStringExtra("goodsId"))
    }

    override fun getGoodsDetail(data: GroupGoodsListEntity?) {
        // A null detail returns early and leaves the previous goods and views as they were.
        goods = data ?: return
        // Only the first entry of the comma-separated detailImgs is shown. For example,
        // "a.jpg,b.jpg" loads a.jpg. A null detailImgs passes null to the loader.
        GlideImageUtil.loadCenterCropImage(mContext, data.detailImgs?.split(",")?.get(0), findViewById<ImageView>(R.id.ivCate))
        findViewById<TextView>(R.id.tvCateTitle).text = data.poolName ?: data.modelName
        // buyMoney is converted by LocalStringUtils.moneyFenToyuan and then prefixed with ¥.
        findViewById<TextView>(R.id.tvJtxxMoney).text = "¥" + LocalStringUtils.moneyFenToyuan(data.buyMoney)
        // Without ruleRemark the text is built from total and win; for example, total 5 and win 1
        // give "5人成团,1人拼中".
        findViewById<TextView>(R.id.tvRemind).text = data.ruleRemark ?: "${data.total}人成团,${data.win}人拼中"
        showCollect()
    }

    private fun showCollect() {
        findViewById<TextView>(R.id.tv_collect).text = if (goods?.isCollect == 1) "已收藏" else "收藏"
    }

    /**
     * type is 1 after collect and 0 after uncollect, matching the isCollect check in the click
     * handler.
     */
    override fun collectSucc(type: Int) {
        goods?.isCollect = type
        showCollect()
    }

    override fun doData(data: InviteShareSettingEntity?) {
    }

    override fun onDetDataSuccess(data: TeamCopItemEntity?) {
    }

    override fun getShortLink(url: String?) {
    }
}
