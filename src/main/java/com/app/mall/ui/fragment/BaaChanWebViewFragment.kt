package com.app.mall.ui.fragment

import com.frame.common.ui.WebViewSubFragment

/**
 * A marketing H5 page (Taobao activity pages included) as a main tab or inside
 * BaaChanWebViewActivity; it is the app's web page fragment with the same arguments.
 */
class BaaChanWebViewFragment : WebViewSubFragment() {
    companion object {
        fun newInstanceForMainIndex(url: String?, name: String?, str: String?, str2: String?): BaaChanWebViewFragment {
            val fragment = BaaChanWebViewFragment()
            fragment.arguments = createNewForMainIndex(name, url, null, null, str, 1, str2).arguments
            return fragment
        }
    }
}
