package app.goods.share;

import android.app.Activity;
import android.os.Handler;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/*
 * TB授权检查映射器
 * 检查基本授权后继续检查PDD授权
 */
public class TbAuthCheckMapper implements Function<Boolean, ObservableSource<Boolean>> {
    public final ShareImageHelper helper;               // 分享图片助手
    public final boolean needPdd;                       // 是否需要拼多多
    /**
     * When true, a PDD record cached in the user info skips the server query.
     */
    public final boolean needCheckLocalCache;           // 是否需要检查本地缓存
    /**
     * Used only to post the delayed Taobao login 500 ms after logout.
     */
    public final Handler handler;                       // 处理程序
    public final Activity activity;                     // 当前Activity
    
    /*
     * 构造方法
     * @param helper 分享图片助手
     * @param needPdd 是否需要拼多多
     * @param needCheckLocalCache 是否需要检查本地缓存
     * @param handler 处理程序
     * @param activity 当前Activity
     */
    public TbAuthCheckMapper(ShareImageHelper helper, boolean needPdd, boolean needCheckLocalCache, Handler handler, Activity activity) {
        this.helper = helper;
        this.needPdd = needPdd;
        this.needCheckLocalCache = needCheckLocalCache;
        this.handler = handler;
        this.activity = activity;
    }

    /**
     * 检查TB授权状态，如果已授权则检查PDD授权，否则获取淘宝授权链接
     *
     * @param tbAuth 电商授权状态
     * @return 授权检查结果流
     * @throws Exception 处理异常
     */
    @Override
    public ObservableSource<Boolean> apply(Boolean tbAuth) throws Exception {
        // A new Observable is created per upstream value. Its emitter sends one value or one error
        // and never calls onComplete.
        return Observable.create(new TbAuthCheckEmitter(this, tbAuth));
    }
}
