package com.frame.common.base;

/**
 * The goods sources of the goods lists: Taobao (and its HDK/DTK feeds), JD, Pinduoduo, Suning, VIP
 * and the theme (ZT) lists.
 */
public enum ShopPlatforms {
    TAOBAO, HDK, JD, PDD, SN, WPH, THEME, ZT
}
