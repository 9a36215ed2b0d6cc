package com.frame.core.code;

/**
 * RxBus event codes shared between modules.
 */
public class RxCodeConstants {
    /** The home goods list scrolled: data true when it left the top, false when back at the top. */
    public static final int ACT_HOME_PAGE = 1401;
    /** The home page header should show (true) or hide (false). */
    public static final int ACT_HOME_PAGE_SHOW = 1402;
}
