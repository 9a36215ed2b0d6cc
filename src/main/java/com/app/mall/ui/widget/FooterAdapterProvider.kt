package com.app.mall.ui.widget

import com.frame.common.R

object FooterAdapterProvider : () -> FooterAdapter {
    /**
     * Each call builds a new adapter with the shared user footer layout.
     */
    override fun invoke(): FooterAdapter {
        return FooterAdapter(R.layout.item_user_footer_list_layout_footer)
    }
}
