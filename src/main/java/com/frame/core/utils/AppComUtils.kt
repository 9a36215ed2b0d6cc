/*
 * Holds process-wide mutable settings for list layouts, sizes, redemption keywords and
 * mini-program values, plus helpers that derive choices from them. The fields have no locking, so
 * whoever sets a value must do so before code reads it through the helpers. The list-style helpers
 * branch only on listType, listHType and the style-3 flags. The network check resolves domains one
 * at a time on background threads and reports the first domain that resolves to a Consumer on the
 * main thread, using a Handler bound to the main looper.
 */
package com.frame.core.utils

import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.frame.common.entity.OrderExpandConfigEntity
import com.frame.core.base.BaseApp
import com.frame.core.common.CoreConst
import com.qq.gdt.action.GDTAction
import io.reactivex.functions.Consumer
import java.net.InetAddress

/**
 * App配置数据
 */
object AppComUtils {

    /**
     * 动态数据额外配置 - 临时动态配置
     */
    var dyConfigStr: String? = ""
    var typeface: Typeface? = null
    var secondBacColors: Int? = null

    var customLines: Int = 0


    //列表还是卡片
    var listType: Int = 0
    var listShareType: Int = 0
    var listHType: Int = 0

    var tab1Data: String = ""
    var tab2Data: String = ""
    var tab3Data: String = ""

    var alibcTradeSDKInitSuccess: Boolean = false//淘宝sdk初始化成功
    var jsDateMonth: String? = null
    var pageSize: Int = 0
    var pageSize2: Int = 4
    var produceGoodsType: String? = "2"

    /**
     * 用户个人界面布局
     */
    var mineType: Int = 0

    var taskStyle: Int = 1

    /**
     * 任务和红包是否开启
     */
    var taskRedPacketStatus = false
    var wxMiniProTest: String? = null
    var wxMiniProRelease: String? = null
    var wxMiniProPath: String? = null

    var listStyle2ShowDesc: Boolean = true

    var listStyleShowDesc: Boolean = false
    var listStyleShowTab: Boolean = true

    var listStyle3ShowDesc: Boolean = false
    var listStyle3ShowTab: Boolean = false

    var listStyle2ShowTab: Boolean = false

    var listStyleShowHopTab: Int = 0

    var listStyleShowTopTab: Boolean = true//是否展示顶部tab


    var listStyleShow2TopTab: Boolean = true


    var listStyleShow2HTopTab: Int = 0

    var size: Int = 36

    var size1: Int = 14

    var size2: Int = 15

    var size3: Int = 2

    var size4: Int = 1

    var size5: Int = -9

    var size6: Int = 20
    var size9: Int = 20

    var size7: Int = 45
    var size8: Int = 15

    var size10: Int = 30
    var size11: Int = 35
    var size12: Int = 8
    var size13: Int = 10

    var isTencentAd = true

    var appDialogType = 0

    var getCouponNum = 0

    var heights = 0

    var qiniu: String? = ""

    /**
     * This string is built once, when the object is first initialized, from CoreConst.ansAppCode
     * and a fixed suffix.
     */
    var headType: String = CoreConst.ansAppCode + "福利券!!!"

    var headType2: String = "$"

    var headType3: String = "meal"

    /**
     * Returns true only for listType 1 or 2. For example, 0 and 3 both give false.
     */
    fun getListLogoType(): Boolean {
        if (listType == 1 || listType == 2) {
            return true
        }
        return false
    }

    /**
     * Agrees with getListLogoType for types 1 and 2. For type 0 it is also true when either
     * style-3 flag is set. Any other type, such as 3, gives false whatever the flags are.
     */
    fun getListManagerType(): Boolean {
        if (listType == 1 || listType == 2) {
            return true
        } else if (listType == 0) {
            if (listStyle3ShowTab || listStyle3ShowDesc) {
                return true
            }
        }
        return false
    }

    var couponCenterType: Int = 0

    var goodsDetailType: Int = 0

    var isSetGrayCColor: Boolean = true//是否设置灰色

    var expandNum = 0

    var isOrderState = false//订单状态查询

    var isOrderBlack = false

    var data: OrderExpandConfigEntity? = null

    var isOrderBig: Int = 0//订单查询大账号

    /**
     * 券码
     */
    var json: String? = ""

    /**
     * 券码
     */
    var jsonSecondPage: String? = ""

    /**
     * 网址相关正则表达式
     */
    var relues: String = "(https?|ftp|file)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]"


    /**
     * 上一次自动跑马灯播放行号
     */
    var loadOneTime: String = "1"

    var loadOneTime2: String = "1"

    /**
     * 关于兑换需要搜索的宝贝文字
     */
    var saleMoney: String = ""

    /**
     * 关于兑换需要搜索的宝贝文字2
     */
    var saleMoneys: String = ""

    /**
     * 关于兑换订单描述关键字
     */
    var orderButton: String = ""

    /**
     * 限时兑换需要提醒
     */
    var isOrderMealEnd = false

    /**
     * 是否订单过期也提醒
     */
    var isOrderRemind: Int = 1

    /**
     * 关于兑换----订单描述关键字（兑换前）
     */
    var remark1: String = ""

    /**
     * 关于兑换----订单描述关键字（兑换后）
     */
    var remark2: String = ""

    /**
     * 关于兑换——查询宝贝名称关键字
     */
    var orderDetail: String = ""
    /**
     * 关于兑换——查询宝贝前缀
     */
    var timeImg: String = ""

    /**
     * 关于兑换——查询宝贝接口
     */
    var timeUrl: String = ""

    /**
     * 关于兑换——查询宝贝后缀
     */
    var mealOrderTitle: String = ""


    var showPermissionDialog: Boolean = true


    /**
     * Falls back to "25" when jsDateMonth is null or empty, so the result is never null even
     * though the return type allows it.
     */
    fun getDay(): String? {
        var day: String? = if (AppComUtils.jsDateMonth.isNullOrEmpty()) {
            "25"
        } else {
            AppComUtils.jsDateMonth
        }
        return day
    }

    /**
     * Uses jsDateMonth first and falls back to cacheDate, taking each only if it contains '-'. A
     * result is built only when cacheTime > 0. The second dash-separated part is read as the
     * month, one is added, and the value is zero-padded. For example, "x-07" gives 8 and
     * "08月25-28日", while "x-12" gives 13, which wraps to "01月25-28日". With no usable date it
     * returns "". A second part that is not numeric or is empty throws NumberFormatException from
     * toInt.
     */
    fun getNextMonth(jsDateMonth: String?, cacheDate: String?, cacheTime: Long): String {
        var date: String? = null
        var month = ""
        if (!jsDateMonth.isNullOrEmpty() && jsDateMonth.contains("-")) {
            date = jsDateMonth
        } else {
            if (!cacheDate.isNullOrEmpty() && cacheDate.contains("-")) {
                date = cacheDate
            }
        }

        if (date?.isNotEmpty() == true && date.contains("-") && cacheTime > 0) {
            var nextMonth = date.split("-")[1].toInt() + 1
            if (nextMonth <= 12) {
                if (nextMonth < 10) {
                    month = "0${nextMonth}月25-28日"
                } else {
                    month = "${nextMonth}月25-28日"
                }
            } else {
                month = "01月25-28日"
            }
        }
        return month
    }

    /**
     * True only for listType 3, so it never overlaps with getListLogoType.
     */
    fun needGetUserCoupon(): Boolean {
        return listType == 3
    }

    /**
     * Same rule as needGetUserCoupon, applied to listHType.
     */
    fun needGetHUserCoupon(): Boolean {
        return listHType == 3
    }

    fun isMatch(url: String?):Boolean {

        if(url.isNullOrEmpty()) return false

        return if(url.contains("https:")){
            true
        }else if(url.contains("http:")){
            true
        }else if(url.contains("ftp:")){
            true
        }else if(url.contains("file:")){
            true
        }else{
            false
        }
    }

    /**
     * The channel checks compare the current build channel code with a ChannelsPlats entry's
     * nameCode.
     */
    fun isOppoChannel(): Boolean {
        return BuildConfigParmsHelper.ChannelsPlats.oppo.nameCode == BuildConfigParmsHelper.curChannelCode
    }

    fun isVivoChannel(): Boolean {
        return BuildConfigParmsHelper.ChannelsPlats.vivo.nameCode == BuildConfigParmsHelper.curChannelCode
    }

    fun isXiaoMiChannel(): Boolean {
        return BuildConfigParmsHelper.ChannelsPlats.xiaomi.nameCode == BuildConfigParmsHelper.curChannelCode
    }

    fun isTencentChannel(): Boolean {
        // Also requires the app code to equal a fixed literal, so the same channel under another
        // app code gives false.
        return "TQSQG" == CoreConst.ansAppCode && BuildConfigParmsHelper.ChannelsPlats.yingyongbao.nameCode == BuildConfigParmsHelper.curChannelCode
    }

    /**
     * 使用DNS解析的方式来检测网络是否可用
     */
    @Throws(Exception::class)
    fun isNetWorkAvailableOfDNS(
        domains: List<String>?, callback: Consumer<String>?
    ) {
        // The Handler is bound to the main looper, so the callback runs on the main thread
        // whichever thread calls this method. An arg1 of 0 passes the resolved domain on, or "" if
        // obj is empty. Any other arg1 passes "".
        val handler: Handler
        if (domains != null && domains.isNotEmpty()) {
            handler =
                Handler(Looper.getMainLooper(), Handler.Callback { msg ->
                    if (msg?.arg1 == 0) {
                        // The !! cannot fail: an empty or missing obj becomes "", and otherwise
                        // the cast already produced a non-empty string.
                        callback?.accept((if ((msg.obj as? String).isNullOrEmpty()) {
                            ""
                        } else {
                            msg.obj as? String
                        })!!)
                    } else {
                        callback?.accept("")
                    }
                    false
                })
            dnsParse(domains, handler)
        } else {
            // A null or empty list answers at once with "" on the calling thread, and no thread is
            // started.
            callback?.accept("")
        }
    }

    /**
     * Resolves one hostname when run. get and set are synchronized so the waiting thread sees the
     * address written by the resolver thread. The address stays null if resolution fails or is
     * still running.
     */
    class DNSParse(private val hostname: String) : Runnable {
        private var address: InetAddress? = null
        @Synchronized
        fun get(): InetAddress? {
            return address
        }
        @Synchronized
        fun set(address: InetAddress) {
            this.address = address
        }

        override fun run() {
            try {
                val address = InetAddress.getByName(hostname)
                set(address)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 依次解析域名（每个最多等待2秒），解析成功或最后一个也失败时通知 handler
     */
    private fun dnsParse(domains: List<String>, handler: Handler) {
        // The outer thread tries the domains in order. Each lookup runs on its own thread, with
        // join limited to 2000 ms. A lookup still running after that counts as a failure, but its
        // thread is not stopped. One Message is reused and is sent either on the first success or
        // after the last domain fails. For example, with ["a","b"], if "a" times out, nothing is
        // sent; if "b" then resolves, obj is "b", the message is sent and the loop breaks.
        val thread = Thread {
            val msg = Message()
            for (i in domains.indices) {
                try {
                    val domain = domains[i]
                    val parse = DNSParse(domain)
                    val parseThread = Thread(parse)
                    parseThread.start()
                    parseThread.join(2000)
                    if (parse.get() != null) {
                        msg.arg1 = 0
                        msg.obj = domain
                    } else {
                        msg.arg1 = -1
                    }
                } catch (e: Exception) {
                    LogUtils.e("zlt---", "---" + e.message)
                    e.printStackTrace()
                } finally {
                    if (msg.arg1 == 0) {
                        LogUtils.e("zlt---", "---")
                        handler.sendMessage(msg)
                    } else {
                        LogUtils.e("zlt---", "---1")
                        if (i == domains.size - 1) {
                            handler.sendMessage(msg)
                        }
                    }
                }
                // 消息已发出，不能再次发送同一个 Message
                if (msg.arg1 == 0) {
                    break
                }
            }
        }
        thread.start()
    }

    /**
     * For detail types 1 and 2, this is the screen width minus 24dp, as a truncated percentage of
     * the full width. For example, a 1080px screen at density 3 gives 1008/1080, which is 93.3 and
     * becomes "93%". Other types give "100%".
     */
    fun picRate(): String {
        var rate =  "100%"

        if(goodsDetailType == 1 || goodsDetailType == 2){
            val width = (DisplayUtils.getScreenWidth(BaseApp.instance) - DisplayUtils.dp2px(BaseApp.instance, 24))
            rate = ((width * 1.0 / DisplayUtils.getScreenWidth(BaseApp.instance)) * 100).toInt().toString() + "%"
        }

        return rate
    }

    fun isShowEnvironment():Boolean{
        var isShow = "taocoupon" == "appDev" || "taocoupon" == "appTest" || "taocoupon" .contains("test")
        return isShow
    }

    /**
     * Passes the action name unchanged to GDTAction.logAction.
     */
    fun uploadActionData(action:String){
        GDTAction.logAction(action)
    }
}
