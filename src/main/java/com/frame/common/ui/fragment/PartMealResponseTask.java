/*
 * Handles a mode-2 coupon-check response on the UI thread. A successful response is forwarded,
 * with city, province and the fragment's content, to the PartWebViewFragment that was stored on
 * the fragment.
 */
package com.frame.common.ui.fragment;

import com.frame.common.entity.UserMealEntity;
import com.frame.common.widget.CommonCouponMsgDialog;
import com.frame.core.http.bean.BaseResponse;
import com.frame.core.utils.DisplayUtils;

public class PartMealResponseTask implements Runnable{

    public final PartMealResponseConsumer consumer;
    public final BaseResponse response;

    public PartMealResponseTask(final PartMealResponseConsumer consumer, final BaseResponse response) {
        this.consumer = consumer;
        this.response = response;
    }

    @Override
    public void run() {
        // A successful response with no web fragment set also falls into the else branch, where
        // nothing is shown unless the code is 4400016.
        if (response.isOk() && consumer.fragment.partWebViewFragment != null) {
            consumer.fragment.partWebViewFragment.locationData(consumer.city, consumer.province, consumer.fragment.content);
        } else {
            if ("4400016".equals(response.getCode())) {
                // Casts the data to UserMealEntity for its show string, so this code needs
                // non-null data of that type.
                new CommonCouponMsgDialog(consumer.fragment.requireContext(), DisplayUtils.getScreenWidth(consumer.fragment.mContext)).fillDatas(2, response.getMessage(), "温馨提示", "我知道了", "取消", ((UserMealEntity) response.getData()).getShowStr()).show();
            }

        }

    }
}
