/*
 * Receives a coupon count for a searched goods item, possibly off the UI thread. It passes the
 * count and the goods to a GoodsCouponRunnable on the activity's UI thread.
 */
package com.frame.common.base;

import com.frame.core.entity.Goods;

import io.reactivex.functions.Consumer;

public class GoodsCouponConsumer implements Consumer<Integer> {
    final GoodsSearchConsumer consumer;
    final Goods goods;

    public GoodsCouponConsumer(final GoodsSearchConsumer consumer, final Goods goods) {
        this.consumer = consumer;
        this.goods = goods;
    }

    @Override
    public void accept(Integer count) throws Exception {
        consumer.activity.runOnUiThread(new GoodsCouponRunnable(this, count));
    }
}
