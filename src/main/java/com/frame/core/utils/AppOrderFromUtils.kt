/*
 * Singleton holding the current order-source string plus fixed location labels that callers can
 * pass to setOrderFromSourceData, which URL-encodes its input into orderFromSource. All fields are
 * mutable shared vars, so the last non-empty call wins for every reader.
 */
package com.frame.core.utils

object AppOrderFromUtils {
    //拼接orderFromSource订单来源信息
    var orderFromSource="";
    /**
     * Labels are grouped by page prefix; as vars, reassigning one changes it for all later
     * callers.
     */
    var homeTopSearchBar = "首页-顶部搜索栏";
    var searchPage = "搜索页面";
    var homeNewUserGuide = "首页-新手教程";
    var homeBanner = "首页-轮播图片";
    var homeKingKongWithoutCategory = "首页-无分类金刚区";
    var homeNavMenu = "首页-导航菜单";
    var homeImageAd = "首页-图片广告";
    var homeFloatButton = "首页-悬浮按钮";
    var homeHorizontalGoodsList = "首页-横向商品列表";
    var homeBrand = "首页-品牌控件";
    var homeTmallCoupon = "首页-天猫优惠券";
    var homeSeckill = "首页-秒杀模块";
    var homeDyCoupon = "首页-抖券";
    var homeRichText = "首页-富文本";
    var homePlainText = "首页-普通文本";
    var homeCapsule = "首页-胶囊图";
    var homeCapsuleBanner = "首页-轮播胶囊图";
    var homeVerticalBanner = "首页-竖版轮播";
    var couponSearchDialog = "查券弹窗";
    var homeGoodsList = "首页-商品列表";
    var pushMessageDialog = "消息推送弹框";
    var mineMyTools = "我的-我的工具";

    var mineTasksAndEvents = "我的-任务与活动" ;
    var mineMoreTools = "我的-更多工具";
    var mineFloatImage = "我的-浮标图";
    var mineBanner = "我的-轮播图";
    var mineWelfareAd = "我的-福利广告";
    var myOrders = "我的订单";
    var noticeList = "消息通知列表";
    var homeKingKongThreeRows = "首页-金刚区三行";
    var homeScrollNotice = "首页-滚动播报";
    var homeTaoGiftSubsidy = "首页-淘礼金补贴活动";
    var homeTopCategoryBar = "首页-头部分类栏";
    var customPageTopCategoryBar = "自定义页面-头部分类栏";




    //设置订单来源，
    fun setOrderFromSourceData(msg:String?){
        // Null or empty input is ignored, leaving the previous orderFromSource in place rather
        // than clearing it.
        if (msg != null) {
            if (msg.isNotEmpty()) {
                orderFromSource=LocalStringUtils.urlEncoded(msg)
                LogUtils.d("AppOrderFromUtils", msg)
            }
        }
    }


}
