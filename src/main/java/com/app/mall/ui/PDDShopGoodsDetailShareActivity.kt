/*
 * Fills a share page for a PDD goods item by asking the presenter for the goods detail and copying
 * its title, prices, commission and short link into the inherited superEntity and share texts.
 * Detail arrives either through the contract callbacks or through an RxBus event with code 1337,
 * whose JSON is parsed and routed into doGoodsDetail and the banner images. Each time a field set
 * changes, shareContentShow re-renders the share content. The event subscription lives until
 * ON_DESTROY.
 */
package com.app.mall.ui

import com.app.mall.setGone
import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.goods.share.ShareImageHelper
import app.ui.TipDialog
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mall.R
import com.app.mall.contract.PddShopGoodsDetailContract
import com.app.mall.presenter.PddShopGoodsDetailPresenter
import com.app.mall.ui.adapter.ShareImageAdapter
import com.app.mall.ui.adapter.ShareTypeAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.entity.SuperChainEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.ad.TTAdManagerHolder
import com.frame.core.base.BaseApp
import com.frame.core.common.RxBus
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.RuleTipEntity
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.SDCardPaths
import com.frame.core.utils.ShapeUtils
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.ToastUtil
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 *商品分享(拼多多)
 */
@Route(path = "/mall/PDDShopGoodsDetailShareActivity")
class PDDShopGoodsDetailShareActivity : GoodsShareImagesActivity<PddShopGoodsDetailPresenter>(), PddShopGoodsDetailContract.View {
    /**
     * Last goods passed to doGoodsDetail; its coupon and group price are read back while building
     * the prices.
     */
    private var entity: PddGoodsEntity? = null

    override fun createPresenter(): PddShopGoodsDetailPresenter {
        return PddShopGoodsDetailPresenter()
    }


    override fun loadGoods() {
        mPresenter?.apply {
            // goodsId comes from the base activity and the third argument is always false here;
            // the result returns through the contract callbacks.
            getShopDetail(mActivity, goodsId, false)
        }
    }

    override fun updateShareTimes() {
        mPresenter?.updateShareTimes()
    }

    @SuppressLint("SetTextI18n")
    override fun registerEvent() {
        // Events are handled on the main thread and the subscription is disposed at ON_DESTROY, so
        // the consumer stops touching views once the activity is destroyed.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable<RxBusEvent<*>>(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(Consumer { event ->
                    if (event.code == 15) {
                        TipDialog(this@PDDShopGoodsDetailShareActivity).build().show()
                    } else if (event.code == 1337) {
                        var data = event.data
                        // A payload that is not a String becomes "", so the JSON parser always
                        // receives a string.
                        data = if (data is String) data else ""
                        var platform = event.data1
                        platform = if (platform is String) platform else ""
                        // Events tagged with any other platform name are dropped; return@Consumer
                        // leaves only this event, not the subscription.
                        if (platform != MoneyCaltHelper.Platfroms.PDD.platName) return@Consumer
                        val entityDetail: PddGoodsEntity? = GsonUtils.parseJSON<PddGoodsEntity>(data, PddGoodsEntity::class.java)
                        try {
                            // Only the first goods detail is used; an empty list makes get(0)
                            // throw, which the catch below prints and swallows.
                            entityDetail?.goods_detail_response?.goods_details?.get(0)?.let {
                                doGoodsDetail(it)
                                if (!it.goods_gallery_urls.isNullOrEmpty()) {
                                    val temp = mutableListOf<PddGoodsEntity>()
                                    it.goods_gallery_urls?.forEach {
                                        temp.add(PddGoodsEntity().apply {
                                            img = it
                                        })
                                    }
                                    // Only the first video URL goes to the banner; without one,
                                    // null is passed.
                                    if (!entityDetail?.video_urls.isNullOrEmpty()) {
                                        doBannerList(temp, entityDetail?.video_urls?.get(0))
                                    } else {
                                        doBannerList(temp, null)
                                    }
                                    // Builds one HTML img tag per gallery URL, each mapped through
                                    // GlideImageUtil.getNewImagePath, and hands the markup to
                                    // doImg.
                                    var builder = StringBuffer()
                                    it.apply {
                                        goods_gallery_urls?.forEach {
                                            builder.append("<img src=\"${GlideImageUtil.getNewImagePath(it)}\"/>")
                                        }
                                    }
                                    doImg(builder.toString())
                                }

                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                })
    }


    @SuppressLint("SetTextI18n")
    override fun doGoodsDetail(goodsEntity: PddGoodsEntity) {
        entity = goodsEntity
        superEntity.title = goodsEntity.goods_name ?: ""
        // Stays 0.0 when coupon_discount is null, which sends the method into the no-coupon
        // branch.
        var discountPrice = 0.0
        entity?.coupon_discount?.let {
            discountPrice = it.toDouble() / 100
        }

        // The commission shown here is computed again for shareText3 with the same goods.
        findViewById<TextView>(R.id.tvCommission).text = "预估佣金¥${MoneyCaltHelper.getPddShareMoney(goodsEntity)},分享后不要忘记粘贴分享文案！"

        shareText3 = MoneyCaltHelper.getPddShareMoney(goodsEntity)
        // Example: coupon_discount "500" and min_group_price "1990" give a coupon of 5.00, a price
        // of 14.90 and an old price of 19.90. A coupon that is empty or formats to "0.00" makes
        // price equal the old price. If min_group_price is null there, oldPrice keeps its previous
        // value.
        if (entity?.coupon_discount.isNullOrEmpty() || String.format("%.2f", discountPrice) == "0.00") {
            //兼容 券后为0的
            goodsEntity.min_group_price?.let { price ->
                superEntity.oldPrice = String.format("%.2f", price.toDouble() / 100)
            }
            superEntity.price = superEntity.oldPrice
        } else {
            entity?.coupon_discount?.let {
                discountPrice = it.toDouble() / 100
                // Formats to three decimals and then drops the last character, leaving two
                // decimals.
                superEntity.couponPrice = String.format("%.3f", it.toDouble() / 100).let { formatted ->
                    formatted.substring(0, formatted.length - 1)
                }
            }
            // Subtracts the coupon, scaled back by 100, from the group price before dividing by
            // 100 for display.
            entity?.min_group_price?.let { price ->
                superEntity.price = String.format("%.2f", (price.toDouble() - discountPrice * 100) / 100)
                superEntity.oldPrice = String.format("%.3f", price.toDouble() / 100).let { formatted ->
                    formatted.substring(0, formatted.length - 1)
                }
            }
        }
        // Label and platform are fixed for this screen, whatever the goods data says.
        superEntity.type = "拼多多"
        superEntity.platfroms = MoneyCaltHelper.Platfroms.PDD

        // Runs after all price fields are set, so the rendered text uses the new values.
        shareContentShow()

        //统计
        if ("0" == goodsEntity.predict_promotion_rate) {
            //无佣
            if (isFromSearch) {
                // Recorded only when the page came from search. The second argument is "1" when
                // predict_promotion_rate is exactly the string "0" and "2" otherwise.
                ShareImageHelper.getInstance().updateTicketHistory("2", "1")
            }
        } else {
            //有佣
            if (isFromSearch) {
                ShareImageHelper.getInstance().updateTicketHistory("2", "2")
            }
        }
    }


    override fun doGoodsToUrl(entity: PddGoodsEntity) {
        // The !! throws NullPointerException if the short URL is null. The URL becomes both the
        // second share text and the entity link before re-rendering.
        shareText2 = entity.mobile_short_url!!
        superEntity.url = entity.mobile_short_url!!
        shareContentShow()

    }

    @SuppressLint("SetTextI18n")
    override fun doImgList(list: List<PddGoodsEntity>?) {

    }

    @SuppressLint("SetTextI18n")
    override fun doBannerList(list: List<PddGoodsEntity>?, materialEntity: String?) {

        // Each entity's img becomes one image in the list; a null list passes null to showImages.
        showImages(list?.map { it.img })
    }


    override fun doLowpriceWarn(ruleTips: RuleTipEntity) {
    }

    override fun doImg(str: String?) {
    }

    override fun doIsCollect(isCollect: Boolean) {
    }
}
