/*
 * Runnable that parses H5 JSON into ExtraH5Parm and opens the coin detail screen through ARouter
 * with id as its "id" extra.
 */
package com.frame.common.widget

import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.core.entity.ExtraH5Parm
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ToastUtil

class LootDetailRunnable(val outer: InitCallback,val str: String) : Runnable {
    override fun run() {
        val bean = GsonUtils.parseJSON(str, ExtraH5Parm::class.java)
        if (bean != null) {
            val id = bean.id
            if (!TextUtils.isEmpty(id)) {
                ARouter.getInstance().build("/Kitteh/KittehCoinDetailActivity").withString("id", id!!).navigation()
                return
            }
        }
        // This is reached when parsing yields null or id is empty, and shows a jump-failed toast.
        ToastUtil.showShortToast(outer.outer.activity, "跳转失败")
    }
}
