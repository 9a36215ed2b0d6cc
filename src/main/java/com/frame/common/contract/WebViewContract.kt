/*
 * Backs the shared webview page: the presenter shortens long share URLs and resolves links from an
 * original URL, and the view receives the short link along with optional callbacks for each
 * platform.
 */
package com.frame.common.contract

import app.mvp.MvpContract
import com.frame.common.entity.EleSharePt5Entity
import com.frame.common.entity.JtkDataEntityInCom

/**
 * 通用webview页面调用接口
 */
interface WebViewContract : MvpContract {
    interface Presenter : MvpContract.Presenter<View> {
        /**
         * 长链接转短链接
         */
        fun shareUrlToShort(longUrl: String)

        fun getHWPTLink(orginalUrl: String)
    }


    /**
     * Only getShortLink is abstract; every other callback has an empty default body, so an
     * implementer overrides just the ones its page handles.
     */
    interface View : MvpContract.View2 {
        fun getShortLink(shorlUrl: String?)

        fun onDiDiActResult(
            data: JtkDataEntityInCom?,
            targetType: Int,
            isToWx: Boolean
        ) {}

        fun onPartnerResult(url: String) {}

        /**
         * All three links are nullable, so the view has to check each one before it uses it.
         */
        fun onMtwm(h5Url: String?, appScheUrl: String?, minProUrl: String?) {}

        fun onMtyxResult(
            qrcodeContent: String,
            openPath: String,
            wxMinProPath: String
        ) {}

        fun onEleResult(
            short_click_url: String,
            wx_miniprogram_path: String,
            wx_qrcode_url: String
        ) {}

        fun onPTH5UNLogin(){}

        fun onPTH5UNAuth(){}

        fun onHwPtDataSuccess(data: String?){}

        fun onDataSuccess(url:String){}

        fun doElePtH5Share(shareConfig: EleSharePt5Entity?) {}

        fun doWithEleH5(elePTH5: String, code: Int) {}
    }
}
