package com.app.mall.ui.widget

import com.frame.common.R

object FooterAdapter2Provider : () -> FooterAdapter2 {
    /**
     * Each call builds a new adapter, using FooterAdapterProvider's footer layout.
     */
    override fun invoke(): FooterAdapter2 {
        return FooterAdapter2(R.layout.item_user_footer_list_layout_footer)
    }
}
