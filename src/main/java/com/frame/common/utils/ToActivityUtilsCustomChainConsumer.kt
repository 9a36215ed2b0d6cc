/*
 * Fills either the shared param object or a fresh request object from the entity's fields, issues
 * the matching call through RetrofitUtil and hands the stream to ToActivityUtils.startTask. The
 * result consumer receives this instance, so it can read entity, param, url and context. The url
 * holder is a Ref.ObjectRef, so the fallback reads whatever value it holds when the request fails,
 * not the value it held when this consumer was built.
 */
package com.frame.common.utils

import android.app.Activity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.KlGoodsListParams
import com.frame.common.entity.SuperChainEntity
import com.frame.common.http.CommonServerApi
import com.frame.common.ui.WebViewActivity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.http.RetrofitUtil
import com.frame.core.http.bean.BaseResponse
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

/**
 * Runs after a Boolean check emits. On true it converts the entity's link through the server call
 * chosen by merchantType and extensionType, then passes the result to
 * ToActivityUtilsCustomChainResultConsumer.
 */
class ToActivityUtilsCustomChainConsumer : Consumer<Boolean> {
    /**
     * The entity's merchantType picks the request, and its android, shopName, shopId,
     * extensionType and title fill it.
     */
    val entity: ToActivityEntity
    /**
     * Most branches change this object in place. Fields that a branch does not set keep whatever
     * they held before, including values from earlier calls.
     */
    val param: SuperChainEntity.param
    /**
     * Shared mutable holder for the fallback web address; it is read only inside the error
     * callback.
     */
    val url: Ref.ObjectRef<String?>
    val context: Activity

    constructor(
        entity: ToActivityEntity,
        param: SuperChainEntity.param,
        url: Ref.ObjectRef<String?>,
        context: Activity
    ) {
        this.param = param
        this.entity = entity
        this.context = context
        this.url = url
    }

    @Throws(Exception::class)
    override fun accept(aBoolean: Boolean) {
        // A false result leaves the method without any request or navigation.
        if (aBoolean) {
            val observable: Observable<*> = when (entity.merchantType) {
                // Taobao
                1 -> {
                    // extensionType 2 sends only the android value, as promotionSceneId in a new
                    // DtkGoodsParam; any other value fills urls, shopName and sellerId on the
                    // shared param.
                    if (entity.extensionType == 2) {
                        val requestParam: DtkGoodsEntity.DtkGoodsParam = DtkGoodsEntity.DtkGoodsParam()
                        requestParam.promotionSceneId = entity.android
                        RetrofitUtil.getInstance().createApi(
                            CommonServerApi::class.java
                        ).selectDtkActivityLinkToSuperChain(
                            requestParam
                        )
                    } else {
                        param.urls = entity.android
                        param.shopName = entity.shopName
                        param.sellerId = entity.shopId
                        RetrofitUtil.getInstance().createApi(
                            CommonServerApi::class.java
                        ).superTBShopChain(
                            param
                        )
                    }
                }
                // JD
                2 -> {
                    // extensionType 2 sends the android value as link; otherwise it is sent as
                    // materialId to a different endpoint.
                    if (entity.extensionType == 2) {
                        param.link = entity.android
                        RetrofitUtil.getInstance().createApi(
                            CommonServerApi::class.java
                        ).selectJdShopChainUrl(
                            param
                        )
                    } else {
                        param.materialId = entity.android
                        RetrofitUtil.getInstance().createApi(
                            CommonServerApi::class.java
                        ).selectJdOutUrl(
                            param
                        )
                    }
                }
                // Pinduoduo
                3 -> {
                    // url is set before the branch, so both endpoints receive it.
                    param.url = entity.android
                    if (entity.extensionType == 2) {
                        param.channel_type = entity.android
                        RetrofitUtil.getInstance().createApi(
                            CommonServerApi::class.java
                        ).superTurnPddActChain2(
                            param
                        )
                    } else {
                        RetrofitUtil.getInstance().createApi(
                            CommonServerApi::class.java
                        ).superTurnPddActChain(
                            param
                        )
                    }
                }
                // Suning
                4 -> {
                    // The same android value is written to both urls and extend.
                    param.urls = entity.android
                    param.extend = entity.android
                    RetrofitUtil.getInstance().createApi(
                        CommonServerApi::class.java
                    ).superSuNingUrlChain(
                        param
                    )
                }
                // Vip
                5 -> {
                    param.urls = entity.android
                    RetrofitUtil.getInstance().createApi(
                        CommonServerApi::class.java
                    ).superVipUrlChain(
                        param
                    )
                }
                // Kaola
                6 -> {
                    // Uses a new KlGoodsListParams instead of the shared param, so no earlier
                    // param fields reach this request.
                    val params = KlGoodsListParams()
                    params.link = entity.android
                    RetrofitUtil.getInstance().createApi(
                        CommonServerApi::class.java
                    ).getKlLinkTransforms(
                        params
                    )
                }
                // 1688
                7 -> {
                    param.adsId = entity.android
                    RetrofitUtil.getInstance().createApi(
                        CommonServerApi::class.java
                    ).getOneSixEightEightLink(
                        param
                    )
                }
                // Douyin shop
                8 -> {
                    // Builds a separate DyRequstData. extensionType becomes activityId as text
                    // (for example 3 becomes "3"), shopName goes to activityUrl and shopId goes to
                    // mixActivityId.
                    val req: SuperChainEntity.DyRequstData = SuperChainEntity.DyRequstData()
                    req.activityId = entity.extensionType.toString() + ""
                    req.activityUrl = entity.shopName
                    req.mixActivityId = entity.shopId
                    RetrofitUtil.getInstance().createApi(
                        CommonServerApi::class.java
                    ).selectDyShopChainUrl(
                        req
                    )
                }
                // Duomai
                9 -> {
                    // As in branch 7, android goes to adsId, but a different endpoint is called.
                    // Any merchantType not listed falls to superTurnTheChain with param as it
                    // stands.
                    param.adsId = entity.android
                    RetrofitUtil.getInstance().createApi(
                        CommonServerApi::class.java
                    ).getDuomaiCustom(
                        param
                    )
                }
                else -> RetrofitUtil.getInstance().createApi(
                    CommonServerApi::class.java
                ).superTurnTheChain(
                    param
                )
            }
            // The when result is Observable<*>, so it is cast unchecked to the response type that
            // startTask and the result consumer expect; the cast does not check element types.
            @Suppress("UNCHECKED_CAST")
            ToActivityUtils.startTask(observable as Observable<BaseResponse<SuperChainEntity>>, ToActivityUtilsCustomChainResultConsumer<Any>(this), object :
                Consumer<Throwable> {
                // On any request failure, logs the stack trace and falls back to opening url's
                // current value in WebViewActivity, titled with the entity title.
                override fun accept(e: Throwable) {
                    e.printStackTrace()
                    WebViewActivity.create(context, entity.title, url.element as String?)
                }
            })
        }
    }
}
