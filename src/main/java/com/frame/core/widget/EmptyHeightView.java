/*
 * A placeholder for empty screens that inflates an icon, a message and an optional button into
 * itself and sizes its container to the screen. Every constructor calls inflateView, which first
 * applies the app-wide empty picture and message from the BaseInfo singleton when they are set.
 * Constructors taking resource ids then override those defaults, and the setters adjust each piece
 * later.
 */
package com.frame.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.frame.core.R;
import com.frame.core.entity.BaseInfo;
import com.frame.core.utils.GlideImageUtil;
import com.frame.core.utils.LocalStringUtils;
import com.frame.core.utils.ScreenUtil;

public class EmptyHeightView extends LinearLayout {

    private ImageView iconView;
    private TextView textView;
    private TextView buttonView;

    public EmptyHeightView(Context context) {
        super(context);
        inflateView(context, R.layout.view_empty_height);
    }

    private void inflateView(Context context, int layoutId) {
        // 0 selects the default layout. A custom layout must have lly_container as a child of a
        // LinearLayout, or the LayoutParams cast below fails.
        if (layoutId == 0) layoutId = R.layout.view_empty_height;
        // Passing this as the root attaches the inflated views to this layout, so the lookups
        // below find them among its children.
        View view = LayoutInflater.from(context).inflate(layoutId, this);
        textView = view.findViewById(R.id.tv_text);
        View viewContainer = view.findViewById(R.id.lly_container);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewContainer.getLayoutParams();
        // The width and height come from ScreenUtil and replace the container's sizes from XML.
        layoutParams.width = new ScreenUtil(context).getScreenSize("width");
        layoutParams.height = new ScreenUtil(context).getScreenSize("height");
        viewContainer.setLayoutParams(layoutParams);
        iconView = view.findViewById(R.id.iv_icon);
        buttonView = view.findViewById(R.id.tv_btn);
        // The image is loaded center-cropped through GlideImageUtil only for a non-empty
        // configured picture; an empty one leaves the layout's icon in place.
        if (!LocalStringUtils.isEmpty(BaseInfo.getInstance().getAppSettingInfo().getEmptyPic())) {
            GlideImageUtil.loadCenterCropImage(context, BaseInfo.getInstance().getAppSettingInfo().getEmptyPic(), iconView);
        }
        if (!LocalStringUtils.isEmpty(BaseInfo.getInstance().getAppSettingInfo().getEmptyContent())) {
            textView.setText(BaseInfo.getInstance().getAppSettingInfo().getEmptyContent());
        }
    }

    public EmptyHeightView(Context context, int layoutId) {
        super(context);
        inflateView(context, layoutId);
    }

    public EmptyHeightView(Context context, int imgId, int txtId) {
        super(context);
        inflateView(context, R.layout.view_empty_height);
        // Because inflateView has already run, these resources replace the configured picture and
        // message.
        if (textView != null) textView.setText(txtId);
        if (iconView != null) iconView.setImageResource(imgId);
    }

    public EmptyHeightView(Context context, int imgId, int txtId, int btnText,
                           OnClickListener onClickListener) {
        super(context);
        inflateView(context, R.layout.view_empty_height);
        if (textView != null) textView.setText(txtId);
        // An image id of 0 or less keeps the default image. A positive button text id makes the
        // button visible and attaches the listener.
        if (iconView != null && imgId > 0) iconView.setImageResource(imgId);
        if (buttonView != null && btnText > 0) {
            buttonView.setVisibility(VISIBLE);
            buttonView.setText(btnText);
            buttonView.setOnClickListener(onClickListener);
        }
    }

    public EmptyHeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateView(context, R.layout.view_empty_height);
    }

    public EmptyHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context, R.layout.view_empty_height);
    }

    public void setTvText(int tvSrc) {
        // Ids of 0 or less are ignored. The String overload always makes the view visible and sets
        // the text, null included.
        if (textView != null && tvSrc > 0) {
            textView.setVisibility(VISIBLE);
            textView.setText(tvSrc);
        }
    }

    public void setTvText(String tvSrc) {
        if (textView != null) {
            textView.setVisibility(VISIBLE);
            textView.setText(tvSrc);
        }
    }

    public void setTvBtnText(int tvSrc) {
        if (buttonView != null && tvSrc > 0) {
            buttonView.setVisibility(VISIBLE);
            buttonView.setText(tvSrc);
        }
    }

    public void setImgRes(int imgRes) {
        // For an id of 0 or less the icon is hidden rather than cleared.
        if (iconView != null && imgRes > 0) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageResource(imgRes);
        } else if (iconView != null) iconView.setVisibility(GONE);
    }

}
