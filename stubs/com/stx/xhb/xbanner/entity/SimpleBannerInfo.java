// Stand-in for XBanner (com.stx.xhb.xbanner), which no registry serves: a paging banner on androidx ViewPager.
package com.stx.xhb.xbanner.entity;

/** Base of an item shown in an XBanner. */
public abstract class SimpleBannerInfo {
    public abstract Object getXBannerUrl();
}
