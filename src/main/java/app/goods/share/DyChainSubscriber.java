/*
 * On subscription, builds a DYChainUrlParm from the mapper's fields and sends one of two
 * link-conversion requests. The response and any error go to consumers that share this emitter.
 * The mapper's openId selects the request and decides which fields of the parameter are set.
 */
package app.goods.share;

import com.frame.common.http.CommonServerApi;
import com.frame.core.entity.DYChainUrlParm;
import com.frame.core.entity.DyChainData;
import com.frame.core.http.RetrofitUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.jetbrains.annotations.NotNull;

public class DyChainSubscriber implements ObservableOnSubscribe<DyChainData> {

    public final DyChainMapper mapper;

    public DyChainSubscriber(DyChainMapper mapper) {this.mapper = mapper;}

    @Override
    public void subscribe(@NotNull ObservableEmitter<DyChainData> e) throws Exception {
        
        DYChainUrlParm dyChainUrlParm = new DYChainUrlParm();
        if (mapper.openId == 1) {
            // In this branch chainUrl is sent as the buyin id, and the mapper's type string as the
            // open id.
            dyChainUrlParm.setBuyinId(mapper.chainUrl);
            dyChainUrlParm.setOpenId(mapper.type);
            // subscribe returns right after the request is started; the emitter gets its value
            // later from the result or error consumer.
            RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                .dyUrlChain(dyChainUrlParm)
                .subscribe(new DyChainResultConsumer(this, e),
                    new DyChainErrorConsumer(this, e));
        } else {
            // Only the item id is set here, from chainUrl; the type string is not sent.
            dyChainUrlParm.setItemId(mapper.chainUrl);
            RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                .dyUrlChainForHDK(dyChainUrlParm)
                .subscribe(new DyChainGoodsResultConsumer(this, e),
                    new DyChainGoodsErrorConsumer(this, e));
        }
    }
}
