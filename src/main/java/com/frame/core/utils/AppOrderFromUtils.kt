package com.frame.core.utils

object AppOrderFromUtils {
    //拼接orderFromSource订单来源信息
    var orderFromSource="";
    var str     = "首页-顶部搜索栏";
    var str1    = "搜索页面";
    var str2    = "首页-新手教程";
    var str3    = "首页-轮播图片";
    var str4    = "首页-无分类金刚区";
    var str5    = "首页-导航菜单";
    var str6    = "首页-图片广告";
    var str7    = "首页-悬浮按钮";
    var str8    = "首页-横向商品列表";
    var str9    = "首页-品牌控件";
    var str10   = "首页-天猫优惠券";
    var str11   = "首页-秒杀模块";
    var str12   = "首页-抖券";
    var str13   = "首页-富文本";
    var str14   = "首页-普通文本";
    var str15   = "首页-胶囊图";
    var str16   = "首页-轮播胶囊图";
    var str17   = "首页-竖版轮播";
    var str18   = "查券弹窗";
    var str19   = "首页-商品列表";
    var str20   = "消息推送弹框";
    var str21   = "我的-我的工具";

    var str22   = "我的-任务与活动" ;
    var str23   = "我的-更多工具";
    var str24   = "我的-浮标图";
    var str25   = "我的-轮播图";
    var str26   = "我的-福利广告";
    var str27   = "我的订单";
    var str28   = "消息通知列表";
    var str29   = "首页-金刚区三行";
    var str30   = "首页-滚动播报";
    var str31   = "首页-淘礼金补贴活动";
    var str32   = "首页-头部分类栏";
    var str33   = "自定义页面-头部分类栏";




    //设置订单来源，
    fun setOrderFromSourceData(msg:String?){
        if (msg != null) {
            if (msg.isNotEmpty()) {
                orderFromSource=LocalStringUtils.urlEncoded(msg)
                LogUtils.d("AppOrderFromUtils", msg)
            }
        }
    }


}
