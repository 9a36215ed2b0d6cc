/*
 * Receives the meal-coupon state response for a type 2 location fix. It posts the response, with
 * the resolved province and city, to the activity's UI thread as a UserMealResponseRunnable. The
 * constructor takes province before city.
 */
package com.frame.common.base;

import com.frame.common.entity.UserMealEntity;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.functions.Consumer;

public class UserMealResponseConsumer implements Consumer<BaseResponse<UserMealEntity>>{

    final BaseAppActivity activity;
    final String province;
    final String city;

    public UserMealResponseConsumer(final BaseAppActivity activity, final String province, final String city) {
        this.activity = activity;
        this.province = province;
        this.city = city;
    }

    @Override
    public void accept(BaseResponse<UserMealEntity> userMealEntity) throws Exception {
        activity.runOnUiThread(new UserMealResponseRunnable(this, userMealEntity));
    }
}
