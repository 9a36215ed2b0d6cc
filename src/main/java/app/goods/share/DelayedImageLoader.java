package app.goods.share;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import io.reactivex.functions.Consumer;

/*
 * 延迟加载图片并渲染到视图
 * 通过Glide加载图片并在View上绘制生成Bitmap
 */
public class DelayedImageLoader implements Consumer<Boolean> {
    public final ShareImageHelper helper;           // 分享图片助手
    public final Activity activity;             // 当前Activity
    public final String url;                    // 图片URL
    public final ImageView imageView;           // 用于显示图片的ImageView
    public final View view;                     // 要截图的视图
    /**
     * Both specs are passed unchanged to View.measure, so they must be MeasureSpec-encoded values,
     * not raw pixel sizes.
     */
    public final int widthSpec;                 // View的宽度测量规范
    public final int heightSpec;                // View的高度测量规范
    /**
     * Receives the rendered Bitmap. onError instead gets an Exception when the view measures to
     * zero width or height.
     */
    public final Consumer onSuccess;            // 成功回调
    public final Consumer onError;              // 错误回调

    /*
     * 构造方法
     * @param helper 分享图片助手
     * @param activity 当前Activity
     * @param url 图片URL
     * @param imageView 用于显示图片的ImageView
     * @param view 要截图的视图
     * @param widthSpec View的宽度测量规范
     * @param heightSpec View的高度测量规范
     * @param onError 错误回调
     * @param onSuccess 成功回调
     */
    public DelayedImageLoader(ShareImageHelper helper, Activity activity, String url, 
                             ImageView imageView, View view, int widthSpec, int heightSpec, 
                             Consumer onError, Consumer onSuccess) {
        // Each accept call posts a new load after 1500 ms on the main looper, whatever the Boolean
        // is, so every upstream emission renders again.
        this.helper = helper;
        this.activity = activity;
        this.url = url;
        this.imageView = imageView;
        this.view = view;
        this.widthSpec = widthSpec;
        this.heightSpec = heightSpec;
        this.onError = onError;
        this.onSuccess = onSuccess;
    }

    /**
     * 接收上游结果，延迟执行图片加载和渲染
     *
     * @param aBoolean 上游结果（未使用）
     * @throws Exception 处理异常
     */
    @Override
    public void accept(Boolean aBoolean) throws Exception {
        // 使用Handler延迟1500ms执行图片加载任务
        new Handler(Looper.getMainLooper()).postDelayed(new ImageLoadTask(this), 1500);
    }
}
