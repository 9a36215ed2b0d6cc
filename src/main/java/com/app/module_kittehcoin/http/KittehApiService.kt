package com.app.module_kittehcoin.http

import com.app.module_kittehcoin.entity.KittehCateEntity
import com.frame.common.constants.HttpConst
import com.frame.common.entity.TotalEntity
import com.frame.core.entity.KittehListEntity
import com.frame.core.http.bean.BaseResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The kitteh-coin list; the detail and the join go through CommonServerApi.
 */
interface KittehApiService {

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(HttpConst.APP_KITTEH_COIN_LIST_OPEN)
    fun getKittenCoinList(@Body params: KittehCateEntity.param?): Observable<BaseResponse<TotalEntity<KittehListEntity>>>
}
