/*
 * RxJava consumer for the mode-0 coupon check. It keeps the fragment with the names of the located
 * place and, on each response, posts a MealResponseTask to the fragment's UI thread, where the
 * work is done.
 */
package com.frame.common.ui.fragment;

import com.frame.common.entity.UserMealEntity;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.functions.Consumer;

public class MealResponseConsumer implements Consumer<BaseResponse<UserMealEntity>> {

    public final BaseLocationFragment fragment;
    public final String province;
    public final String city;

    public MealResponseConsumer(final BaseLocationFragment fragment, final String city, final String province) {

        this.fragment = fragment;
        this.province = city;
        this.city = province;
    }

    @Override
    public void accept(BaseResponse<UserMealEntity> response) throws Exception {

        fragment.requireActivity().runOnUiThread(new MealResponseTask(this,response));
    }

}
