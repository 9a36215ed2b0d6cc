/*
 * Turns one Boolean into an Observable that runs a chain of up to three superTurnMeituanChain
 * requests and emits their results as a three-string list. The linkType "1" request always runs
 * first. If it is ok and ToActivityUtils.isInstallMeiTuan returns true, linkType "2" and then
 * linkType "4" follow; otherwise only linkType "4" follows. Each request goes to
 * ToActivityUtils.startTask with a success consumer and an error consumer, and each later request
 * starts only inside the previous success consumer, so the calls run strictly in sequence. Every
 * path ends in either one onNext with the list or one onError, in the same index layout that
 * CashCouponObserver.onNext reads.
 */
package com.frame.common.utils

import android.app.Activity
import com.frame.common.entity.SuperChainEntity
import com.frame.common.http.CommonServerApi
import com.frame.core.http.RetrofitUtil
import com.frame.core.http.bean.BaseResponse
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.ArrayList

public class CashCouponMapFunction(val context: Activity) : Function<Boolean, ObservableSource<ArrayList<String>>> {
    override fun apply(t: Boolean): ObservableSource<ArrayList<String>> {
        // Observable.create keeps this cold: no request is sent until the Observable is
        // subscribed, and every new subscription sends the whole chain again.
        return  Observable.create<ArrayList<String>>({ emitter ->
            ToActivityUtils.startTask(
                    RetrofitUtil
                            .getInstance().createApi(CommonServerApi::class.java)
                            .superTurnMeituanChain( SuperChainEntity.param().apply {
                                // SuperChainEntity.param() is configured with linkType "1" here;
                                // the data of this response becomes element 0 of every emitted
                                // list.
                                linkType = "1";
                            }),
                    Consumer<BaseResponse<String>> { h5 ->
                        if (h5.isOk) {
                            // mH5Link is captured by the nested consumers below, so it is still
                            // available when the later responses arrive.
                            var mH5Link = h5.getData()
                            //判断是否安装了美团
                            if (ToActivityUtils.isInstallMeiTuan(context)) {
                                // Branch for isInstallMeiTuan returning true: linkType "2" is
                                // requested next, and linkType "4" only after it succeeds.
                                ToActivityUtils.startTask(
                                        RetrofitUtil
                                                .getInstance().createApi(CommonServerApi::class.java)
                                                .superTurnMeituanChain( SuperChainEntity.param().apply {
                                                    linkType = "2";
                                                }),
                                        Consumer<BaseResponse<String>> { scheme ->
                                            if (scheme.isOk) {
                                                // The linkType "2" result becomes element 1 of the
                                                // emitted list.
                                                val mSchemeLink = scheme.getData()
                                                if (h5.isOk) {
                                                    //请求小程序
                                                    ToActivityUtils.startTask(
                                                            RetrofitUtil
                                                                    .getInstance().createApi(CommonServerApi::class.java)
                                                                    .superTurnMeituanChain(SuperChainEntity.param().apply {
                                                                        // This request starts only after an ok linkType "2"
                                                                        // response, so a failure at linkType "2" stops the
                                                                        // chain before it.
                                                                        linkType = "4";
                                                                    }),
                                                            Consumer<BaseResponse<String>> { miniProgram ->
                                                                if (miniProgram.isOk) {
                                                                    // The linkType "4" result becomes element 2 of the
                                                                    // emitted list.
                                                                    val miniLink = miniProgram.getData()
                                                                    if (h5.isOk) {
                                                                        // Example: responses "a", "b" and "c" for linkTypes
                                                                        // "1", "2" and "4" emit [a, b, c].
                                                                        emitter.onNext(arrayListOf(mH5Link, mSchemeLink,miniLink))
                                                                    } else {
                                                                        //提示错误
                                                                        emitter.onError(Throwable(h5.getMessage()))
                                                                    }

                                                                } else {
                                                                    //提示错误
                                                                    emitter.onError(Throwable(miniProgram.getMessage()))
                                                                }
                                                            },
                                                            Consumer<Throwable> {
                                                                // Errors from the nested requests pass their own
                                                                // throwable through.
                                                                emitter.onError(it)
                                                            }
                                                    )
                                                } else {
                                                    //提示错误
                                                    emitter.onError(Throwable(h5.getMessage()))
                                                }

                                            } else {
                                                //提示错误
                                                emitter.onError(Throwable(scheme.getMessage()))
                                            }
                                        },
                                        Consumer<Throwable> {
                                            // A thrown error on the linkType "2" request ends the
                                            // stream without starting linkType "4".
                                            emitter.onError(it)
                                        }
                                )
                            } else {
                                //请求小程序
                                ToActivityUtils.startTask(
                                        RetrofitUtil
                                                .getInstance().createApi(CommonServerApi::class.java)
                                                .superTurnMeituanChain( SuperChainEntity.param().apply {
                                                    // Branch for isInstallMeiTuan returning false:
                                                    // linkType "2" is skipped and only linkType "4" is
                                                    // requested.
                                                    linkType = "4";
                                                }),
                                        Consumer<BaseResponse<String>> { miniProgram ->
                                             if (miniProgram.isOk) {
                                                 var  miniLink = miniProgram.getData()
                                                if (h5.isOk) {
                                                    // The linkType "1" result fills both index 0 and
                                                    // index 1, so the list still has three entries; for
                                                    // example, "a" and then "c" emit [a, a, c].
                                                    emitter.onNext(arrayListOf(mH5Link,mH5Link,miniLink))
                                                } else {
                                                    //提示错误
                                                    emitter.onError(Throwable(h5.getMessage()))
                                                }

                                             } else {
                                                 //提示错误
                                                 emitter.onError(Throwable(miniProgram.getMessage()))
                                             }
                                        }, Consumer<Throwable> {
                                            // A thrown error from the linkType "4" request in this
                                            // branch ends the stream with that same throwable.
                                            emitter.onError(it)
                                        }
                                )
                            }
                        } else {
                            //提示错误
                            emitter.onError(Throwable(h5.getMessage()))
                        }
                    },
                    Consumer<Throwable> {
                        // A network error from the first request passes its own throwable
                        // through.
                        emitter.onError( it)
                    }
                )



        } )

    }
}
