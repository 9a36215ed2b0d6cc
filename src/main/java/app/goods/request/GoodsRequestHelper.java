package app.goods.request;

import com.frame.common.entity.DtkGoodsEntity;
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI;
import com.frame.common.entity.FQBParm;
import com.frame.common.entity.TotalEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.core.http.RetrofitUtil;
import com.frame.core.http.bean.BaseResponse;


import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Goods-list requests of the mall pages, answered in the paged TotalEntity form the pages read.
 */
public class GoodsRequestHelper {

    /** The ranking list, whose plain list is handed on as the page's list. */
    public static Observable<BaseResponse<TotalEntity<DtkGoodsEntity>>> getDtkRankingList(FQBParm param) {
        return RetrofitUtil.getInstance().createApi(CommonServerApi.class).getDtkRankingList(param)
                .map(response -> {
                    BaseResponse<TotalEntity<DtkGoodsEntity>> paged = new BaseResponse<>();
                    paged.setCode(response.getCode());
                    paged.setMessage(response.getMessage());
                    TotalEntity<DtkGoodsEntity> total = new TotalEntity<>();
                    total.setList(response.getData());
                    paged.setData(total);
                    return paged;
                });
    }

    /**
     * A page of goods from data source 1 (the goods list) or, after the server moved the page to
     * source 2, from the HDK goods list, whose rows are handed on as the page's list. Results
     * arrive on the main thread.
     */
    public static Disposable requestDtkGoodsList(DtkGoodsEntity.DtkGoodsParam param, int dataSourceType,
                                                 Consumer<BaseResponse<TotalEntity<DtkHdkGoodsEntityWithShopUI>>> onResult,
                                                 Consumer<Throwable> onError) {
        CommonServerApi api = RetrofitUtil.getInstance().createApi(CommonServerApi.class);
        Observable<BaseResponse<TotalEntity<DtkHdkGoodsEntityWithShopUI>>> request = dataSourceType == 1
                ? api.selectDtkGoodsListPageForMainList(param)
                : api.selectHDKItemList(param).map(response -> {
                    BaseResponse<TotalEntity<DtkHdkGoodsEntityWithShopUI>> paged = new BaseResponse<>();
                    paged.setCode(response.getCode());
                    paged.setMessage(response.getMessage());
                    TotalEntity<DtkHdkGoodsEntityWithShopUI> total = new TotalEntity<>();
                    if (response.getData() != null) {
                        total.setList(response.getData().getDataList());
                    }
                    paged.setData(total);
                    return paged;
                });
        return request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, onError);
    }
}
