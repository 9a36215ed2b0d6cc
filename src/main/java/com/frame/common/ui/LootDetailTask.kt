/*
 * Runs in one step. The JSON is parsed as ExtraH5Parm, a non-empty id is sent as the "id" extra on
 * an ARouter route, and any other result ends in a failure toast.
 */
package com.frame.common.ui

import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.core.entity.ExtraH5Parm
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ToastUtil

/**
 * Opens the loot goods detail named by the page's JSON id.
 */
class LootDetailTask(private val owner: InitCallbackHandler, private val json: String?) : Runnable {
    override fun run() {
        // Unparsable or null JSON gives a null entity, so id is null and the toast branch runs.
        val id = GsonUtils.parseJSON(json, ExtraH5Parm::class.java)?.id
        if (!TextUtils.isEmpty(id)) {
            ARouter.getInstance().build("/Kitteh/KittehCoinDetailActivity").withString("id", id).navigation()
        } else {
            ToastUtil.showShortToast(owner.fragment.activity, "跳转失败")
        }
    }
}
