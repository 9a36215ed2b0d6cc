/*
 * Receives the result of the invite-code dialog opened from a non-type-1 ad entry. On true it
 * dismisses the ad dialog and opens the stored target. It then reports the entry and shows the
 * next one, using the callback's activity, list and position. On false it does nothing, and the ad
 * dialog stays open.
 */
package com.frame.common.base;

import com.frame.common.utils.ToActivityUtils;
import com.frame.core.entity.ToActivityEntity;
import com.frame.core.widget.AppAdDialog;

import io.reactivex.functions.Consumer;

class AdInviteCodeRetryConsumer implements Consumer<Boolean> {
    final AdDealCallback callback;
    final AppAdDialog dialog;
    final ToActivityEntity entity;
    AdInviteCodeRetryConsumer(final AdDealCallback callback, final AppAdDialog dialog, final ToActivityEntity entity) {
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
