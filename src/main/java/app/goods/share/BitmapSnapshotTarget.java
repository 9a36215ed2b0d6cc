/*
 * Glide target that turns a loaded image into a flat bitmap of a whole layout. It puts the bitmap
 * into the consumer's ImageView, then measures and lays out the consumer's root view with the
 * stored specs. It draws that view onto a white RGB_565 canvas and hands the result to the success
 * consumer. A zero-size measurement and a failed load both go to the error consumer instead.
 * Exceptions thrown by either consumer are printed and not rethrown.
 */
package app.goods.share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Shows the loaded bitmap, then renders the whole view into a new bitmap. A failed load is
 * reported to the error consumer.
 */
public class BitmapSnapshotTarget extends SimpleTarget<Bitmap> {

    final GlideLoadRunnable runnable;

    public BitmapSnapshotTarget(GlideLoadRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // The image must be in the ImageView before measuring, so that the measured size and the
        // drawing include it.
        runnable.consumer.imageView.setImageBitmap(resource);
        runnable.consumer.view.measure(runnable.consumer.widthSpec, runnable.consumer.heightSpec);
        int width = runnable.consumer.view.getMeasuredWidth();
        int height = runnable.consumer.view.getMeasuredHeight();
        // Bitmap.createBitmap throws for a width or height of 0, so a view that measures empty is
        // reported as an error.
        if (width > 0 && height > 0) {
            Bitmap snapshot = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(snapshot);
            canvas.drawColor(Color.WHITE);
            // View.draw paints within the view's laid-out bounds, so the view is laid out at the
            // origin with its measured size first.
            runnable.consumer.view.layout(0, 0, width, height);
            runnable.consumer.view.draw(canvas);
            try {
                runnable.consumer.successConsumer.accept(snapshot);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        try {
            runnable.consumer.errorConsumer.accept(new Exception("图片加载异常"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        try {
            runnable.consumer.errorConsumer.accept(new Exception("图片加载异常"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
