/*
 * Forwards each call from the web page's WebBridge.ElmCallback to the held PartWebViewFragment.
 * Most methods request superTurnEleChain through CommonServerApi via ToActivityUtils.startTask. On
 * an OK reply they act on one field of its data, such as short_click_url, wx_miniprogram_path or
 * longUrl. On any other reply they toast its message. Most methods wrap their work in
 * runOnUiThread, so they do nothing while the fragment has no activity. shareXCX chains a second
 * request, getPinActRules, on the long URL before handing a link to fragment.getShortLink.
 */
package com.frame.common.widget

import android.view.View

import app.jsbridge.WebBridge

import com.frame.common.constants.CommonHttpConst
import com.frame.common.entity.ChangeShortLinkParam
import com.frame.common.http.CommonServerApi
import com.frame.common.utils.ToActivityUtils
import com.frame.core.entity.RequestParams
import com.frame.core.http.RetrofitUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.WxHelper

import io.reactivex.functions.Consumer

/**
 * @描述：饿了么活动回调
 */
class ElmCallbackImpl(val fragment: PartWebViewFragment) : WebBridge.ElmCallback {

    //饿了么复制
    override fun elmCopy() {
        // With a null activity the request is never started and the caller gets no feedback.
        fragment.activity?.runOnUiThread {
            ToActivityUtils.startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).superTurnEleChain(RequestParams()),
                Consumer {
                    if(it.isOk){
                        // A null short_click_url copies an empty string, and the success toast
                        // still shows.
                        LocalStringUtils.copyText(fragment.context, it.data.short_click_url?:"")
                        fragment.showToast("复制成功")

                    }
                    else
                        fragment.showToast(it.message)
                },
                Consumer {
                    // The error path prints the stack trace and toasts only a non-null message, so
                    // a throwable without a message is silent to the user.
                    it.printStackTrace()
                    it.message?.let {
                        fragment.showToast(it)
                    }
                })
        }
    }

    //1.饿了么领取
    override fun elmReceive() {
        // Unlike the other request methods, this one starts without runOnUiThread or an activity
        // check, so it runs even when the fragment is detached.
        ToActivityUtils.startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).superTurnEleChain(RequestParams()),
            Consumer {
                if(it.isOk)
                    // The mini program path comes straight from wx_miniprogram_path, and
                    // CommonHttpConst.weiXinAppID is the app id.
                    WxHelper.getInstance().openWxMIniProgram(
                        fragment.context ,4, it.data.wx_miniprogram_path, CommonHttpConst.weiXinAppID)
                else
                    fragment.showToast(it.message)
            },
            Consumer {
                it.printStackTrace()
                it.message?.let {
                    fragment.showToast(it)
                }
            })
    }

    //1.饿了么APP领取
    override fun elmReceiveAPP() {
        fragment.activity?.runOnUiThread {
            ToActivityUtils.startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).superTurnEleChain(RequestParams()),
            Consumer {
                if(it.isOk){
                    // isNullOrEmpty is true for a null data as well as for a null or empty link.
                    // If the activity is gone when the reply arrives, the elvis throws
                    // NullPointerException inside this consumer.
                    if(it.data?.short_click_url.isNullOrEmpty())
                        ToastUtil.showShortToast(fragment.context ,"跳转失败")
                    else
                        ToActivityUtils.goToTaoBao(
                            fragment.activity?:throw NullPointerException(),
                            it.data?.short_click_url,
                            Consumer{},
                            Consumer{
                                // This error path toasts toString() of the throwable, which
                                // includes its class name, not just its message.
                                ToastUtil.showShortToast(fragment.context ,it.toString())
                            }
                        )
                }
                else
                    fragment.showToast(it.message)
            },
            Consumer {
                it.printStackTrace()
                it.message?.let {
                    fragment.showToast(it)
                }
            })
        }
    }

    //饿了么活动分享
    override fun elmShare() {
        fragment.activity?.runOnUiThread {
            // INVISIBLE hides imgQRCodeMin but keeps its space. Both visibility changes are
            // applied before sharePoster receives llShareInfo.
            fragment.imgQRCode?.visibility = View.VISIBLE
            fragment.imgQRCodeMin?.visibility = View.INVISIBLE
            fragment.sharePoster(fragment.llShareInfo,6)
        }
    }

    /**
     * Uses content directly as the mini program path, with no request and no UI-thread switch.
     */
    override fun open_ele_xcx(content:String) {
        WxHelper.getInstance().openWxMIniProgram(
            fragment.context ,4, content, CommonHttpConst.weiXinAppID)
    }

    override fun shareXCX() {
        fragment.activity?.runOnUiThread {
            ToActivityUtils.startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).superTurnEleChain(RequestParams()),
            Consumer {
                if(it.isOk){
                    // longUrl is both the input to the second request and the fallback link in
                    // both of its failure paths.
                    val url = it.data.longUrl
                    ToActivityUtils.startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).getPinActRules(ChangeShortLinkParam(url)),
                        Consumer {
                            if(it.isOk){
                                val data = it.data
                                // Only a String data is passed on. Any other type, including null,
                                // reaches getShortLink as null.
                                fragment.getShortLink(if(data is String) data else null,2)
                            }else{
                                // Fallback when the second reply is not OK: the whole long URL.
                                fragment.getShortLink(url, 2)
                            }
                        },
                        Consumer {
                            it.printStackTrace()
                            // A failed second request uses the same long URL as a non-OK
                            // reply.
                            fragment.getShortLink(url, 2)
                        })

                }else {
                    // A non-OK first reply ends the chain, and getShortLink is never called.
                    fragment.showToast(it.message)
                }
            },
            Consumer {
                it.printStackTrace()
                it.message?.let {
                    fragment.showToast(it)
                }
            })
        }
    }
}
