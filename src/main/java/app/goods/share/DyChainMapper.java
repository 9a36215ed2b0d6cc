/*
 * Maps each Boolean in a reactive chain to a new Observable of DyChainData. On subscription,
 * DyChainSubscriber sends a link-conversion request built from chainUrl, type and openId.
 */
package app.goods.share;

import com.frame.core.entity.DyChainData;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import org.jetbrains.annotations.NotNull;

public class DyChainMapper implements Function<Boolean, ObservableSource<DyChainData>> {

    /**
     * Works as a mode flag in DyChainSubscriber: 1 selects the dyUrlChain request, and any other
     * value selects dyUrlChainForHDK.
     */
    public final int openId;
    public final String chainUrl;
    public final String type;
    public final ShareImageHelper shareImageHelper;

    public DyChainMapper(final ShareImageHelper shareImageHelper,
        final int openId, final String url, final String type) {
        this.shareImageHelper = shareImageHelper;
        this.openId = openId;
        this.chainUrl = url;
        this.type = type;
    }

    @Override
    public ObservableSource<DyChainData> apply(@NotNull Boolean initSuccess) throws Exception {
        return Observable.create(new DyChainSubscriber(this));
    }
}
