/*
 * Lists the user's subsidy orders page by page through TenBillionDetailPresenter, using the "id"
 * extra, and results come back through getTenBillionList into the base list handling. Tapping an
 * entry that has a sendUrl hands it to ShareImageHelper with the TAOBAO platform and a
 * TenBillionItemClick. The other contract callbacks have empty bodies here.
 */
package com.app.mall.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.TenBillionDetailContract
import com.app.mall.entity.TenBillionActivityEntity
import com.app.mall.presenter.TenBillionDetailPresenter
import com.app.mall.ui.adapter.TenBillionHistoryAdapter
import com.frame.common.base.BaseAppListActivity
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.TenBillionListEntity

import app.goods.share.ShareImageHelper

/**
 *  用途: 购买历史
 */
@Route(path = "/mall/TenBillionHistoryActivity")
class TenBillionHistoryActivity : BaseAppListActivity<TenBillionListEntity, TenBillionHistoryAdapter, TenBillionDetailPresenter>(), TenBillionDetailContract.View {

    var id: String? = null


    override fun createPresenter() = TenBillionDetailPresenter()

    override fun getActivityLayoutId(): Int = R.layout.activity_free_history_list

    override fun initManager() {
    }

    override fun getAdapter() = TenBillionHistoryAdapter()

    override fun getData() {
        // The id is read from the intent again on each page request, and it is passed on as null
        // when the extra is missing.
        id = intent.getStringExtra("id")
        mPresenter.getTenBillionGoodsList(pageIndex, id)
    }

    override fun getTenBillionList(list: MutableList<TenBillionListEntity>?) {
        // doSucNew adds the page's rows to the adapter through the base list activity.
        doSucNew(list)
    }


    override fun itemClick(baseQuickAdapter: TenBillionHistoryAdapter?, view: View?, position: Int) {
        val item = baseQuickAdapter?.getItem(position)

        if (item != null) {
            // Entries with a null or empty sendUrl ignore the tap.
            if (item.sendUrl.isNullOrEmpty())
                return

            // ShareImageHelper gets the platform and a TenBillionItemClick built from this
            // activity and the tapped item.
            ShareImageHelper.getInstance().showLoadingThen(this@TenBillionHistoryActivity, MoneyCaltHelper.Platfroms.TAOBAO, TenBillionItemClick(this@TenBillionHistoryActivity, item))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (findViewById<View>(R.id.tv_title) as? TextView)?.apply {
            text = "我的补贴订单"
        }
    }

    /**
     * This and the callbacks below have no work to do on this screen.
     */
    override fun getShortLink(s: String?) {
    }

    override fun doSuccess(data: String?, type: Int, isShare: Boolean?) {
    }

    override fun doGoodsDetail(data: HdkGoodsEntity?) {
    }

    override fun doBannerList(list: MutableList<DtkGoodsDetailEntity>?) {
    }

    override fun doImgList(list: MutableList<DtkGoodsDetailEntity>?) {
    }

    override fun doGoodsDetail2(data: DtkGoodsDetailEntity?) {
    }

    override fun getTenBillionActivity(data: TenBillionActivityEntity?) {
    }
}
