/*
 * Declares the Retrofit POST endpoints of the group-buying screens. Each one sends its parameter
 * object as a JSON body and returns an RxJava Observable of the server's BaseResponse wrapper.
 * Category, banner and point queries take plain RequestParams, paged goods queries take
 * GroupCatEntity.param, and single-goods lookups and collect changes take GroupDetailParm. The
 * group presenters get an instance from RetrofitUtil.createApi.
 */
package com.app.group.http

import com.app.group.entity.GroupBannerEntity
import com.app.group.entity.GroupCatEntity
import com.app.group.entity.GroupDetailParm
import com.app.group.entity.GroupPointEntity
import com.frame.common.constants.HttpConst
import com.frame.common.entity.TotalEntity
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.RequestParams
import com.frame.core.http.bean.BaseResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Endpoints of the group-buying pages; paths are the HttpConst constants.
 */
interface GroupApiService {

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.GROUP_INDEX_CAT)
    fun selectGoodsTypeEnableList(@Body params: RequestParams?): Observable<BaseResponse<ArrayList<GroupCatEntity>>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.GROUP_INDEX_BANNER)
    fun selectPoolBannerList(@Body params: RequestParams?): Observable<BaseResponse<ArrayList<GroupBannerEntity>>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.GROUP_NEW_POINT)
    fun selectAppPoolSharingNewPoint(@Body params: RequestParams?): Observable<BaseResponse<GroupPointEntity>>

    /**
     * Takes the same body and returns the same response type as selectAppPoolSharingPage.
     * GroupIndexFragmentPresenter sends a default param here: page 1, size 10 and no type id.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.GROUP_GOODS_SPECIAL)
    fun selectAppPoolSharingChiosePage(@Body params: GroupCatEntity.param?): Observable<BaseResponse<TotalEntity<GroupGoodsListEntity>>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.GROUP_INDEX_LIST)
    fun selectAppPoolSharingPage(@Body params: GroupCatEntity.param?): Observable<BaseResponse<TotalEntity<GroupGoodsListEntity>>>

    /**
     * Looks the goods up by id. The lookup by pool number below reads poolSn instead. Both return
     * one GroupGoodsListEntity.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.GROUP_INDEX_DETAIL)
    fun selectPoolSharingById(@Body params: GroupDetailParm?): Observable<BaseResponse<GroupGoodsListEntity>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.GROUP_INDEX_DETAIL_SN)
    fun selectPoolSharingBySn(@Body params: GroupDetailParm?): Observable<BaseResponse<GroupGoodsListEntity>>

    /**
     * Collect and uncollect both send poolSn and get no data back, so callers use only the ok flag
     * and the message.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.GROUP_INSERT_COLLECT)
    fun insertUserPoolCollect(@Body params: GroupDetailParm?): Observable<BaseResponse<Any>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.GROUP_INSERT_PIN_COLLECT_UN)
    fun deleteUserPoolCollect(@Body params: GroupDetailParm?): Observable<BaseResponse<Any>>
}
