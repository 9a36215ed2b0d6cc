/*
 * Applies the meal-coupon state response on the UI thread. A successful response passes the city,
 * the province and the activity's saved content to the web fragment when one is attached. Code
 * 4400016 shows a notice dialog with the server message and the data's display string. Any other
 * outcome is ignored.
 */
package com.frame.common.base;

import com.frame.common.entity.UserMealEntity;
import com.frame.common.widget.CommonCouponMsgDialog;
import com.frame.core.http.bean.BaseResponse;
import com.frame.core.utils.DisplayUtils;

public class UserMealResponseRunnable implements Runnable{

    final UserMealResponseConsumer consumer;
    final BaseResponse response;
    public UserMealResponseRunnable(final UserMealResponseConsumer consumer, final BaseResponse response) {
        this.consumer = consumer;
        this.response = response;
    }

    @Override
    public void run() {
        if (response.isOk() && consumer.activity.partWebViewFragment != null) {
            consumer.activity.partWebViewFragment.locationData(consumer.city, consumer.province, consumer.activity.content);
        } else if ("4400016".equals(response.getCode())) {
            // A successful response with no fragment attached also reaches this code check, and
            // then shows nothing.
            new CommonCouponMsgDialog(consumer.activity, DisplayUtils.getScreenWidth(consumer.activity.mContext)).fillDatas(2, response.getMessage(), "温馨提示", "我知道了", "取消", ((UserMealEntity) response.getData()).getShowStr()).show();

        }
    }
}
