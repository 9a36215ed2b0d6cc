/*
 * Turns share content into an Observable of Boolean whose subscription is handled by
 * KeywordLinkSubscriber. Only this mapper's helper and activity reach the subscriber; the
 * shareContent argument is not passed on.
 */
package app.goods.share;

import android.app.Activity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import org.jetbrains.annotations.NotNull;

public class KeywordLinkMapper implements Function<String, ObservableSource<Boolean>> {
    public final ShareImageHelper helper;
    public final Activity activity;

    public KeywordLinkMapper(ShareImageHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public ObservableSource<Boolean> apply(@NotNull String shareContent) throws Exception {
        return Observable.create(new KeywordLinkSubscriber(this));
    }
}
