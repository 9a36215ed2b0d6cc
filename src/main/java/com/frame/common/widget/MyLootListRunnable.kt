/*
 * Singleton Runnable that opens the coin index screen through ARouter with the "type" extra set to
 * 3.
 */
package com.frame.common.widget

import com.alibaba.android.arouter.launcher.ARouter

object MyLootListRunnable : Runnable{
    override fun run() {
        ARouter.getInstance().build("/Kitteh/KittehCoinIndexActivity").withInt("type", 3).navigation()
    }
}
