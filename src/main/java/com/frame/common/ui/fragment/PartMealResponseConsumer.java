/*
 * Mode-2 counterpart of MealResponseConsumer. It keeps the fragment, city and province and posts
 * each coupon-check response as a PartMealResponseTask on the fragment's UI thread.
 */
package com.frame.common.ui.fragment;

import com.frame.common.entity.UserMealEntity;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.functions.Consumer;

public class PartMealResponseConsumer implements Consumer<BaseResponse<UserMealEntity>> {

    public final BaseLocationFragment fragment;
    public final String city;
    public final String province;

    public PartMealResponseConsumer(final BaseLocationFragment fragment, final String city, final String province) {

        this.fragment = fragment;
        this.city = city;
        this.province = province;
    }

    @Override
    public void accept(BaseResponse<UserMealEntity> response) throws Exception {
        fragment.requireActivity().runOnUiThread(new PartMealResponseTask(this, response));
    }

}
