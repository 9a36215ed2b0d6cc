package com.frame.common.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

class MineOrderExpandHisEntity : MultiItemEntity{
    var url: String? = ""// 二维码连接
    var buyOrderStatus: String? = null// 等待审核（未使用） 7审核未通过已订阅（未使用） 审核通过但30天未使用（未使用）关注中（未使用）10无效订单
    var createTime: String? = null
    var buyOrderId: String? = null
    var changeNum: Int? = 0// 变更次数
    var changeType: Int? = 0// 变更类型 3待添加 4=审核不通过,5=审核中,6=审核通过盘后计算,7=30天无效单
    var img: String? = null
    /**
     * Defaults to "1" when the response omits it.
     */
    var skipType: String? = "1" //1 url 2 mine_order
    var userStatus: Int? = 0// 返佣类型0=可返佣审核等待添加  1=已佣审核等待添加   2=可返佣审核中  3=已返佣审核中\r\n4=可返佣审核未通过  5=已返佣审核未通过
    var expandStatus: Int? = 0// 扩展单状态 E0首页可购买  E1等待审核 E2审核未通过 E3审核通过无效单 E4审核通过已关注 E5订单无效 E6订单失效
    var link: String? = null//（现在请求服务，没用）付款连接(再次支付按钮再开)
    var nickName: String? = null
    var orderRemark: String? = null//平台备注 订单审核原因 E2审核未通过：预约未成功,无邀请人，用户异常等
    var remark: String? = null//（现在请求服务，没用）二维码图片路径
    var rewardStatus: Int? = 0// 收益状态:0未结算1已结算2取消
    var sourceUserId: String? = null
    /**
     * Stored as a string defaulting to "0", so parse it before using it as a countdown end.
     */
    var times: String? = "0"// 倒计时结束时间
    var updateTime: String? = null
    var userId: String? = null
    var changeCode: String? = null//订单状态码
    var itemTypes: Int = 0
    /**
     * The view type comes from itemTypes, which defaults to 0. Set it before handing the list to a
     * multi-type adapter.
     */
    override fun getItemType(): Int = itemTypes


}
