/*
 * Receives the result of the invite-code dialog opened from an item type 1 ad entry. On true it
 * dismisses the ad dialog, opens the stored target, then reports the entry and moves on through
 * the callback's activity, list and position. A false result leaves everything as it is.
 */
package com.frame.common.base;

import com.frame.common.utils.ToActivityUtils;
import com.frame.core.entity.ToActivityEntity;
import com.frame.core.widget.AppAdDialog;

import io.reactivex.functions.Consumer;

class AdInviteCodeSuccessConsumer implements Consumer<Boolean> {
    final AdDealCallback callback;
    final AppAdDialog dialog;
    final ToActivityEntity entity;
    AdInviteCodeSuccessConsumer(final AdDealCallback callback, final AppAdDialog dialog, final ToActivityEntity entity){
        this.callback = callback;
        this.dialog = dialog;
        this.entity = entity;
    }
    @Override
    public void accept(Boolean entity) throws Exception {
        if (entity) {
            dialog.dismiss();
            ToActivityUtils.INSTANCE.toActivity(callback.activity, this.entity, false);
            callback.activity.updateNowAndCheckNext(callback.configList, callback.position, true);
        }
    }
}
