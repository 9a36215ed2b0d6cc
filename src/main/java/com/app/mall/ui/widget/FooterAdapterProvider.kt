/*
 * Each call builds a fresh UserCollectFooterAdapter that uses the same footer list item layout as
 * the adapter provider above.
 */
package com.app.mall.ui.widget

import com.frame.common.R

object FooterAdapterProvider : () -> UserCollectFooterAdapter {
    override fun invoke(): UserCollectFooterAdapter {
        return UserCollectFooterAdapter(R.layout.item_user_footer_list_layout_footer)
    }
}
