/*
 * On subscription, builds a shop-link conversion request from the mapper's shop and sends it to
 * the server. The response goes to ShopChainResponseConsumer, which holds this emitter; request
 * errors go to the mapper's errorConsumer.
 */
package app.goods.share;

import com.frame.common.entity.DtkGoodsEntity;
import com.frame.common.entity.ShopSuperChainEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.core.http.RetrofitUtil;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

class ShopChainSubscriber implements ObservableOnSubscribe<Boolean> {

    final ShopChainMapper mapper;

    ShopChainSubscriber(ShopChainMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public void subscribe(final ObservableEmitter<Boolean> e) throws Exception {

        new ShopChainErrorConsumer(this, e);
        Consumer<BaseResponse<ShopSuperChainEntity>> responseConsumer = new ShopChainResponseConsumer(this, e);

        // Maps the shop name to title, the shop id to user id and the shop URL to url.
        DtkGoodsEntity.DtkGoodsParam param = new DtkGoodsEntity.DtkGoodsParam();
        param.setTitle(mapper.shop.getShopName());
        param.setUserId(mapper.shop.getShopId());
        param.setUrl(mapper.shop.getShopUrl());


        // toUpperCase() uses the default locale, and a null platform type throws here before any
        // request is sent.
        param.setType(mapper.shop.getPltType().toUpperCase());
        // The errorConsumer was built before this emitter existed, so it cannot hold it.
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).shopSuperChain(param).subscribe(responseConsumer, mapper.errorConsumer);
    }
}
