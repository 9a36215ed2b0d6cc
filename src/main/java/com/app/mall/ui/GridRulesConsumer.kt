package com.app.mall.ui

import com.frame.common.utils.ToActivityUtils
import io.reactivex.functions.Consumer

/**
 * After the Vipshop loading of GridRulesClickListener: opens the rules' link in Vipshop (its app when installed, else a
 * web page under the rules' title).
 */
class GridRulesConsumer(private val listener: GridRulesClickListener) : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        ToActivityUtils.goToWPH(listener.activity, listener.rules.link, listener.rules.link, listener.rules.title)
    }
}
