/*
 * Shows the same location dialog as the failure path, filled with the looked-up user. fillDatas
 * receives province before city, the reverse of the constructor order. appMealstrs and
 * clipbordMealContentWithDo are read from the activity at run time.
 */
package com.frame.common.base;

import com.frame.common.widget.CommonKouMsgDialog;
import com.frame.core.entity.UserInfo;
import com.frame.core.utils.DisplayUtils;

class UserInfoDialogRunnable implements Runnable {

    final UserInfoConsumer consumer;
    final UserInfo userInfo;

    public UserInfoDialogRunnable(final UserInfoConsumer consumer, final UserInfo userInfo) {
        this.consumer = consumer;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        CommonKouMsgDialog dialog = new CommonKouMsgDialog(consumer.activity, DisplayUtils.getScreenWidth(consumer.activity.mContext));
        dialog.fillDatas(0, consumer.province, consumer.city, consumer.activity.appMealstrs, consumer.activity.clipbordMealContentWithDo, userInfo).show();
    }
}
