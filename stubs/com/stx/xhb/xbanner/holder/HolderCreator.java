// Stand-in for XBanner (com.stx.xhb.xbanner), which no registry serves: a paging banner on androidx ViewPager.
package com.stx.xhb.xbanner.holder;

/** Gives each banner page a ViewHolder by the page's view type. */
public interface HolderCreator<VH extends ViewHolder> {
    VH createViewHolder(int viewType);

    int getViewType(int position);
}
