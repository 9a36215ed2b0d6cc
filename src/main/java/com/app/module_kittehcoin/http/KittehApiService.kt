/*
 * Declares the Retrofit endpoints of the kitteh-coin feature. Each one is a JSON POST whose body
 * is the given parameter object, and each reply arrives as an RxJava Observable wrapped in
 * BaseResponse. The two list calls share the paged KittehCateEntity.param and return TotalEntity
 * pages. The detail, own-issue detail and join calls take KittehDetailParm.
 */
package com.app.module_kittehcoin.http

import com.app.module_kittehcoin.entity.KittehCateEntity
import com.app.module_kittehcoin.entity.KittehDetailParm
import com.frame.common.constants.HttpConst
import com.frame.common.entity.TotalEntity
import com.frame.core.entity.KittehListEntity
import com.frame.core.entity.KittehUserListEntity
import com.frame.core.http.bean.BaseResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The kitteh-coin list, one item's detail, joining its draw and the user's own issues.
 */
interface KittehApiService {

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_KITTEH_COIN_LIST_OPEN)
    fun getKittenCoinList(@Body params: KittehCateEntity.param?): Observable<BaseResponse<TotalEntity<KittehListEntity>>>

    /**
     * This returns a single item, not a page. KittehCoinDetailPresenter sends the id only.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_KITTEH_COIN_LIST_DETAIL)
    fun getKittenCoinListDetail(@Body params: KittehDetailParm?): Observable<BaseResponse<KittehListEntity>>

    /**
     * This is the same item shape as the detail call. The presenter also fills the issue number
     * here.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_KITTEH_COIN_MY_DETAIL)
    fun getKittenCoinListMyDetail(@Body params: KittehDetailParm?): Observable<BaseResponse<KittehListEntity>>

    /**
     * The reply's data is typed Any and is not read. Callers use only the ok flag and the message.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_KITTEH_COIN_INSERT)
    fun getKittenCoinInsert(@Body params: KittehDetailParm?): Observable<BaseResponse<Any>>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_KITTEH_COIN_LIST_MY)
    fun getKittehMyList(@Body params: KittehCateEntity.param?): Observable<BaseResponse<TotalEntity<KittehUserListEntity>>>
}
