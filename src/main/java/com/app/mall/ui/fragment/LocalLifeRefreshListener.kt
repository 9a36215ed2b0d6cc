/*
 * Pull-to-refresh handler that asks the LocalLifeFragment to reload through getData, then closes
 * the refresh indicator after a delay.
 */
package com.app.mall.ui.fragment

import com.app.mall.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class LocalLifeRefreshListener(private val fragment: LocalLifeFragment) :
    OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.getData()
        // finishRefresh() runs after a fixed 1500 ms, regardless of when getData completes.
        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.postDelayed({
            // The view is looked up again through view?, so nothing runs if the fragment's view is
            // gone when the delay ends.
            fragment.view?.findViewById<SmartRefreshLayout>(R.id.swipeLayout)?.finishRefresh()
        }, 1500)
    }
}
