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
import com.app.mall.contract.JdShopGoodsDetailContract
import com.app.mall.presenter.JdShopGoodsDetailPresenter
import com.app.mall.ui.adapter.JdImageAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.DtkPriceHistoryBean
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.HistoryPriceView
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.widget.htmltext.HtmlTextView
import java.lang.ref.WeakReference

/**
 * 商品详情(京东): the page that "/mall/JdShopGoodsDetailActivity" opens with the sku id ("id"), the list row's
 * goods as JSON ("BOOLEAN_TYPE2", shown at once) and whether it came from a search ("BOOLEAN_TYPE").
 * Buy opens JD, share opens the JD share page, and the collect buttons collect or drop the goods. The goods'
 * pictures, its detail pictures (or the detail HTML when no pictures come), its price history and, for a logged-in
 * user, the copy of the promotion link show as the presenter hands them over.
 */
@Route(path = "/mall/JdShopGoodsDetailActivity")
class JdShopGoodsDetailActivity : BaseAppActivity<JdShopGoodsDetailPresenter>(), JdShopGoodsDetailContract.View {
    @Autowired(name = "BOOLEAN_TYPE")
    @JvmField
    var isFromSearch: Boolean = false

    @Autowired(name = "id")
    @JvmField
    var goodsId: String = ""

    private val mAdapter = JdImageAdapter(null)
    private val mDetAdapter = JdImageAdapter(null)
    private var couponUrl: String? = null
    private var goodsLink: String? = null

    override fun getActivityLayoutId(): Int = R.layout.mall_activity_goods_detail_plain

    override fun createPresenter(): JdShopGoodsDetailPresenter = JdShopGoodsDetailPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GsonUtils.parseJSON(intent?.getStringExtra("BOOLEAN_TYPE2"), JdGoodsEntity::class.java)?.let {
            if (it.skuName?.isNotEmpty() == true) doGoodsDetail(it)
        }
        findViewById<RecyclerView>(R.id.rvListImg).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rvListImg).adapter = mAdapter
        findViewById<RecyclerView>(R.id.rvDetImgList).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rvDetImgList).adapter = mDetAdapter
        findViewById<View>(R.id.tvCopyLink).setOnClickListener {
            LocalStringUtils.copyText(mContext, goodsLink)
            showToast("复制链接成功")
        }
        findViewById<View>(R.id.flFinish).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvCollect).setOnClickListener { mPresenter?.insertGoodsCollect(this, goodsId, 1) }
        findViewById<TextView>(R.id.tvUnCollect).setOnClickListener { mPresenter?.insertGoodsCollect(this, goodsId, 2) }
        findViewById<View>(R.id.llToApp).setOnClickListener {
            if (goodsId.isNotEmpty()) mPresenter?.getToThirdApp(mActivity, goodsId, couponUrl, 1, false)
        }
        findViewById<View>(R.id.llShare).setOnClickListener {
            if (mPresenter?.checkUserLogin(this, true) == true)
                MallRouterManager.routerToGoodsDetailShare(WeakReference(this), AppSkipGoodsDetailBean().apply {
                    pltType = MoneyCaltHelper.Platfroms.JD.platName
                    goodsIds = goodsId
                })
        }
        mPresenter?.getGoodsListSearch(goodsId, mActivity, isFromSearch)
    }

    override fun doGoodsDetail(entity: JdGoodsEntity) {
        findViewById<TextView>(R.id.tvTitle).text = entity.skuName
        findViewById<TextView>(R.id.tvDiscountPrice).text = "¥" + (entity.priceInfo?.lowestCouponPrice ?: entity.priceInfo?.lowestPrice ?: "")
        findViewById<TextView>(R.id.tvShare).text = "¥" + MoneyCaltHelper.getJdShareMoney(entity)
        // The best coupon (else the first) and the struck 京东价, as the JD list rows show them.
        val coupon = entity.couponInfo?.couponList?.let { list -> list.firstOrNull { "1" == it.isBest } ?: list.firstOrNull() }
        couponUrl = coupon?.link ?: couponUrl
        findViewById<TextView>(R.id.tvTicketMoneys).visibility = setGone(!coupon?.discount.isNullOrEmpty())
        findViewById<TextView>(R.id.tvTicketMoneys).text = "券 ¥" + coupon?.discount
        findViewById<TextView>(R.id.tvOldPrice).visibility = setGone(!entity.priceInfo?.lowestPrice.isNullOrEmpty())
        findViewById<TextView>(R.id.tvOldPrice).text = "京东价¥" + entity.priceInfo?.lowestPrice
        findViewById<TextView>(R.id.tvOldPrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
    }

    override fun doImgList(list: List<JdGoodsEntity>?) {
        mAdapter.setNewData(list?.toMutableList())
    }

    override fun doIsCollect(isCollect: Boolean) {
        findViewById<TextView>(R.id.tvUnCollect).visibility = setGone(isCollect)
        findViewById<TextView>(R.id.tvCollect).visibility = setGone(!isCollect)
    }

    /** The detail as HTML, shown only where no detail pictures came. */
    override fun doImg(str: String?) {
        if (str.isNullOrEmpty() || mDetAdapter.data.isNotEmpty()) return
        findViewById<HtmlTextView>(R.id.tvHtmlText).visibility = View.VISIBLE
        findViewById<HtmlTextView>(R.id.tvHtmlText).setHtmlText(str)
    }

    override fun doDetImgList(list: List<JdGoodsEntity>?) {
        findViewById<TextView>(R.id.tvDetTitle).visibility = setGone(!list.isNullOrEmpty())
        mDetAdapter.setNewData(list?.toMutableList())
    }

    /** The user's promotion link: the copy button shows once it has come. */
    override fun doGoodsToUrl(entity: JdGoodsEntity) {
        goodsLink = entity.shortURL.takeUnless { it.isNullOrEmpty() } ?: entity.clickURL
        findViewById<TextView>(R.id.tvCopyLink).visibility = setGone(!goodsLink.isNullOrEmpty())
    }

    override fun dtkPriceHistoryList(data: DtkPriceHistoryBean?) {
        findViewById<HistoryPriceView>(R.id.chain).setData(data?.historicalPrice, false)
    }
}
