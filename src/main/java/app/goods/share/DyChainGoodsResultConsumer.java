/*
 * Converts the dyUrlChainForHDK response into one DyChainData for the emitter that
 * DyChainSubscriber passed in. A successful response with non-null inner Data gives an object with
 * only the deeplink, QR code URL, password and share link filled. The other text fields are empty.
 * A successful response lacking either data level fails with a localized reminder string. An
 * unsuccessful one fails with the server's message.
 */
package app.goods.share;

import com.frame.common.R;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.Data;
import com.frame.core.entity.DyChainData;
import com.frame.core.entity.DyChainGoodsResultEntity;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class DyChainGoodsResultConsumer
    implements Consumer<BaseResponse<DyChainGoodsResultEntity>> {

    public final DyChainSubscriber subscriber;
    public final ObservableEmitter emitter;

    public DyChainGoodsResultConsumer(DyChainSubscriber subscriber, ObservableEmitter emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void accept(BaseResponse<DyChainGoodsResultEntity> response) throws Exception {
        if (response.isOk()) {
            if (response.getData() != null) {
                Data resultEntityData = response.getData().getData();
                if (resultEntityData != null) {
                    // The arguments go by position: the deeplink fills the 4th and 9th slots, the
                    // QR code URL the 7th, the password the 10th and the share link the 19th. The
                    // 1st and 18th are null and the 17th is false.
                    DyChainData data = new DyChainData(null,
                        "",
                        "",
                        resultEntityData.getDy_deeplink(),
                        "",
                        "",
                        resultEntityData.getQr_code().getUrl(),
                        "",
                        resultEntityData.getDy_deeplink(),
                        resultEntityData.getDy_password(),
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        false,
                        null,
                        resultEntityData.getShare_link());

                    // Only onNext is called here; the emitter is not completed by this consumer.
                    emitter.onNext(data);
                }

                else {
                    // Both missing-data cases use the same resource string, so the message does
                    // not say which level was null.
                    emitter.onError(
                        new Throwable(
                            BaseApp.getInstance().getString(R.string.dy_live_remind_un)));
                }

            }
            else {
                emitter.onError(
                    new Throwable(
                        BaseApp.getInstance().getString(R.string.dy_live_remind_un)));
            }

            // This return keeps a successful response from also reaching the server-message error
            // below.
            return;
        }

        // For a failed response, the server's own message becomes the error text.
        emitter.onError(new Throwable(response.getMessage()));

    }
}
