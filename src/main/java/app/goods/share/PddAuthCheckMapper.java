package app.goods.share;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/*
 * PDD授权检查映射器
 * 专门用于检查拼多多授权
 */
public class PddAuthCheckMapper implements Function<Boolean, ObservableSource<Boolean>> {
    public final ShareImageHelper helper;               // 分享图片助手
    public final boolean needPdd;                       // 是否需要拼多多
    /**
     * When true, a PDD record cached in the user info skips the server query.
     */
    public final boolean checkLocalCache;               // 是否检查本地缓存
    
    /*
     * 构造方法
     * @param helper 分享图片助手
     * @param needPdd 是否需要拼多多
     * @param checkLocalCache 是否检查本地缓存
     */
    public PddAuthCheckMapper(ShareImageHelper helper, boolean needPdd, boolean checkLocalCache) {
        this.helper = helper;
        this.needPdd = needPdd;
        this.checkLocalCache = checkLocalCache;
    }

    /**
     * 检查PDD授权状态，如果TB已授权则继续检查PDD授权，否则直接返回未授权
     *
     * @param tbAuth 电商授权状态
     * @return 授权检查结果流
     * @throws Exception 处理异常
     */
    @Override
    public ObservableSource<Boolean> apply(Boolean tbAuth) throws Exception {
        // Unlike TbAuthCheckMapper, a false tbAuth emits false here. No Taobao link is requested
        // and no login is opened.
        return Observable.create(new PddAuthCheckEmitter(this, tbAuth));
    }
}
