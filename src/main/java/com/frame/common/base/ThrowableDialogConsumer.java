/*
 * Handles a failed user lookup after a type 0 location fix. It posts a ThrowableDialogRunnable,
 * carrying the resolved city and province, to the activity's UI thread.
 */
package com.frame.common.base;

import io.reactivex.functions.Consumer;

class ThrowableDialogConsumer implements Consumer<Throwable> {
    final BaseAppActivity activity;
    final String city;
    final String province;

    public ThrowableDialogConsumer(final BaseAppActivity activity, final String city, final String province) {
        this.activity = activity;
        this.city = city;
        this.province = province;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.runOnUiThread(new ThrowableDialogRunnable(this));
    }
}
