/*
 * On a true result, parsePlatform applied to entity.child chooses how to open an official
 * activity. On the TAOBAO path it requests a click link and hands it to goToTBApp. On the JD path
 * it converts entity.urlM and hands the resulting link to goToJDApp. Every other platform opens
 * linkUrl in WebViewActivity. Both requests run on the IO scheduler and deliver on the Android
 * main thread, where the callbacks show toasts or open other apps.
 */
package com.frame.common.utils

import android.app.Activity
import android.text.TextUtils
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.SuperChainEntity
import com.frame.common.http.CommonServerApi
import com.frame.common.ui.WebViewActivity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.http.RetrofitUtil
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ToActivityUtilsOfficialShortConsumer : Consumer<Boolean> {
    val entity: ToActivityEntity
    val context: Activity
    /**
     * Fallback link: it is opened in the web view for unmatched platforms, and the urlM path uses
     * it when the server returns no shop_link.
     */
    val linkUrl: String?

    constructor(entity: ToActivityEntity, context: Activity, linkUrl: String?) {
        this.entity = entity
        this.context = context
        this.linkUrl = linkUrl
    }

    @Throws(Exception::class)
    override fun accept(aBoolean: Boolean) {
        // A false result does nothing.
        if (aBoolean) {
            when (MoneyCaltHelper.parsePlatform(entity.child)) {
                MoneyCaltHelper.Platfroms.TAOBAO -> {
                    val requestParam = DtkGoodsEntity.DtkGoodsParam()
                    // Only promotionSceneId is set on this request, taken from the entity.
                    requestParam.setPromotionSceneId(
                        entity.promotionSceneId
                    )
                    // subscribeOn moves the request to the IO scheduler, and observeOn brings
                    // results back to the main thread before goToTBApp runs.
                    RetrofitUtil.getInstance().createApi(
                        CommonServerApi::class.java
                    ).selectDtkActivityLink(
                        requestParam
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { dtkGoodsEntityBaseResponse ->
                                ToActivityUtils.goToTBApp(
                                    context,
                                    dtkGoodsEntityBaseResponse.getData().getTclick()
                                )
                            },
                            object : Consumer<Throwable> {
                                @Throws(Exception::class)
                                override fun accept(throwable: Throwable) {
                                    // Failures show only the throwable message; nothing is logged.
                                    ToastUtil.showShortToast(context, throwable.message)
                                }
                            })
                }
                MoneyCaltHelper.Platfroms.JD -> {
                    // An empty or null urlM stops here with a fixed toast, before any request is
                    // sent.
                    if (TextUtils.isEmpty(entity.urlM)) {
                        ToastUtil.showShortToast(context, "活动已过期")
                        return
                    }
                    // A new SuperChainEntity.param carries only link, set to urlM, to
                    // selectJdShopChainUrl.
                    val chainParam = SuperChainEntity.param()
                    chainParam.setLink(
                        entity.urlM
                    )
                    RetrofitUtil.getInstance().createApi(
                        CommonServerApi::class.java
                    ).selectJdShopChainUrl(
                        chainParam
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            object : Consumer<BaseResponse<SuperChainEntity>> {
                                @Throws(Exception::class)
                                override fun accept(superChainEntityBaseResponse: BaseResponse<SuperChainEntity>) {
                                    // Only an ok response reads the data; otherwise the server
                                    // message is shown as a toast and no link is opened.
                                    if (superChainEntityBaseResponse.isOk) {
                                        val data: SuperChainEntity =
                                            superChainEntityBaseResponse.getData()
                                        val shopLink: String? = data.getShop_link()
                                        // For example, a null shopLink and an empty linkUrl both
                                        // count as empty, so the method shows a toast and returns.
                                        // If either one is non-empty, the !! below cannot throw.
                                        if (TextUtils.isEmpty(shopLink) && TextUtils.isEmpty(linkUrl)) {
                                            ToastUtil.showShortToast(context, "转链失败，稍后再试！")
                                            return
                                        }
                                        // shop_link is preferred. linkUrl is used only when
                                        // shop_link is empty or null.
                                        ToActivityUtils.goToJDApp(
                                            context,
                                            if (!TextUtils.isEmpty(shopLink)) shopLink!! else linkUrl!!
                                        )
                                    } else {
                                        ToastUtil.showShortToast(
                                            context,
                                            superChainEntityBaseResponse.getMessage()
                                        )
                                    }
                                }
                            },
                            object : Consumer<Throwable?> {
                                @Throws(Exception::class)
                                override fun accept(throwable: Throwable?) {
                                    // A throwable without a message shows an empty toast instead
                                    // of null.
                                    ToastUtil.showShortToast(
                                        context,
                                        throwable?.message ?: ""
                                    )
                                }
                            })
                }
                else -> WebViewActivity.create(context, entity.name, linkUrl)
            }
        }
    }
}
