/*
 * Runs on the main thread after DelayedImageLoader's 1500 ms delay and starts a Glide bitmap load
 * of the loader's URL, bound to the loader's activity. The same empty-image resource serves as
 * placeholder and error image, and ViewBitmapTarget gets the result.
 */
package app.goods.share;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.frame.common.R;

/*
 * 图片加载任务
 */
public class ImageLoadTask implements Runnable {
    public final DelayedImageLoader loader;     // 延迟图片加载器

    /*
     * 构造方法
     * @param loader 延迟图片加载器
     */
    public ImageLoadTask(DelayedImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        RequestOptions requestOptions = new RequestOptions().optionalFitCenter().placeholder(R.mipmap.ic_empty)
                .error(R.mipmap.ic_empty);

        Glide.with(loader.activity)
                .asBitmap()
                .load(loader.url)
                .apply(requestOptions)
                .into(new ViewBitmapTarget(this));
    }
}
