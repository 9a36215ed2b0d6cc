/*
 * Handles JD link conversion with at most one retry. Each OK response bumps attempts[1]. If the
 * click URL is missing, the second count fails the stream. Otherwise selectJdOutUrl is requested
 * again, with the goods URL as the material id and this same consumer as subscriber. A usable
 * click URL goes to JdOpenTask after 2000 ms. A non-OK outer response fails at once.
 */
package app.goods.share;

import android.text.TextUtils;

import com.frame.common.entity.JdGoodsEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.core.http.RetrofitUtil;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

/**
 * 转链结果 京东
 */
public class JdLinkConsumer implements Consumer<BaseResponse<BaseResponse<JdGoodsEntity>>> {
    public final PlatformLinkSubscriber subscriber;
    public final ObservableEmitter emitter;
    public final Consumer errorConsumer;
    /**
     * Counter array created as {0, 0} by the subscriber; only index 1 is read or written here.
     * Because the retry reuses this instance, the count carries across both attempts.
     */
    public final int[] attempts;

    public JdLinkConsumer(PlatformLinkSubscriber subscriber, int[] attempts, ObservableEmitter emitter, Consumer errorConsumer) {
        this.subscriber = subscriber;
        this.attempts = attempts;
        this.emitter = emitter;
        this.errorConsumer = errorConsumer;
    }

    @Override
    public void accept(BaseResponse<BaseResponse<JdGoodsEntity>> jdRespond) throws Exception {
        if (jdRespond.isOk()) {
            //第一次转链失败 尝试第二次
            attempts[1]++;
            BaseResponse<JdGoodsEntity> response = jdRespond.getData();
            if (response == null || response.getData() == null || TextUtils.isEmpty(response.getData().getClickURL())) {
                if (attempts[1] == 2) {
                    emitter.onError(new Throwable("转链失败"));
                    return;
                }
                JdGoodsEntity.param param = new JdGoodsEntity.param();
                // The retry sends only the goods URL, without the trolley flag or coupon URL of
                // the first request.
                param.setMaterialId(subscriber.goods.getGoodsUrl());
                RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                        .selectJdOutUrl(param)
                        .subscribe(this, errorConsumer);
            } else {
                subscriber.mapper.handler.postDelayed(new JdOpenTask(this, response), 2000);
            }
        } else {
            emitter.onError(new Throwable(jdRespond.getMessage()));
        }
    }
}
