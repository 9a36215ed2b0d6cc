package com.frame.common.widget

/** The embedded H5 block's ShopCallback, under the name its runnables use. */
typealias PartWebViewShopCallback = PartWebViewFragmentInitCallback

/** The embedded H5 block's MtCallback, under the name its consumers use. */
typealias MtCallbackImpl = MtInitCallback

/** The embedded H5 block's MtyxCallback, under the name its runnables use. */
typealias MtyxInitCallback = PartWebViewFragmentInitCallback7

/** The card update for a user who holds meals: OrderMealUpdateTask, started by UserIdConsumer. */
typealias UserIdResultRunnable = OrderMealUpdateTask

typealias OrderMealStep = UserIdConsumer
