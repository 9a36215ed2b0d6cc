/*
 * Maps a goods item to an Observable that runs PlatformLinkSubscriber. It holds the state every
 * consumer and open task reaches through subscriber.mapper: the handler for delayed tasks, the
 * activity for app jumps, the platform name and the dialog flag.
 */
package app.goods.share;

import android.app.Activity;
import android.os.Handler;

import com.frame.common.widget.GoodsChainLoadingDialog;
import com.frame.core.entity.Goods;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 商品转链并跳转对应平台
 */
public class PromotionLinkMapper implements Function<Goods, ObservableSource<Boolean>> {
    public final ShareImageHelper helper;
    public final String platformName;
    public final com.frame.common.widget.GoodsChainLoadingDialog dialog;
    public final Goods goods;
    public final android.os.Handler handler;
    public final Activity activity;
    // 为 true 且 activity 不为空时，淘宝转链失败在界面线程处理，而不是直接报错
    public final boolean showDialog;

    public PromotionLinkMapper(ShareImageHelper helper, String platformName, Handler handler, GoodsChainLoadingDialog loadingDialog, boolean showDialog, Activity activity, Goods platform) {
        this.helper = helper;
        this.platformName = platformName;
        this.handler = handler;
        this.dialog = loadingDialog;
        this.showDialog = showDialog;
        this.activity = activity;
        this.goods = platform;
    }


    @Override
    public ObservableSource<Boolean> apply(Goods goods) throws Exception {
        // Observable.create is lazy, so the conversion request runs once for each subscription to
        // the returned Observable.
        return Observable.create(new PlatformLinkSubscriber(this, goods));
    }
}
