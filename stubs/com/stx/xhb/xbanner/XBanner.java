// Stand-in for XBanner (com.stx.xhb.xbanner), which no registry serves: a paging banner on androidx ViewPager.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.xbanner.holder.HolderCreator;
import com.stx.xhb.xbanner.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of pages, one per item: each page is the given layout (a plain ImageView when none is given) or the
 * holder's layout, handed to the loader or holder to fill. A tap on a page goes to the item click listener. While
 * shown, it turns to the next page every five seconds and wraps around at the end.
 */
public class XBanner extends RelativeLayout {
    private static final long AUTO_PLAY_INTERVAL = 5000;

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable turnPage = this::turnPage;
    private final List<Object> models = new ArrayList<>();
    private int layoutResId;
    private HolderCreator<?> holderCreator;
    private XBannerAdapter loader;
    private OnItemClickListener onItemClickListener;
    private boolean autoPlay = true;

    public XBanner(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to RelativeLayout here, so XML settings that XBanner reads from them,
     * such as its play interval and page indicator, have no effect, and this stub draws no
     * indicator.
     */
    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setBannerData(List<?> models) {
        setBannerData(0, models);
    }

    public void setBannerData(int layoutResId, List<?> models) {
        this.layoutResId = layoutResId;
        this.holderCreator = null;
        show(models);
    }

    public void setBannerData(List<?> models, HolderCreator<?> holderCreator) {
        this.layoutResId = 0;
        this.holderCreator = holderCreator;
        show(models);
    }

    private void show(List<?> newModels) {
        models.clear();
        if (newModels != null) {
            models.addAll(newModels);
        }
        viewPager.setAdapter(new Pages());
        startAutoPlay();
    }

    public void loadImage(XBannerAdapter loader) {
        this.loader = loader;
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(listener);
    }

    public int getBannerCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setBannerCurrentItem(int position) {
        viewPager.setCurrentItem(position);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void startAutoPlay() {
        autoPlay = true;
        handler.removeCallbacks(turnPage);
        if (models.size() > 1 && isAttachedToWindow()) {
            handler.postDelayed(turnPage, AUTO_PLAY_INTERVAL);
        }
    }

    public void stopAutoPlay() {
        autoPlay = false;
        handler.removeCallbacks(turnPage);
    }

    private void turnPage() {
        if (models.size() > 1) {
            // From the last page this jumps back to page 0, and ViewPager's smooth scroll runs
            // back across every page, whereas XBanner by default loops on to the first page
            // seamlessly.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % models.size());
            handler.postDelayed(turnPage, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private View createPage(ViewGroup container, int position) {
        Object model = models.get(position);
        View page;
        if (holderCreator != null) {
            ViewHolder holder = holderCreator.createViewHolder(holderCreator.getViewType(position));
            page = LayoutInflater.from(getContext()).inflate(holder.getLayoutId(), container, false);
            holder.onBind(page, model, position);
        } else {
            if (layoutResId != 0) {
                page = LayoutInflater.from(getContext()).inflate(layoutResId, container, false);
            } else {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page = image;
            }
            if (loader != null) {
                loader.loadBanner(this, model, page, position);
            }
        }
        page.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(this, model, v, position);
            }
        });
        return page;
    }

    private final class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = createPage(container, position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }

    /** Fills a page's view with its item. */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }
}
