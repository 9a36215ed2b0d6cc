/*
 * Starts a Glide bitmap load of the consumer's URL, bound to the consumer's Activity. The load is
 * fit-centered and shows ic_empty as both placeholder and error image. The result is delivered to
 * a BitmapSnapshotTarget built around this runnable.
 */
package app.goods.share;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.frame.common.R;

public class GlideLoadRunnable implements Runnable {

    final ImageLoadConsumer consumer;

    public GlideLoadRunnable(ImageLoadConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void run() {
        RequestOptions options = new RequestOptions();
        options.optionalFitCenter();
        options.placeholder(R.mipmap.ic_empty);
        options.error(R.mipmap.ic_empty);
        Glide.with(consumer.activity).asBitmap().load(consumer.url).apply(options).into(new BitmapSnapshotTarget(GlideLoadRunnable.this));
    }

}
