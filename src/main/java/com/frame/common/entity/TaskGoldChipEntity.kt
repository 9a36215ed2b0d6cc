/*
 * Task and reward state for a chip-earning task, with derived values computed from the plain
 * fields on each read. All time logic measures against serviceTimeLong instead of the device
 * clock, and rewardTime plus minute define a cool-down window. chipsRewardNum draws a fresh random
 * value from rewardMin to rewardMax inclusive on every read; if rewardMin exceeds rewardMax the
 * range is empty and random() throws.
 */
package com.frame.common.entity

import com.frame.core.utils.DateUtils

class TaskGoldChipEntity {
    var taskDesc: String? = null  //任务描述

    var change: String? = null //换算

    var getNum: Int = 0 //已领取奖励数量

    var rewardNum: Int = 1 //任务完成量

    var minute: Int = 0  //领取奖励的间隔分钟数

    var rewardMin: Int = 0 //最少可领取的筹码数

    var rewardMax: Int = 0 // 最大可领取的筹码数

    var rewardTime: String? = null //领取奖励的时间

    /**
     * The only clock source behind currentTime; while it is 0, any positive window end counts as
     * still in the future.
     */
    var serviceTimeLong = 0L //请求数据时的服务器时间

    var rcrw = "0"
    var mlrw = "0"
    var xsrw = "0"
    var mbrw = "0"

    var advertisingType = "SIGNIN" //广告位类型
    var useId = ""
    var title = ""//标题文案
    var codeBitId = ""//广告位ID
    var newUseId = ""
    var newCodeBitId = ""
    var wide = ""//横屏宽
    var high = ""//高
    var taskStyle = 1//任务类型
    var status = 1//任务领取状态
    var activeDays: Int = 0//  活跃天数

    var isActiveToday: Int = 0//  今天是否活跃0否1是
    var shareTitle: String? = null//分享标题
    var shareImg: String? = null//分享图片

    var taskRedPacketStatus: String? = "0"//是否达成领取红包条件  1是

    var time1: String? = null//开始时间
    var time2: String? = null
    var time3: String? = null
    var time4: String? = null
    var time5: String? = null
    var time6: String? = null
    var time7: String? = null//结束时间

    var day1: String? = null
    var day2: String? = null
    var day3: String? = null

    var minChip1: String? = null//最低中奖筹码1
    var minChip2: String? = null
    var minChip3: String? = null
    var minChip4: String? = null
    var minChip5: String? = null
    var minChip6: String? = null
    var minChip7: String? = null//最低中奖筹码7

    var maxChip1: String? = null//最高中奖筹码1
    var maxChip2: String? = null
    var maxChip3: String? = null
    var maxChip4: String? = null
    var maxChip5: String? = null
    var maxChip6: String? = null
    var maxChip7: String? = null//最高中奖筹码7

    var foodTime: String? = null

    val currentTime//服务器时间，手机时间和服务器时间可能存在间隔
        get() = serviceTimeLong

    fun getIsShowVideo(): Boolean {
        // True while fewer rewards were collected than required, e.g. rewardNum 3 with getNum 2
        // gives true, 3 with 3 gives false.
        return if (rewardNum > getNum) {
            true

        } else {
            false
        }
    }

    //[最小值，最大值]
    val chipsRewardNum: Int
        get() = (rewardMin..rewardMax).random()

    val downIntervalTime: Long
        get() {
            val rewardTimeLong = DateUtils.timestampToDateLong(rewardTime)
            // Milliseconds until the window ends plus one extra second, e.g. minute 30 and
            // currentTime 600000 ms past the reward time gives 1800000 - 600000 + 1000 = 1201000;
            // it goes negative after the window, and no empty-rewardTime or zero-minute check is
            // made here.
            val downTimeLong = (rewardTimeLong + minute * 60 * 1000) - currentTime + 1000
            return downTimeLong
        }

    //有间隔时间任务
    val hasIntervalTask: Boolean
        get() = if (!rewardTime.isNullOrEmpty() && minute > 0) {
            // Reached only for a non-empty rewardTime and a positive minute; stays true until the
            // server time passes the window end.
            val rewardTimeLong = DateUtils.timestampToDateLong(rewardTime)
            (rewardTimeLong + minute * 60 * 1000) > currentTime
        } else {
            false
        }


    //活动红包是否领取成功
    val redActivityState: Boolean
        get() = "1" == taskRedPacketStatus
}
