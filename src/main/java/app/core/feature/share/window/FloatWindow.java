package app.core.feature.share.window;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Views floating over every app screen (the web page's "small window" button), kept by tag so
 * that they can be looked up and removed later.
 */
public class FloatWindow {
    private static final Map<String, FloatWindow> WINDOWS = new HashMap<>();

    private final WindowManager windowManager;
    public final View view;

    private FloatWindow(WindowManager windowManager, View view) {
        this.windowManager = windowManager;
        this.view = view;
    }

    public static FloatWindow find(String tag) {
        return WINDOWS.get(tag);
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static void remove(String tag) {
        FloatWindow window = WINDOWS.remove(tag);
        if (window != null && window.view.getParent() != null) {
            window.windowManager.removeView(window.view);
        }
    }

    public static void clear() {
        for (String tag : WINDOWS.keySet().toArray(new String[0])) {
            remove(tag);
        }
    }

    public static class Builder {
        private final Context context;
        private String tag = "default";
        private View view;
        private int layoutRes;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int gravity = Gravity.TOP | Gravity.START;
        private int x;
        private int y;
        private int marginX;
        private int marginY;
        private int ratioX;
        private float ratioY;
        private int maxHeight = Integer.MAX_VALUE;
        private int boundHeight;
        private long duration;
        private TimeInterpolator interpolator;
        private boolean draggable;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder layout(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        /** gravity as in android.view.Gravity, with x and y offsets in pixels. */
        public Builder gravity(int gravity, int x, int y) {
            this.gravity = gravity;
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder marginX(int marginX) {
            this.marginX = marginX;
            return this;
        }

        public Builder marginY(int marginY) {
            this.marginY = marginY;
            return this;
        }

        /** Places the window at these fractions of the bound width and height. */
        public Builder ratio(int ratioX, float ratioY) {
            this.ratioX = ratioX;
            this.ratioY = ratioY;
            return this;
        }

        public Builder maxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder boundHeight(int boundHeight) {
            this.boundHeight = boundHeight;
            return this;
        }

        public Builder animate(long duration, TimeInterpolator interpolator) {
            this.duration = duration;
            this.interpolator = interpolator;
            return this;
        }

        public Builder draggable(boolean draggable) {
            this.draggable = draggable;
            return this;
        }

        public void show() {
            remove(tag);
            View content = view != null ? view : LayoutInflater.from(context).inflate(layoutRes, null);
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    width, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = gravity;
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            params.x = x + marginX + (int) (ratioX * screenWidth);
            params.y = Math.min(y + marginY + (int) (ratioY * boundHeight), maxHeight);
            windowManager.addView(content, params);
            if (duration > 0) {
                content.setAlpha(0f);
                content.animate().alpha(1f).setDuration(duration).setInterpolator(interpolator).start();
            }
            WINDOWS.put(tag, new FloatWindow(windowManager, content));
        }
    }
}
