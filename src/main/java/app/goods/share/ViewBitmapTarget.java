/*
 * Receives the Glide bitmap for ImageLoadTask and puts it in the loader's ImageView. It then
 * renders the loader's view into a new bitmap and passes it to onSuccess. A failed load, or a view
 * measuring zero in either dimension, reports an exception to onError.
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

/*
 * 视图位图目标类
 * 用于处理图片加载完成后的回调
 */
public class ViewBitmapTarget extends SimpleTarget<Bitmap> {
    public final ImageLoadTask task;    // 图片加载任务

    /*
     * 构造方法
     * @param task 图片加载任务
     */
    public ViewBitmapTarget(ImageLoadTask task) {
        this.task = task;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        task.loader.imageView.setImageBitmap(resource);
        // The view is measured with the loader's specs, so the rendered size follows them. For
        // example, EXACTLY specs of 750 and 1000 pixels on a view that honors them give a 750 by
        // 1000 bitmap.
        task.loader.view.measure(task.loader.widthSpec, task.loader.heightSpec);
        int viewWidth = task.loader.view.getMeasuredWidth();
        int viewHeight = task.loader.view.getMeasuredHeight();
        if (viewWidth > 0 && viewHeight > 0) {
            // RGB_565 has no alpha channel, so the canvas is filled white before the view draws.
            Bitmap topBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(topBitmap);
            canvas.drawColor(Color.WHITE);
            // Layout at the measured size positions the view and its children within those bounds
            // before draw.
            task.loader.view.layout(0, 0, viewWidth, viewHeight);
            task.loader.view.draw(canvas);
            // An exception from the consumer is printed, not rethrown, so it never propagates into
            // Glide's callback.
            try {
                task.loader.onSuccess.accept(topBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                task.loader.onError.accept(new Exception("图片加载异常"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        // onError receives the same exception message as the zero-size case, so callers cannot
        // tell the two failures apart.
        try {
            task.loader.onError.accept(new Exception("图片加载异常"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
