// Stand-in for XBanner (com.stx.xhb.xbanner), which no registry serves: a paging banner on androidx ViewPager.
package com.stx.xhb.xbanner.holder;

import android.view.View;

/** Builds one banner page: its layout, then binds the page's item into the inflated view. */
public interface ViewHolder<T> {
    int getLayoutId();

    void onBind(View itemView, T data, int position);
}
