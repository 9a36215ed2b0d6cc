/*
 * Holds everything needed to load an image into a layout and snapshot it. When it receives a
 * Boolean, it schedules a DelayedGlideLoadRunnable on the main thread 1500 ms later. The Boolean's
 * value is not looked at, so any emitted value, true or false, starts the delay.
 */
package app.goods.share;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import io.reactivex.functions.Consumer;

public class DelayedImageLoadConsumer implements Consumer<Boolean> {

    final ShareImageHelper helper;
    final Activity activity;
    final String url;
    final ImageView imageView;
    final View view;
    /**
     * MeasureSpec values passed unchanged to View.measure on the root view.
     */
    final int widthSpec;
    final int heightSpec;
    final Consumer errorConsumer;
    final Consumer successConsumer;

    public DelayedImageLoadConsumer(ShareImageHelper helper, Activity activity, String url, ImageView imageView, View view, int widthSpec, int heightSpec, Consumer errorConsumer, Consumer successConsumer) {
        this.helper = helper;
        this.activity = activity;
        this.url = url;
        this.imageView = imageView;
        this.view = view;
        this.widthSpec = widthSpec;
        this.heightSpec = heightSpec;
        this.errorConsumer = errorConsumer;
        this.successConsumer = successConsumer;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        // The main-looper Handler makes the load and the later view drawing run on the UI thread,
        // whichever thread emitted the value.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedGlideLoadRunnable(DelayedImageLoadConsumer.this), 1500);
    }
}
