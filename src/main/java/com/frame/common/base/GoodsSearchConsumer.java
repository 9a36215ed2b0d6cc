/*
 * Handles, on the main thread, the Goods built from a clipboard search. It logs an analytics event
 * and a coupon-search report. When the search explicitly failed and the content is not
 * Chinese-only, it asks checkPlatformTask for a coupon count through GoodsCouponConsumer.
 * Otherwise it shows the content dialog at once.
 */
package com.frame.common.base;

import com.frame.common.utils.UMConfigManagerKt;
import com.frame.core.entity.Goods;
import com.frame.core.utils.LocalStringUtils;

import app.goods.share.ShareImageHelper;

import io.reactivex.functions.Consumer;

//搜索成功
public class GoodsSearchConsumer implements Consumer<Goods> {
    final BaseAppActivity activity;
    final Consumer resultConsumer;
    public GoodsSearchConsumer(final BaseAppActivity activity, final Consumer resultConsumer) {
        this.activity = activity;
        this.resultConsumer = resultConsumer;
    }
    @Override
    public void accept(Goods result) throws Exception {
            UMConfigManagerKt.umEvent(activity, "Event_Vouchers_Dialog_Number", null);
            //上报抖音查券
            activity.insertDYSearchCoupon();
            // A null search flag does not equal Boolean.FALSE, so it takes the direct display
            // path.
            if (Boolean.FALSE.equals(result.isSearchSuccess()) && !LocalStringUtils.isChineseOnly(result.getContent())) {//商品库没有
                //检查返佣
                ShareImageHelper.getInstance().checkPlatformTask(result.getType(), "subsidy".equals(result.getUpdateTime()) ? result.getTitle() : result.getContent(), new GoodsCouponConsumer(this, result));
            } else {//直接显示内容
                activity.showPopDialog(result, resultConsumer);

            }
    }
}
