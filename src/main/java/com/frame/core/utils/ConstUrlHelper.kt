package com.frame.core.utils

import android.content.Context
import com.frame.core.entity.BaseInfo

/**
 * The app's H5 pages (under the server-configured H5 base, SysEntity.h5) and the login parameters
 * added to a page address.
 */
object ConstUrlHelper {

    /** The H5 base address, ending in "/". */
    private fun h5(): String {
        val base = BaseInfo.getInstance().sysInfo?.h5 ?: ""
        return if (base.isEmpty() || base.endsWith("/")) base else "$base/"
    }

    private fun join(url: String, params: String): String {
        if (params.isEmpty()) return url
        return url + (if (url.contains("?")) "&" else "?") + params
    }

    /** The login parameters: the user's token and id (empty when nobody is logged in). */
    private fun userParams(): String {
        val token = SPUtils.getUserToken()
        if (token.isNullOrEmpty()) return ""
        return "token=" + token + "&userId=" + (BaseInfo.getInstance().userInfo?.userId ?: "")
    }

    /**
     * The sharer, for a page meant for other people: the user's id, and no login token (empty when nobody is logged
     * in).
     */
    private fun sharerParams(): String {
        val userId = BaseInfo.getInstance().userInfo?.userId
        return if (userId.isNullOrEmpty()) "" else "userId=$userId"
    }

    /** The page with the login parameters added when token is true. */
    fun getPlatH5(url: String?, token: Boolean?, context: Context?): String {
        val page = url ?: ""
        return if (token == true) join(page, userParams()) else page
    }

    fun getGoodsDetailH5(url: String?, token: Boolean, context: Context?): String = getPlatH5(url, token, context)

    fun getSubOrderListUrl(url: String?, token: Boolean, context: Context?): String = getPlatH5(url, token, context)

    /** A page with the user id in it replaced by the current user's (the page is opened for this user). */
    fun resetUrlUserId(url: String?): String? {
        if (url == null || !url.contains("userId=")) return url
        val userId = BaseInfo.getInstance().userInfo?.userId ?: ""
        return url.replace(Regex("userId=[^&]*"), "userId=$userId")
    }

    /** The page with the two order parameters appended, when given. */
    fun getFinalUrl(url: String?, params: String?, moreParams: String?): String {
        var page = url ?: ""
        if (!params.isNullOrEmpty()) page = join(page, params)
        if (!moreParams.isNullOrEmpty()) page = join(page, moreParams)
        return page
    }

    fun getDiyActUrl(url: String?): String = getPlatH5(url, true, null)

    fun getRegisterH5(): String =
        join(h5() + "register/index.html", "invitation=" + (BaseInfo.getInstance().userInfo?.invitation ?: ""))

    fun getCode46Url(): String = getPlatH5(h5() + "partner/index.html", true, null)

    val searGoodsHelp: String
        get() = h5() + "searchHelp/index.html"

    fun getAppH5Index(): String = h5() + "index.html"

    fun getGoodsShareH5(goodsId: String?): String =
        join(join(h5() + "goodsShare/index.html", "goodsId=" + (goodsId ?: "")), sharerParams())

    fun getThemActShareUrl(themeId: String): String = join(h5() + "themeAct/index.html?themeId=$themeId", sharerParams())

    fun getShareProUrl(id: String): String = join(h5() + "sharePro/index.html?id=$id", sharerParams())

    fun getShareShopUrl(reportId: String?): String = join(h5() + "shareShop/index.html?reportId=" + (reportId ?: ""), sharerParams())

    fun getMtH5(): String = getPlatH5(h5() + "mt/index.html", true, null)

    fun getMtyxH5(): String = getPlatH5(h5() + "mtyx/index.html", true, null)

    fun getMtyxBMUrl(): String = getPlatH5(h5() + "mtyxBm/index.html", true, null)

    fun getMTJFH5(): String = getPlatH5(h5() + "mtjf/index.html", true, null)

    fun getDDH5(): String = getPlatH5(h5() + "dd/index.html", true, null)

    fun getElePTH5(): String = getPlatH5(h5() + "ele/index.html", true, null)

    /** The Ele.me page, opening the given short link. */
    fun getEleH5(shortClickUrl: String?): String =
        join(getElePTH5(), "url=" + LocalStringUtils.urlEncoded(shortClickUrl ?: ""))

    fun getMeal1Url(context: Context?): String = getPlatH5(h5() + "meal/index.html?type=1", true, context)

    fun getMeal2Url(context: Context?): String = getPlatH5(h5() + "meal/index.html?type=2", true, context)

    fun getMeal3Url(context: Context?): String = getPlatH5(h5() + "meal/index.html?type=3", true, context)

    fun getMonthCardCouponUrl(context: Context?, id: String?): String =
        getPlatH5(h5() + "monthCard/index.html?id=" + (id ?: ""), true, context)
}
