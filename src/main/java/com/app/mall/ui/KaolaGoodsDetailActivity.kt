/*
 * Shows Kaola goods in two passes: first from the JSON extra, then from getGoodsInfo's answer
 * through goodsInfo, which overwrites the same views. transformSucc stores the converted link that
 * both the buy and copy actions read, and doIsCollect swaps the collect and uncollect buttons.
 * link is the only state shared across callbacks, and buy does nothing until it has arrived.
 */
package com.app.mall.ui

import com.app.mall.setGone
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.KaolaGoodsDetailContract
import com.app.mall.presenter.KaolaGoodsDetailPresenter
import com.app.mall.ui.adapter.DtkImageAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.KlGoodsListDataEntity
import com.frame.common.entity.KlGoodsListEntity
import com.frame.common.ui.WebViewActivity
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import java.lang.ref.WeakReference

/**
 * 商品详情(考拉海购): the page that "/mall/KaolaGoodsDetailActivity" opens with the goods id ("id") and the list row's
 * goods as JSON ("BOOLEAN_TYPE2", shown at once). Buy opens the user's converted link, share opens the Kaola share
 * page, the copy button copies the user's converted link once it has come, and the collect buttons collect or drop
 * the goods.
 */
@Route(path = "/mall/KaolaGoodsDetailActivity")
class KaolaGoodsDetailActivity : BaseAppActivity<KaolaGoodsDetailPresenter>(), KaolaGoodsDetailContract.View {
    /**
     * Injected by ARouter from the "id" extra and left empty when it is absent; even then it is
     * still passed to getGoodsInfo and to the collect calls.
     */
    @Autowired(name = "id")
    @JvmField
    var goodsId: String = ""

    private val mAdapter = DtkImageAdapter(null)
    /**
     * Set only by transformSucc, and null until then.
     */
    private var link: KlGoodsListEntity? = null

    override fun getActivityLayoutId(): Int = R.layout.mall_activity_goods_detail_plain

    override fun createPresenter(): KaolaGoodsDetailPresenter = KaolaGoodsDetailPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The list row's JSON lets the title and prices show before the network answer comes; a
        // row without a goods title is ignored.
        GsonUtils.parseJSON(intent?.getStringExtra("BOOLEAN_TYPE2"), KlGoodsListDataEntity::class.java)?.let {
            if (it.baseInfo?.goodsTitle?.isNotEmpty() == true) goodsInfo(it)
        }
        findViewById<RecyclerView>(R.id.rvListImg).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rvListImg).adapter = mAdapter
        findViewById<View>(R.id.flFinish).setOnClickListener { finish() }
        findViewById<View>(R.id.tvCopyLink).setOnClickListener {
            // The short share URL is preferred, else the full share URL.
            LocalStringUtils.copyText(mContext, link?.shortShareUrl ?: link?.shareUrl)
            showToast("复制链接成功")
        }
        // Codes 1 and 2 tell insertGoodsCollect to collect and to drop, in that order.
        findViewById<TextView>(R.id.tvCollect).setOnClickListener { mPresenter?.insertGoodsCollect(this, goodsId, 1) }
        findViewById<TextView>(R.id.tvUnCollect).setOnClickListener { mPresenter?.insertGoodsCollect(this, goodsId, 2) }
        findViewById<View>(R.id.llToApp).setOnClickListener {
            // Opens the page only for a logged-in user with a link already converted; otherwise
            // the tap goes no further than the login check.
            if (mPresenter?.checkUserLogin(this, true) == true && link != null)
                WebViewActivity.create(this, "商品详情", link?.shortShareUrl ?: link?.shareUrl)
        }
        findViewById<View>(R.id.llShare).setOnClickListener {
            if (mPresenter?.checkUserLogin(this, true) == true)
                MallRouterManager.routerToGoodsDetailShare(WeakReference(this), AppSkipGoodsDetailBean().apply {
                    pltType = MoneyCaltHelper.Platfroms.KL.platName
                    goodsIds = goodsId
                })
        }
        // The fetch starts after every listener is set.
        mPresenter?.getGoodsInfo(goodsId)
    }

    override fun goodsInfo(goodsInfo: KlGoodsListDataEntity?) {
        // A null answer keeps the goods preloaded from the extra.
        val goods = goodsInfo ?: return
        findViewById<TextView>(R.id.tvTitle).text = goods.baseInfo?.goodsTitle
        findViewById<TextView>(R.id.tvDiscountPrice).text = "¥" + (goods.priceInfo?.currentPrice ?: "")
        findViewById<TextView>(R.id.tvOldPrice).visibility = setGone(!goods.priceInfo?.marketPrice.isNullOrEmpty())
        // When marketPrice is empty, setGone hides the view, but the text is still set, for
        // example to "¥null".
        findViewById<TextView>(R.id.tvOldPrice).text = "¥" + goods.priceInfo?.marketPrice
        findViewById<TextView>(R.id.tvOldPrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        findViewById<TextView>(R.id.tvShare).text = "¥" + MoneyCaltHelper.getKlShareMoney(goods)
        // The images replace the adapter's list, and a null imageList passes null.
        mAdapter.setNewData(goods.baseInfo?.imageList?.toMutableList())
    }

    override fun doIsCollect(isCollect: Boolean) {
        findViewById<TextView>(R.id.tvUnCollect).visibility = setGone(isCollect)
        findViewById<TextView>(R.id.tvCollect).visibility = setGone(!isCollect)
    }

    override fun transformSucc(link: KlGoodsListEntity?) {
        this.link = link
        // The copy button shows only when one of the share URLs is non-empty, so a null link hides
        // it.
        findViewById<TextView>(R.id.tvCopyLink).visibility = setGone(!(link?.shortShareUrl ?: link?.shareUrl).isNullOrEmpty())
    }
}
