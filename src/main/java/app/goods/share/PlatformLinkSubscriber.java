/*
 * Starts link conversion for one goods item when subscribed. The mapper's platform name,
 * upper-cased, selects JD, Taobao, Pinduoduo, WPH or SN. Each branch builds its own request params
 * and subscribes a platform consumer, which later posts an open task or fails the emitter. A
 * DialogShowTask is posted to the mapper's handler before any request. Since it has no delay, it
 * runs ahead of the delayed open tasks on that handler. A platform value without a case here sends
 * no request and emits nothing.
 */
package app.goods.share;

import android.text.TextUtils;

import com.frame.common.entity.DtkGoodsEntity;
import com.frame.common.entity.JdGoodsEntity;
import com.frame.common.entity.PddGoodsEntity;
import com.frame.common.entity.SnGoodsEntity;
import com.frame.common.entity.WphGoodsEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.common.utils.MoneyCaltHelper;
import com.frame.core.entity.Goods;
import com.frame.core.http.RetrofitUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

/**
 * 发起平台转链
 */
public class PlatformLinkSubscriber implements ObservableOnSubscribe<Boolean> {
    public final PromotionLinkMapper mapper;
    public final Goods goods;

    public PlatformLinkSubscriber(PromotionLinkMapper mapper, Goods goods) {
        this.mapper = mapper;
        this.goods = goods;
    }

    @Override
    public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
        // One instance serves every branch as the network error handler. For JD it is also handed
        // on for the retry request.
        Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                emitter.onError(throwable);
            }
        };
        // The name is upper-cased before parsing, so its letter case does not matter as long as
        // parsePlatform recognizes the upper-case form.
        MoneyCaltHelper.Platfroms from = MoneyCaltHelper.parsePlatform(mapper.platformName.toUpperCase());
        mapper.handler.post(new DialogShowTask(this));
        switch (from) {
            case JD:
                JdGoodsEntity.param param = new JdGoodsEntity.param();
                String materialId = goods.getMaterialId();
                // An empty material id falls back to the goods URL.
                if (TextUtils.isEmpty(materialId)) {
                    materialId = goods.getGoodsUrl();
                }
                // Every branch sets the trolley flag to "1". Only JD also sends the coupon URL,
                // and only Taobao sets the biz scene and promotion type.
                param.setTrolley("1");
                param.setMaterialId(materialId);
                param.setCouponUrl(goods.getCouponUrl());
                RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                        .selectJdOutUrl(param)
                        .subscribe(new JdLinkConsumer(this, new int[]{0, 0}, emitter, errorConsumer), errorConsumer);
                break;
            case TAOBAO:
                DtkGoodsEntity.DtkGoodsParam dtkparam = new DtkGoodsEntity.DtkGoodsParam();
                dtkparam.setGoodsId(goods.getGoodsId());
                dtkparam.setBizSceneId("1");
                dtkparam.setPromotionType("1");
                dtkparam.setIsTrolley("1");
                RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                        .selectDtkPrivilegeLink(dtkparam)
                        .subscribe(new DtkLinkConsumer(this, emitter), errorConsumer);
                break;
            case PDD:
                PddGoodsEntity.param pddparam = new PddGoodsEntity.param();
                pddparam.setGoods_sign_list(goods.getGoodsId());
                pddparam.setIsTrolley("1");
                RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                        .selectPddOutUrl(pddparam)
                        .subscribe(new PddLinkConsumer(this, emitter), errorConsumer);
                break;
            case WPH:
                WphGoodsEntity.param wphparam = new WphGoodsEntity.param();
                wphparam.setGoodsId(goods.getGoodsId());
                wphparam.setGoodsIds(goods.getGoodsId());
                wphparam.setIsTrolley("1");
                RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                        .selectGenByGoodsIdWithOauth(wphparam)
                        .subscribe(new WphLinkConsumer(this, emitter), errorConsumer);
                break;
            case SN:
                SnGoodsEntity.param snparam = new SnGoodsEntity.param();
                String goodid = goods.getGoodsId();
                // Example: goods id "123-456" gives commCode "123" and mertCode "456", and any
                // further dash parts are ignored. An id without a dash sends neither code.
                if (goodid.contains("-")) {
                    snparam.setMertCode(goodid.split("-")[1]);
                    snparam.setCommCode(goodid.split("-")[0]);
                }
                snparam.setIsTrolley("1");
                RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                        .storepromotionurlQuery(snparam)
                        .subscribe(new SnLinkConsumer(this, emitter), errorConsumer);
                break;
        }
    }
}
