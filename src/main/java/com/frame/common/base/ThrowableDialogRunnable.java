/*
 * Shows the location message dialog without user info, using the stored province and city. The
 * meal strings are read from the activity when the runnable runs, not when the lookup started.
 */
package com.frame.common.base;

import com.frame.common.widget.CommonKouMsgDialog;
import com.frame.core.utils.DisplayUtils;

class ThrowableDialogRunnable implements Runnable {

    final ThrowableDialogConsumer consumer;
    public ThrowableDialogRunnable(final ThrowableDialogConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void run() {
        CommonKouMsgDialog dialog = new CommonKouMsgDialog(consumer.activity, DisplayUtils.getScreenWidth(consumer.activity.mContext));
        dialog.fillDatas(0, consumer.province, consumer.city, consumer.activity.appMealstrs, consumer.activity.clipbordMealContentWithDo, null).show();
    }
}
