package com.frame.common.widget

/**
 * EventBus event: the embedded H5 block shares its Youxuan page.
 */
class ShareEvent
