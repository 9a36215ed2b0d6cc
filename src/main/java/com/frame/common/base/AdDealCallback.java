/*
 * Handles the two outcomes of a server-configured ad dialog: the user closes it, or taps its
 * content. Each instance holds the owning activity, the full config list and the index of the
 * entry it was built for. Every finishing path can then call updateNowAndCheckNext, which reports
 * this entry and opens the one after it. Item type 1 entries go through the invite-code path.
 * Other entries either open a message detail page when the target has no parent, or pass through
 * the same login and invite-code gate. When an invite code is missing, finishing is handed to a
 * consumer that waits for the code dialog's result.
 */
package com.frame.common.base;

import android.text.TextUtils;

import com.frame.common.entity.LoginInfo;
import com.frame.common.utils.ToActivityUtils;
import com.frame.common.widget.AddInviteCodeDialog;
import com.frame.core.entity.AppDialogConfigEntity;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.NoticeEntity;
import com.frame.core.entity.ToActivityEntity;
import com.frame.core.entity.UserInfo;
import com.frame.core.router.RouterManager;
import com.frame.core.widget.AppAdDialog;

import java.util.List;

//配置弹窗的点击处理
class AdDealCallback implements AppAdDialog.AdDialogDealListener {
    final BaseAppActivity activity;
    /**
     * The list and index are passed back unchanged to updateNowAndCheckNext. When configDialog
     * builds the callback, entity is the element at this index, so this.entity and the list entry
     * are the same config.
     */
    final List configList;
    final int position;
    final AppDialogConfigEntity entity;

    AdDealCallback(final BaseAppActivity activity, final List configList, final int position, final AppDialogConfigEntity entity){
        this.activity = activity;
        this.configList = configList;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onCancle() {
        // Closing the dialog counts as handling this entry, so the next configured dialog is
        // tried.
        activity.updateNowAndCheckNext(configList, position, true);
    }

    @Override
    public void goToContent(ToActivityEntity entity, AppAdDialog dialog) {
        //配置以默认邀请码弹窗展示
        if (this.entity.getItemTypes() != null && this.entity.getItemTypes() == 1) {
            // Invite-type entries with a null target or empty parent advance at once and do
            // nothing more.
            if (entity != null && !TextUtils.isEmpty(entity.getParent())) {
                //是否需要登陆
                if (LoginInfo.getInstance().isLogin()) {
                    //判断是否有邀请码
                    UserInfo info = BaseInfo.getInstance().getUserInfo();
                    // The target opens at once when the user's partner type is 1, a lead is
                    // already stored, or the target reports isKittehCoin. Otherwise an invite code
                    // must be entered first.
                    if (info.getPartnerType() == 1 || !TextUtils.isEmpty(info.getUserLead()) || entity.isKittehCoin()) {
                        //去活动详情
                        ToActivityUtils.INSTANCE.toActivity(activity, entity, false);
                        activity.updateNowAndCheckNext(configList, position, true);
                        dialog.dismiss();
                    } else {//弹出输入邀请弹窗
                        AddInviteCodeDialog inviteCodeDialog = new AddInviteCodeDialog(activity);
                        // Dismissing the dialog and advancing are left to the consumer, which does
                        // both only when the code dialog reports true. A false result leaves the
                        // ad dialog on this entry.
                        inviteCodeDialog.setDataResultListener(new AdInviteCodeSuccessConsumer(this, dialog, entity)).show();

                    }
                } else {
                    // Logged-out users go straight to the target, with no invite-code check.
                    ToActivityUtils.INSTANCE.toActivity(activity, entity, false);
                    activity.updateNowAndCheckNext(configList, position, true);
                    dialog.dismiss();
                }
            } else {
                activity.updateNowAndCheckNext(configList, position, true);
            }
        } else {
            // In this branch a null target neither advances nor dismisses, so the dialog stays on
            // this entry.
            if (entity != null) {
                // An empty parent means there is no page to open. The entry is advanced first, and
                // the dialog is dismissed whether or not a message detail is opened.
                if (TextUtils.isEmpty(entity.getParent())) {
                    //查看消息列表
                    activity.updateNowAndCheckNext(configList, position, true);
                    //去消息记录
                    if (!TextUtils.isEmpty(entity.getContent())) {//需要去消息记录查看
                        NoticeEntity data = new NoticeEntity();
                        data.setTitle(this.entity.getTitle());
                        try {
                            // A non-numeric or null id falls back to 0, so the navigation still
                            // happens; for example "abc" gives id 0.
                            data.setId(Long.parseLong(this.entity.getId()));
                        } catch (Exception e) {
                            data.setId(0L);
                        }
                        data.setSkipType(this.entity.getSkipType());
                        data.setContent(this.entity.getContent());
                        data.setSkipPlate(this.entity.getSkipPlate());
                        data.setPublishTime(this.entity.getUpdateTime());
                        data.setActEndTime(this.entity.getPopEndDate());
                        RouterManager.Mine.routerToMessageDet(data);
                    }
                    dialog.dismiss();
                } else {
                    //是否需要登陆
                    if (LoginInfo.getInstance().isLogin()) {
                        //判断是否有邀请码
                        UserInfo info = BaseInfo.getInstance().getUserInfo();
                        if (info.getPartnerType() == 1 || !TextUtils.isEmpty(info.getUserLead()) || entity.isKittehCoin()) {
                            //去活动详情
                            ToActivityUtils.INSTANCE.toActivity(activity, entity, false);
                            activity.updateNowAndCheckNext(configList, position, true);
                            dialog.dismiss();
                        } else {//弹出输入邀请弹窗
                            AddInviteCodeDialog inviteCodeDialog = new AddInviteCodeDialog(activity);
                            inviteCodeDialog.setDataResultListener(new AdInviteCodeRetryConsumer(this, dialog, entity)).show();
                        }
                    } else {
                        ToActivityUtils.INSTANCE.toActivity(activity, entity, false);
                        activity.updateNowAndCheckNext(configList, position, true);
                        dialog.dismiss();
                    }
                }
            }
        }
    }
}
