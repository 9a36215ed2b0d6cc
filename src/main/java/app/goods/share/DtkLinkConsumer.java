/*
 * Handles the Taobao link-conversion response. It picks the first non-empty link from the coupon
 * click URL, the short URL and the item URL, then posts a TaoBaoOpenTask on the mapper's handler
 * after 2000 ms. When there is no link, or the response is not OK, one of two things happens. If
 * showDialog is set and an activity exists, a dialog task runs on the activity's UI thread.
 * Otherwise the emitter fails.
 */
package app.goods.share;

import android.app.Activity;
import android.text.TextUtils;

import com.frame.common.entity.DtkGoodsEntity;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

/**
 * 转链结果 淘宝
 */
public class DtkLinkConsumer implements Consumer<BaseResponse<DtkGoodsEntity>> {
    public final PlatformLinkSubscriber subscriber;
    public final ObservableEmitter emitter;

    public DtkLinkConsumer(PlatformLinkSubscriber subscriber, ObservableEmitter emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void accept(BaseResponse<DtkGoodsEntity> response) throws Exception {
        if (response.isOk()) {
            // Fallback example: an empty coupon URL with a non-empty short URL yields the short
            // URL. The item URL is read only when both earlier links are empty.
            String link = response.getData().getCouponClickUrl();
            if (TextUtils.isEmpty(link)) {
                link = response.getData().getShortUrl();
            }
            if (TextUtils.isEmpty(link)) {
                link = response.getData().getItemUrl();
            }
            if (TextUtils.isEmpty(link)) {
                if (subscriber.mapper.showDialog && subscriber.mapper.activity != null)
                    subscriber.mapper.activity.runOnUiThread(new CashDialogTask(this));
                else {
                    emitter.onError(new Throwable("转链异常"));
                }
                // Returning here keeps an open task from being posted with an empty link.
                return;
            }
            subscriber.mapper.handler.postDelayed(new TaoBaoOpenTask(this, link), 2000);
        } else {
            // A non-OK response runs CashDialogTask2 rather than CashDialogTask. Without a dialog,
            // the server message becomes the error.
            if (subscriber.mapper.showDialog && subscriber.mapper.activity != null)
                subscriber.mapper.activity.runOnUiThread(new CashDialogTask2(this));
            else {
                emitter.onError(new Throwable(response.getMessage()));
            }
        }
    }

}
