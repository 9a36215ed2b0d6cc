/*
 * Handles a successful user lookup after a type 0 location fix. It posts a UserInfoDialogRunnable
 * with the user, city and province to the activity's UI thread.
 */
package com.frame.common.base;

import com.frame.core.entity.UserInfo;

import io.reactivex.functions.Consumer;

public class UserInfoConsumer implements Consumer<UserInfo> {
    final BaseAppActivity activity;
    final String city;
    final String province;

    public UserInfoConsumer(final BaseAppActivity activity, final String city, final String province) {
        this.activity = activity;
        this.city = city;
        this.province = province;
    }

    @Override
    public void accept(UserInfo userInfo) throws Exception {
        activity.runOnUiThread(new UserInfoDialogRunnable(this, userInfo));
    }
}
