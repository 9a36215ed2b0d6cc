package com.frame.core.utils

import app.config3.AppConfig
import com.frame.core.base.BaseApp
import com.frame.core.common.CoreConst

/**
 * Build settings: the sales channel this build is for, the application id, and the channel's
 * static invite code.
 */
object BuildConfigParmsHelper {

    /** The sales channels that get builds of their own. */
    enum class ChannelsPlats(val nameCode: String) {
        huawei("huawei"), xiaomi("xiaomi"), oppo("oppo"), vivo("vivo"), yingyongbao("yingyongbao")
    }

    /** A channel's invite code: static ones are filled in for the user at registration. */
    class InviteCodeConfig(val isStaticInviteCode: Boolean, val inviteCode: String)

    val curChannelCode: String
        get() = AppConfig.CHANNEL

    fun getApplicatinId(): String = BaseApp.getInstance().packageName

    /** The channels listed in ansNeedStaticInviteCodePlats use the invite code at the same place in ansInviteCode. */
    fun getInviteCodeConfig(): InviteCodeConfig {
        val plats = CoreConst.ansNeedStaticInviteCodePlats.split(",")
        val codes = CoreConst.ansInviteCode.split(",")
        val index = plats.indexOf(curChannelCode)
        return if (index >= 0 && index < codes.size) InviteCodeConfig(true, codes[index]) else InviteCodeConfig(false, "")
    }
}
