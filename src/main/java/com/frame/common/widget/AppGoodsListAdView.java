/*
 * Renders one goods-list advert, either an image or a styled text row with an optional icon, from
 * ad data held by BaseInfo. The constructors inflate the layout into this view and read the XML
 * fromType attribute once. bindGoodsListAd then looks up the ad for a position, fills the child
 * views, sets visibility and attaches click handlers that open the ad's URL. For that navigation,
 * an Activity passed to setActivity is preferred over the view's own context.
 */
package com.frame.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.frame.common.R;
import com.frame.common.utils.ToActivityUtils;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.HomeGoodsAdListBean;
import com.frame.core.entity.HomeGoodsAdListDataBean;
import com.frame.core.utils.DisplayUtils;
import com.frame.core.utils.GlideImageUtil;
import com.frame.core.utils.LocalStringUtils;
import com.frame.core.utils.ShapeUtil;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public class AppGoodsListAdView extends LinearLayout {

    private View itemView;
    private LinearLayout textLayout;
    private TextView textView;
    private ImageView logoImage;
    private ImageView adImage;
    private int fromType;
    /**
     * Optional host Activity for click navigation; when it is unset, clicks fall back to the
     * view's context, and only if that context is an Activity.
     */
    private WeakReference<Activity> activityRef;

    public AppGoodsListAdView(Context context) {
        this(context, null);
    }


    /**
     * Returns the raw reference stored by setActivity, or null if it was never called; the click
     * handlers try it first.
     */
    public static WeakReference getActivity(AppGoodsListAdView appGoodsListAdView) {
        return appGoodsListAdView.activityRef;
    }

    public AppGoodsListAdView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppGoodsListAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Passing this as root attaches the inflated layout to this view, so itemView is this view
        // itself and the children are looked up beneath it.
        itemView = LayoutInflater.from(context).inflate(R.layout.item_goods_list_ad_layout, this);
        textLayout = itemView.findViewById(R.id.llGoodsListAdText);
        textView = itemView.findViewById(R.id.tvGoodsList);
        logoImage = itemView.findViewById(R.id.ivGoodsListAdLogo);
        adImage = itemView.findViewById(R.id.ivGoodsListAd);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GoodsListAd);
        // Defaults to -1 when the layout sets no value; the TypedArray must be recycled after
        // reading.
        fromType = typedArray.getInteger(R.styleable.GoodsListAd_goodsListAdFromType, -1);
        typedArray.recycle();

    }


    /**
     * The fromType argument picks the data source: 2 and above read the pop entity, lower values
     * the regular one. If either lookup yields null, the view is hidden.
     */
    public void bindGoodsListAd(AppGoodsListAdView view, String position_id, int fromType) {
        // Without the shared BaseInfo there is no ad source, so the view is hidden before any
        // lookup.
        if (BaseInfo.getInstance() == null) {
            view.setVisibility(GONE);
            return;
        }
        try {
            HomeGoodsAdListBean ad = fromType >= 2 ? BaseInfo.getInstance().getGoodsListAdPopEntity(position_id)
                    : BaseInfo.getInstance().getGoodsListAdEntity(position_id);
            // A missing entry for the position and an entry without data both end as null, and
            // both hide the view.
            final HomeGoodsAdListDataBean adData = ad == null ? null : ad.getAppHomeGoodsAdListDataBean();
            if (adData == null) {
                view.setVisibility(GONE);
                return;
            }
            // Each fromType argument from 0 to 2 picks its own image field and target width; any
            // other value, or an empty image string, hides the view.
            if ("2".equals(adData.getType())) {//图片
                textLayout.setVisibility(View.GONE);
                logoImage.setVisibility(View.VISIBLE);
                if (fromType == 0 && !LocalStringUtils.isEmpty(adData.getImg())) {
                    // Target width is half the screen plus 29dp; on a 1080px screen at density 3
                    // that is about 540 + 87 = 627px.
                    view.setVisibility(View.VISIBLE);
                    // This load also needs the XML fromType to be 0 or absent (-1), as it is in every
                    // layout that holds this view.
                    if (this.fromType <= 0)
                        GlideImageUtil.loadFitWidthImage(getContext(), adData.getImg(), DisplayUtils.getScreenWidth(getContext()) / 2 + DisplayUtils.dp2px(getContext(), 29), logoImage);
                } else if (fromType == 1 && !LocalStringUtils.isEmpty(adData.getImg1())) {

                    view.setVisibility(View.VISIBLE);
                    // Uses the secondary field img1 at a fixed 44dp width.
                    GlideImageUtil.loadFitWidthImage(getContext(), adData.getImg1(), DisplayUtils.dp2px(getContext(), 44), logoImage);
                } else if (fromType == 2 && !LocalStringUtils.isEmpty(adData.getImg())) {

                    view.setVisibility(View.VISIBLE);
                    // The size callback ignores its Integer[] result, so only the 48dp load itself
                    // has an effect.
                    GlideImageUtil.loadFitWidthImageWithCallbackNoholder(getContext(), adData.getImg(), DisplayUtils.dp2px(getContext(), 48), logoImage, new Consumer<Integer[]>() {
                        @Override
                        public void accept(Integer[] integers) throws Exception {
                        }
                    });
                } else {
                    view.setVisibility(GONE);
                }
            } else if ("1".equals(adData.getType())) {//普通文字
                // Text ads show the text row and hide the logo; empty text hides the whole view.
                textLayout.setVisibility(View.VISIBLE);
                logoImage.setVisibility(View.GONE);
                if (!LocalStringUtils.isEmpty(adData.getText())) {
                    view.setVisibility(View.VISIBLE);
                    textView.setText(adData.getText());
                    if (!LocalStringUtils.isEmpty(adData.getFontSize())) {
                        try {
                            // Font size is parsed as whole dp and applied to the paint; a
                            // non-integer value is logged and the earlier size stays.
                            textView.getPaint().setTextSize(DisplayUtils.dp2px(getContext(), Integer.parseInt(adData.getFontSize())));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    textView.setTextColor(ShapeUtil.parseColor(adData.getColor()));
                    if (!LocalStringUtils.isEmpty(adData.getIcon())) {

                        LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams) adImage.getLayoutParams();

                        adImage.setVisibility(View.VISIBLE);
                        // Icon sizes are given against a 1080px-wide design and scaled to the
                        // screen. On a 720px screen the scale is 0.667, so a 90-wide icon becomes
                        // 60px, because the cast truncates.
                        float scaleWidth = DisplayUtils.getScreenWidth(getContext()) * 1f / 1080;
                        // If the icon has no params yet, it loads at its existing size.
                        if (mlp != null) {
                            mlp.width = (int) ((adData.getItemIconWidth()) * scaleWidth);
                            mlp.height = (int) ((adData.getItemIconHeight()) * scaleWidth);
                            adImage.setLayoutParams(mlp);
                        }
                        GlideImageUtil.loadCenterCropImage(getContext(), adData.getIcon(), adImage);

                    } else {
                        adImage.setVisibility(View.GONE);
                    }

                    // Without a background value the previous drawable is kept, which matters when
                    // the same view is bound again with new data.
                    if (!LocalStringUtils.isEmpty(adData.getBackground())) {
                        android.graphics.drawable.GradientDrawable drawable = new GradientDrawable();
                        drawable.setShape(GradientDrawable.RECTANGLE);
                        // The second argument #FFF6E4 goes to ShapeUtil with the ad colour;
                        // corners are rounded by 6dp.
                        drawable.setColor(ShapeUtil.parseColor(adData.getBackground(), "#FFF6E4"));
                        drawable.setCornerRadius(DisplayUtils.dp2px(BaseApp.getInstance(), 3 * 2));
                        drawable.setAlpha(255);
                        textLayout.setBackground(drawable);
                    }
                } else {
                    view.setVisibility(GONE);
                }
            } else {
                view.setVisibility(GONE);
            }


            // The listeners are attached even when the view was hidden above; both navigate only
            // when the URL and its parent field are present.
            textLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adData.getUrl() != null && !LocalStringUtils.isEmpty(adData.getUrl().getParent())) {
                        // The stored reference takes priority; otherwise the context is used if it
                        // is an Activity, and else the click does nothing.
                        if (getActivity(AppGoodsListAdView.this) != null) {
                            ToActivityUtils.INSTANCE.toActivity(
                                    (Activity) getActivity(AppGoodsListAdView.this).get(), adData.getUrl(), false
                            );
                        } else if (getContext() instanceof Activity) {
                            ToActivityUtils.INSTANCE.toActivity(((Activity) getContext()), adData.getUrl(), false);

                        }
                    }
                }
            });

            // Same navigation as the text row, for image ads.
            logoImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adData.getUrl() != null && !LocalStringUtils.isEmpty(adData.getUrl().getParent())) {
                        if (getActivity(AppGoodsListAdView.this) != null) {
                            ToActivityUtils.INSTANCE.toActivity(
                                    (Activity) getActivity(AppGoodsListAdView.this).get(), adData.getUrl(), false
                            );
                        } else if (getContext() instanceof Activity) {
                            ToActivityUtils.INSTANCE.toActivity(((Activity) getContext()), adData.getUrl(), false);

                        }
                    }
                }
            });
        } catch (Exception e) {
            // Any exception during binding is logged and swallowed, leaving visibility and
            // children as the earlier steps set them.
            e.printStackTrace();
        }
    }

    /**
     * The reference is read at click time, not at bind time, so it only has to be set before the
     * user taps.
     */
    public void setActivity(WeakReference<Activity> activityWeakReference) {
        this.activityRef = activityWeakReference;
    }
}
