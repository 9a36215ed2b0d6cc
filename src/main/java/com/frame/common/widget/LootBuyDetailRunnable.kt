/*
 * Runnable that parses H5 JSON into ExtraH5Parm and opens the coin detail screen through ARouter,
 * passing id and nowNum as the "id" and "id2" extras.
 */
package com.frame.common.widget

import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.core.entity.ExtraH5Parm
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ToastUtil

class LootBuyDetailRunnable(val outer: InitCallback, val str: String) : Runnable {
    override fun run() {
        val bean = GsonUtils.parseJSON(str, ExtraH5Parm::class.java)
        if (bean != null) {
            val id = bean.id
            if (!TextUtils.isEmpty(id)) {
                val nowNum = bean.nowNum
                if (!TextUtils.isEmpty(nowNum)) {
                    ARouter.getInstance().build("/Kitteh/KittehCoinDetailMyActivity").withString("id", id!!).withString("id2", nowNum!!)
                            .navigation()
                    // Returning here skips the failure toast below.
                    return
                }

            }
        }
        // This is reached when parsing fails or id or nowNum is empty; for example, JSON with an
        // id but an empty nowNum shows the jump-failed toast.
        ToastUtil.showShortToast(outer.outer.activity, "跳转失败")
    }
}
