/*
 * Runs on the UI thread to act on a mode-0 coupon-check response. On success it passes the
 * consumer's stored place fields and the fragment's content to the fragment's three-argument
 * locationData. On failure only code "4400016" shows a dialog; any other failure is dropped
 * silently.
 */
package com.frame.common.ui.fragment;

import com.frame.common.entity.UserMealEntity;
import com.frame.common.widget.CommonCouponMsgDialog;
import com.frame.core.http.bean.BaseResponse;
import com.frame.core.utils.DisplayUtils;

public class MealResponseTask implements Runnable{
    public final MealResponseConsumer consumer;
    public final BaseResponse response;

    public MealResponseTask(final MealResponseConsumer consumer, final BaseResponse response) {

        this.consumer = consumer;
        this.response = response;
    }

    @Override
    public void run() {
        if (response.isOk()) {
            consumer.fragment.locationData(consumer.province, consumer.city, consumer.fragment.content);
        } else {
            if ("4400016".equals(response.getCode())) {
                // Casts the data to UserMealEntity for its show string, so this code needs
                // non-null data of that type.
                new CommonCouponMsgDialog(consumer.fragment.requireContext(), DisplayUtils.getScreenWidth(consumer.fragment.mContext)).fillDatas(2, response.getMessage(), "温馨提示", "我知道了", "取消", ((UserMealEntity) response.getData()).getShowStr()).show();
            }
        }
    }
}
