/*
 * Chooses, on the UI thread, which dialog shows a coupon-search result. A positive count closes
 * the clipboard content dialog, records the search and shows the count in the guess-your-like
 * dialog. That dialog is reused if visible and created otherwise. A count of zero or less falls
 * back to showPopDialog with the goods and the original result consumer.
 */
package com.frame.common.base;

import com.frame.common.widget.GuessYourLikeDialog;

import app.goods.share.ShareImageHelper;

class GoodsCouponRunnable implements Runnable {
    final GoodsCouponConsumer couponConsumer;
    final Integer count;

    public GoodsCouponRunnable(final GoodsCouponConsumer couponConsumer, final Integer count) {
        this.couponConsumer = couponConsumer;
        this.count = count;

    }

    @Override
    public void run() {
        if (count > 0) {
            if (couponConsumer.consumer.activity.contentDialog != null) {
                couponConsumer.consumer.activity.contentDialog.dismiss();
            }
            //记录优惠券搜索记录
            ShareImageHelper.getInstance().recordTicketHistory(couponConsumer.goods.getContent(), couponConsumer.goods.getGoodsId(), couponConsumer.goods.getShareComis(), couponConsumer.goods.getPltType(), "2");
            if (couponConsumer.consumer.activity.guessYourLikeDialog != null && couponConsumer.consumer.activity.guessYourLikeDialog.isVisible()) {
                // For goods whose updateTime is "subsidy" the title is shown instead of the pasted
                // content, matching the text GoodsSearchConsumer sent to checkPlatformTask.
                couponConsumer.consumer.activity.guessYourLikeDialog.setData("subsidy".equals(couponConsumer.goods.getUpdateTime()) ? couponConsumer.goods.getTitle() : couponConsumer.goods.getContent(), count);
            } else
                couponConsumer.consumer.activity.guessYourLikeDialog = GuessYourLikeDialog.Companion.newInstance(couponConsumer.consumer.activity.getSupportFragmentManager(), "subsidy".equals(couponConsumer.goods.getUpdateTime()) ? couponConsumer.goods.getTitle() : couponConsumer.goods.getContent(), count);
        } else {
            couponConsumer.consumer.activity.showPopDialog(couponConsumer.goods, couponConsumer.consumer.resultConsumer);
        }
    }
}
