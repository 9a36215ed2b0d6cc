package com.frame.common.ui

/** The PT H5 page's Youxuan share, under the name its MtyxCallback uses. */
typealias PTH5ActMtyxShareRunnable = PTH5ActFragmentMtyxShare

/** The PT H5 page's MtyxCallback, under the name its share runnable uses. */
typealias PTH5ActFragmentMtyxCallback = PTH5ActMtyxCallback
