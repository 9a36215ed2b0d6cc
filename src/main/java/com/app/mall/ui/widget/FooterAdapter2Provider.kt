/*
 * Each call builds a fresh MallCollectAdapter that uses the footer list item layout.
 */
package com.app.mall.ui.widget

import com.frame.common.R

object FooterAdapter2Provider : () -> MallCollectAdapter {
    override fun invoke(): MallCollectAdapter {
        return MallCollectAdapter(R.layout.item_user_footer_list_layout_footer)
    }
}
