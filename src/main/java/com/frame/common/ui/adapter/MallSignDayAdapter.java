/*
 * Binds one cell of a seven-day sign-in strip. Each cell is sized to one seventh of the screen
 * width minus 72 dp, then styled from the item's sign status and reward type. setSignInfo stores a
 * day and a signed flag, and convert compares them with each row's layout position, so that one
 * cell is labelled claimable. ShapeUtils decides whether theme colours replace the default
 * drawables. Position 6, the seventh cell, always gets the gift icon.
 */
package com.frame.common.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frame.common.R;
import com.frame.common.entity.TaskEntity;
import com.frame.core.utils.DisplayUtils;
import com.frame.core.utils.LocalStringUtils;
import com.frame.core.utils.ShapeUtils;

public class MallSignDayAdapter extends BaseQuickAdapter<TaskEntity.SubTaskEntity, BaseViewHolder> {

    /**
     * Layout position that convert compares with each row; it stays 0 until setSignInfo is called.
     */
    private int signDay = 0;
    private boolean signed;

    public MallSignDayAdapter() {
        super(R.layout.mall_item_task_sign, null);
    }

    /**
     * Only stores the values. convert reads them at bind time, so cells already on screen keep
     * their old look until they are rebound.
     */
    public void setSignInfo(int day, boolean signed) {
        this.signDay = day;
        this.signed = signed;
    }

    @Override
    public void convert(BaseViewHolder helper, TaskEntity.SubTaskEntity item) {

        // True only when the signed flag is set and this row sits at signDay; it is read only for
        // rows whose own status is not 1.
        boolean isSignToday = signed && helper.getLayoutPosition() == signDay;
        LinearLayout llTaskContainer = helper.getView(R.id.llTaskContainer);
        ConstraintLayout clTaskLayout = helper.getView(R.id.clTaskLayout);
        ImageView ivRight = helper.getView(R.id.ivRight);
        ImageView ivTask = helper.getView(R.id.ivTask);
        TextView tvNum = helper.getView(R.id.tvNum);
        TextView tvState = helper.getView(R.id.tvState);

        // 一行七天平分剩余宽度
        ViewGroup.LayoutParams lp = llTaskContainer.getLayoutParams();
        // Integer division, e.g. if dpToPx(72) returns 216 on a 1080-px-wide screen, each cell
        // gets (1080 - 216) / 7 = 864 / 7 = 123 px.
        lp.width = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dpToPx(72)) / 7;
        llTaskContainer.setLayoutParams(lp);

        // Status 1 takes the signed look: the check image is shown and the amount is hidden but
        // still keeps its space (INVISIBLE rather than GONE).
        if (item.getUserSignStatus() == 1) {//已签到
            // When ShapeUtils reports that a change is needed it restyles the view; otherwise the
            // default theme drawable is set. The same choice is repeated for the label colour.
            if (ShapeUtils.INSTANCE.isNeedChange()) {
                ShapeUtils.INSTANCE.changeViewBackground(clTaskLayout, 4, 4);
            } else
                clTaskLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_app_theme_fill_4));
            ivRight.setVisibility(View.VISIBLE);
            tvNum.setVisibility(View.INVISIBLE);
            tvState.setText("已签");
            if (ShapeUtils.INSTANCE.isNeedChange()) {
                ShapeUtils.INSTANCE.changeTvColor(tvState, 1);
            } else
                tvState.setTextColor(ContextCompat.getColor(mContext, R.color.app_color));
        } else {
            clTaskLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_common_f4f4f4_4_2));
            ivRight.setVisibility(View.GONE);
            tvNum.setVisibility(View.VISIBLE);
            // Reward type 1 is formatted with moneyFenToyuanWOP, any other type with moneyWOP;
            // both get a leading plus sign.
            if (item.getRewardType() == 1) {
                tvNum.setText("+" + LocalStringUtils.moneyFenToyuanWOP("" + item.getReward()));
            } else {
                tvNum.setText("+" + LocalStringUtils.moneyWOP("" + item.getReward()));
            }
            if (isSignToday) {
                tvState.setText("可领取");
                if (ShapeUtils.INSTANCE.isNeedChange()) {
                    ShapeUtils.INSTANCE.changeTvColor(tvState, 1);
                } else
                    tvState.setTextColor(ContextCompat.getColor(mContext, R.color.app_color));
            } else {
                // Shows the first three characters of the task name, so the name must have at
                // least three characters or substring throws.
                tvState.setText(item.getTaskName().substring(0, 3));
                tvState.setTextColor(ContextCompat.getColor(mContext, R.color.color_666));
            }
            // The seventh unsigned cell hides its amount behind question marks, overriding the
            // text set just above.
            if (helper.getLayoutPosition() == 6) {
                tvNum.setText("???");
            }
        }
        // Runs for signed and unsigned cells alike: position 6 gets the gift icon whatever its
        // type, then reward type 1 gets the coin icon and any other type the gold sign icon.
        if (helper.getLayoutPosition() == 6) {
            ivTask.setImageResource(R.mipmap.icon_mall_gift_sing_new);
        } else if (item.getRewardType() == 1) {
            ivTask.setImageResource(R.mipmap.icon_mall_coin_new);
        } else
            ivTask.setImageResource(R.mipmap.ic_mall_task_sign_gold);
    }
}
