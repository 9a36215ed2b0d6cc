/*
 * Handles the server's shop-link conversion result and opens the converted link for the platform
 * parsed from the mapper's goodsUrl. A not-ok response fails the Boolean stream with the server's
 * message. Otherwise each platform reads its own link field, then either jumps and emits true,
 * emits false, or fails. For TAOBAO and HDK the outcome arrives later through EmitTrueConsumer and
 * EmitErrorConsumer, which use the package-visible emitter.
 */
package app.goods.share;

import android.text.TextUtils;

import com.frame.common.entity.ShopSuperChainEntity;
import com.frame.common.entity.WphGoodsEntity;
import com.frame.common.utils.MoneyCaltHelper;
import com.frame.common.utils.ToActivityUtils;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

class ShopChainResponseConsumer implements Consumer<BaseResponse<ShopSuperChainEntity>> {

    private final ShopChainSubscriber subscriber;
    /**
     * Package-visible so EmitTrueConsumer and EmitErrorConsumer can emit on it after an
     * asynchronous jump.
     */
    final ObservableEmitter<Boolean> emitter;

    ShopChainResponseConsumer(ShopChainSubscriber subscriber, ObservableEmitter<Boolean> emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void accept(BaseResponse<ShopSuperChainEntity> shopSuperChainEntityBaseResponse) throws Exception {

        if (!shopSuperChainEntityBaseResponse.isOk()) {
            emitter.onError(new Throwable(shopSuperChainEntityBaseResponse.getMessage()));
            return;
        }

        MoneyCaltHelper.Platfroms platfroms = MoneyCaltHelper.parsePlatform(subscriber.mapper.goodsUrl);
        // A platform value with no case below emits nothing.
        switch (platfroms) {
            case TAOBAO:
            case HDK:
                if (!shopSuperChainEntityBaseResponse.isOk()) {
                    emitter.onError(new Throwable("转链失败，请重试"));
                    return;
                }
                // Both the outer and the nested data must be present. A missing level fails with
                // the same link-conversion-failed message as an empty link.
                if (shopSuperChainEntityBaseResponse.getData() != null && shopSuperChainEntityBaseResponse.getData().getData() != null) {
                    String url = shopSuperChainEntityBaseResponse.getData().getData().getShopLinks();
                    if (TextUtils.isEmpty(url)) {
                        emitter.onError(new Throwable("转链失败，请重试"));
                        return;
                    }
                    // Nothing is emitted here. EmitTrueConsumer emits true once the jump reports
                    // back, and EmitErrorConsumer fails the stream with the message it gets.
                    ToActivityUtils.INSTANCE.goToTaoBao(subscriber.mapper.activity, url, new EmitTrueConsumer(this), new EmitErrorConsumer(this));
                } else {
                    emitter.onError(new Throwable("转链失败，请重试"));
                }
                break;
            case JD:
                // JD emits true as soon as the jump has been started, without waiting for its
                // outcome.
                String links = shopSuperChainEntityBaseResponse.getData().getData().getClickURL();
                ToActivityUtils.INSTANCE.goToJDApp(subscriber.mapper.activity, links);
                emitter.onNext(true);
                break;
            case SN:
                // SN prefers snUrl and falls back to wapExtendUrl. For example, an empty snUrl
                // with a non-empty wap URL still jumps, while both empty emits false instead of
                // failing.
                String snUrl = shopSuperChainEntityBaseResponse.getData().getData().getSnUrl();
                if (TextUtils.isEmpty(snUrl)) {
                    snUrl = shopSuperChainEntityBaseResponse.getData().getData().getWapExtendUrl();
                }
                if (TextUtils.isEmpty(snUrl)) {
                    emitter.onNext(false);
                } else {
                    ToActivityUtils.INSTANCE.goToSN(subscriber.mapper.activity, subscriber.mapper.shop.getShopName(), snUrl);
                    emitter.onNext(true);
                }
                break;
            case WPH:
                // WPH reads its entity from getDataWph() rather than from the nested data, and
                // passes both the deep link and the long URL.
                WphGoodsEntity item = shopSuperChainEntityBaseResponse.getData().getDataWph();
                ToActivityUtils.INSTANCE.goToWPH(subscriber.mapper.activity, item.getDeeplinkUrl(), item.getLongUrl());
                emitter.onNext(true);
                break;
            case PDD:
                // PDD always fails the stream, with a not-supported message.
                emitter.onError(new Throwable("拼多多暂不支持"));
                break;
        }
    }
}
