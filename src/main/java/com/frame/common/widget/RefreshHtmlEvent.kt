package com.frame.common.widget

/**
 * EventBus event: the embedded H5 block reloads its page (after a Youxuan coupon is received).
 */
class RefreshHtmlEvent
