/*
 * Consumes the promotion-link response for one merchant item and launches the matching
 * destination: an app hand-off through ToActivityUtils, a WebViewActivity page, a WeChat mini
 * program, or a short toast. The item data and Android context come from the outer
 * ToActivityUtilsCustomChainConsumer. That outer consumer's url holder serves as the fallback
 * address, and for two merchant types it is also where the converted link is written back. The
 * response body is read only when isOk() holds; otherwise most branches fall back to the stored
 * url or show a message.
 */
package com.frame.common.utils

import android.text.TextUtils

import com.frame.common.constants.CommonHttpConst
import com.frame.common.entity.SuperChainEntity
import com.frame.common.entity.WphGoodsEntity
import com.frame.common.ui.WebViewActivity
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.WxHelper
import com.google.gson.Gson

import io.reactivex.functions.Consumer

class ToActivityUtilsCustomChainResultConsumer<T>(val outer: ToActivityUtilsCustomChainConsumer) :
    Consumer<BaseResponse<SuperChainEntity>> {
    /**
     * Dispatches on outer.entity.merchantType, and each branch checks isOk() itself, so a failed
     * response still reaches this method and is handled per branch. Types outside 1 to 9 ignore
     * the response and open the stored url in a WebView.
     */
    override fun accept(superChainBaseResponse: BaseResponse<SuperChainEntity>) {
        when (outer.entity.merchantType) {
            1 -> {
                if (superChainBaseResponse.isOk()) {
                    if (outer.entity.extensionType == 2) {
                        // With extensionType 2 the link is click_url, and with any other value it
                        // is shopLinks. A null field becomes "", which the emptiness check below
                        // turns into the failure toast. Writing into outer.url.element leaves the
                        // converted link on the outer consumer.
                        outer.url.element = superChainBaseResponse.data.click_url ?: ""
                    } else {
                        outer.url.element = superChainBaseResponse.data.shopLinks ?: ""
                    }
                }
                // When the response was not ok, url.element keeps whatever the outer consumer
                // held, so a non-empty earlier link is still opened. The first lambda passed to
                // goToTaoBao does nothing, and the second opens the same link in a WebView as
                // goToTaoBao's alternative path.
                if (!outer.url.element.isNullOrEmpty()) {
                    ToActivityUtils.goToTaoBao(
                        outer.context,
                        outer.url.element ?: "", {
                        }, {
                            WebViewActivity.create(outer.context, outer.entity.name, outer.url.element)
                        }
                    )
                } else {
                    ToastUtil.showShortToast(outer.context, "转链失败")
                }
            }
            4 -> {
                if (superChainBaseResponse.isOk()) {

                    // Square brackets are stripped anywhere in shortLink, so "[abc]" becomes
                    // "abc". If the response is not ok, this branch does nothing at all and
                    // url.element is left unchanged.
                    outer.url.element = superChainBaseResponse.data.shortLink?.replace("[", "")
                        ?.replace("]", "") ?: ""
                    if (TextUtils.isEmpty(outer.url.element)) {
                        ToastUtil.showShortToast(outer.context, "转链失败")
                    } else {
                        ToActivityUtils.goToSN(outer.context, outer.entity.name ?: "", outer.url.element ?: "")
                    }
                }
            }
            5 -> {
                if (superChainBaseResponse.isOk()) {
                    // dataVip holds a JSON string that Gson maps to WphGoodsEntity. Only the first
                    // urlInfoList entry is used, so the list must be non-empty or the [0] access
                    // throws. That entry's deeplinkUrl and noEvokeUrl (null becomes "") are handed
                    // to goToWPH.
                    val wphGoods: WphGoodsEntity = Gson().fromJson(superChainBaseResponse.data.dataVip, WphGoodsEntity::class.java)
                    val superChainUrlInfoListBean = wphGoods.urlInfoList[0]
                    ToActivityUtils.goToWPH(outer.context,superChainUrlInfoListBean.deeplinkUrl,superChainUrlInfoListBean.noEvokeUrl ?: "",outer.entity.name)
                } else {
                    WebViewActivity.create(outer.context,outer.entity.name,outer.url.element)
                }

            }
            3 -> {
                if (superChainBaseResponse.isOk()) {
                    if (outer.entity.extensionType == 2) {
                        // With extensionType 2 the link is the first entry of resource_list. The
                        // list must be non-empty and that entry's url non-empty; otherwise a toast
                        // reports that the item is not in a promotion.
                        val pddChainResult =
                            superChainBaseResponse.data?.rp_promotion_url_generate_response?.resource_list
                        if (!pddChainResult.isNullOrEmpty() && !pddChainResult[0].url.isNullOrEmpty()) {
                            WebViewActivity.create(
                                outer.context,
                                outer.entity.name,
                                pddChainResult[0].url
                            )
                        } else {
                            ToastUtil.showShortToast(outer.context, "商品未参与推广活动")
                        }
                    } else {
                        // Other extension types read a single object, single_url_list, rather than
                        // a list, and a null object or empty url gives the same toast.
                        val pddChainResult =
                            superChainBaseResponse.data?.resource_url_response?.single_url_list
                        if (pddChainResult != null && !pddChainResult.url.isNullOrEmpty()) {
                            WebViewActivity.create(
                                outer.context,
                                outer.entity.name,
                                pddChainResult.url
                            )
                        } else {
                            ToastUtil.showShortToast(outer.context, "商品未参与推广活动")
                        }
                    }
                } else {
                    // On a failed response the stored outer url is opened in a WebView instead of
                    // showing an error.
                    WebViewActivity.create(outer.context,outer.entity.name,outer.url.element)
                }
            }
            2 -> {
                // jdUrl starts as the stored url and is replaced only on an ok response, where a
                // null field yields "" and discards the stored value. goToJDApp is called in every
                // case, even with an empty string.
                var jdUrl: String? = outer.url.element
                if (superChainBaseResponse.isOk()) {
                    if (outer.entity.extensionType == 2) {
                        jdUrl = superChainBaseResponse.data.shop_link ?: ""
                    } else {
                        jdUrl = superChainBaseResponse.data.data?.clickURL ?: ""
                    }
                }
                ToActivityUtils.goToJDApp(outer.context, jdUrl ?: "")
            }
            6 -> {
                if (superChainBaseResponse.isOk()) {
                    // shortLink is preferred, and originalLink is used only when shortLink is null
                    // or empty. The page title is a fixed string rather than the entity name, and
                    // a failed response opens entity.android instead of the stored url.
                    WebViewActivity.create(
                        outer.context,
                        "考拉海购",
                        if (!superChainBaseResponse.data?.shortLink.isNullOrEmpty())
                            superChainBaseResponse.data?.shortLink
                        else
                            superChainBaseResponse.data?.originalLink
                    )
                } else {
                    WebViewActivity.create(
                        outer.context,
                        "考拉海购",
                        outer.entity.android
                    )
                }
            }
            7 -> {
                if (superChainBaseResponse.isOk()) {
                    val data = superChainBaseResponse.data.data
                    // Targets are tried in a fixed order. The WeChat mini program comes first and
                    // needs both wx_ghid and wx_path non-empty; after that deep_link, short_url,
                    // url and wap_url are tried in a WebView. If all are empty, nothing happens
                    // and no toast is shown.
                    val deepLink: String? = data?.wxapp?.wx_ghid
                    if (!deepLink.isNullOrEmpty() && !data?.wxapp?.wx_path.isNullOrEmpty()) {
                        //吊起微信小程序
                        WxHelper.getInstance().openWxMinPro(
                            outer.context,
                            data?.wxapp?.wx_ghid,
                            data?.wxapp?.wx_path,
                            CommonHttpConst.weiXinAppID
                        )
                    } else if (!data?.deep_link.isNullOrEmpty()) {
                        WebViewActivity.create(
                            outer.context,
                            outer.entity.name,
                            data?.deep_link
                        )
                    } else if (!data?.short_url.isNullOrEmpty()) {
                        WebViewActivity.create(
                            outer.context,
                            outer.entity.name,
                            data?.short_url
                        )
                    } else if (!data?.url.isNullOrEmpty()) {
                        WebViewActivity.create(
                            outer.context,
                            outer.entity.name,
                            data?.url
                        )
                    } else if (!data?.wap_url.isNullOrEmpty()) {
                        WebViewActivity.create(
                            outer.context,
                            outer.entity.name,
                            data?.wap_url
                        )
                    }
                } else {
                    ToastUtil.showShortToast(outer.context, "推广活动不存在")
                }
            }
            8 -> {
                if (superChainBaseResponse.isOk()) {
                    val data = superChainBaseResponse.data?.data
                    val deepLink = data?.deep_link
                    // deep_link wins over dy_deeplink. Each is tested with
                    // LocalStringUtils.isEmpty and then re-read through safe calls, so goToDY only
                    // runs on a non-null value. When both are empty a toast is shown.
                    if (!LocalStringUtils.isEmpty(deepLink)) {
                        superChainBaseResponse.data?.data?.deep_link?.let {
                            ToActivityUtils.goToDY(outer.context, it)
                        }
                    } else {
                        val dyDeeplink = superChainBaseResponse.data?.data?.dy_deeplink
                        if (!LocalStringUtils.isEmpty(dyDeeplink)) {
                            superChainBaseResponse.data?.data?.dy_deeplink?.let {
                                ToActivityUtils.goToDY(outer.context, it)
                            }
                        } else {
                            ToastUtil.showShortToast(outer.context, "活动链接不存在")
                        }
                    }
                } else {
                    // On failure this branch shows the server's own message, unlike type 7, which
                    // shows fixed text.
                    ToastUtil.showShortToast(outer.context, superChainBaseResponse.message)
                }
            }
            9 ->{
                // Uses the same priority order as type 7: mini program, then deep_link, short_url,
                // url and wap_url. Only the failure toast differs, showing the server message
                // instead.
                if (superChainBaseResponse.isOk()) {
                    val data = superChainBaseResponse.data.data
                    val deepLink: String? = data?.wxapp?.wx_ghid
                    if (!deepLink.isNullOrEmpty() && !data?.wxapp?.wx_path.isNullOrEmpty()) {
                        //吊起微信小程序
                        WxHelper.getInstance().openWxMinPro(
                                outer.context,
                                data?.wxapp?.wx_ghid,
                                data?.wxapp?.wx_path,
                                CommonHttpConst.weiXinAppID
                        )
                    } else if (!data?.deep_link.isNullOrEmpty()) {
                        WebViewActivity.create(
                                outer.context,
                                outer.entity.name,
                                data?.deep_link
                        )
                    } else if (!data?.short_url.isNullOrEmpty()) {
                        WebViewActivity.create(
                                outer.context,
                                outer.entity.name,
                                data?.short_url
                        )
                    } else if (!data?.url.isNullOrEmpty()) {
                        WebViewActivity.create(
                                outer.context,
                                outer.entity.name,
                                data?.url
                        )
                    } else if (!data?.wap_url.isNullOrEmpty()) {
                        WebViewActivity.create(
                                outer.context,
                                outer.entity.name,
                                data?.wap_url
                        )
                    }
                } else {
                    ToastUtil.showShortToast(outer.context, superChainBaseResponse.message)
                }
            }else->{
                WebViewActivity.create(outer.context,outer.entity.name,outer.url.element)
            }
        }
    }
}
