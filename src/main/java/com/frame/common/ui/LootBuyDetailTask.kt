/*
 * Parses the JSON passed from the page into ExtraH5Parm. When it has a non-empty id and nowNum,
 * the task routes to the detail activity with them as id and id2. A null parse result or an empty
 * field shows a short failure toast instead.
 */
package com.frame.common.ui

import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.core.entity.ExtraH5Parm
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ToastUtil

internal class LootBuyDetailTask(private val owner: InitCallbackHandler, private val json: String) :
    Runnable {
    override fun run() {
        val extraH5Parm = GsonUtils.parseJSON(json, ExtraH5Parm::class.java)
        if (extraH5Parm != null && !TextUtils.isEmpty(extraH5Parm.id) && !TextUtils.isEmpty(
                extraH5Parm.nowNum
            )
        ) {
            // Both values are checked non-empty above, so toString here only converts them and
            // never yields the text null.
            ARouter.getInstance().build("/Kitteh/KittehCoinDetailMyActivity").withString("id", extraH5Parm.id.toString()).withString("id2", extraH5Parm.nowNum.toString())
                .navigation()
            // Returning here keeps the failure toast for the fall-through path only.
            return
        }
        ToastUtil.showShortToast(owner.fragment.activity, "跳转失败")
    }
}
