/*
 * Fetches the logged-in user's coupon amounts for each shopping platform and caches them through
 * SPUtils as JSON, one entry per platform. The companion's startAppUpgradeWorker enqueues a
 * one-time WorkManager request for this worker and returns LiveData to watch it. doWork checks
 * login and then calls getTaoBaoCouponData, which asks ShareImageHelper for the per-platform
 * entity. On the main thread it then writes nine UserCopItemEntity records, each keyed by user id
 * and platform name. doWork returns as soon as the request is issued, so the cache is filled
 * later, when the callback runs.
 */
package com.frame.common.worker

import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LiveData
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import app.goods.share.ShareImageHelper

import com.frame.common.entity.LoginInfo
import com.frame.common.entity.UserCopItemEntity
import com.frame.common.entity.UserCopItemPltEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.SPUtils
import com.google.gson.Gson

import io.reactivex.functions.Consumer

/**
 * 用户各平台券信息加载任务
 */
class AppUserCouponWorker(val context: Context, workerParams: WorkerParameters):
    CoroutineWorker(context, workerParams) {

    /**
     * 加载券信息，并按用户和平台保存
     */
    private fun getTaoBaoCouponData() {
        // The Consumer receives one UserCopItemPltEntity that holds a coupon string per platform,
        // and every platform record below is built from that single value.
        ShareImageHelper.getInstance().loadUserCouponListPlt(Consumer<UserCopItemPltEntity> {
            // Posting to the main Looper runs all of the writes on the main thread, whichever
            // thread delivers the callback, and runs them as one block in the order shown.
            Handler(Looper.getMainLooper()).post {
                run {

                    //保存淘宝券信息
                    val taobaoCoupon = UserCopItemEntity()
                    // A null entity or a null TAOBAO field stores an empty couponMoney instead of
                    // skipping the entry, so the key is still written after the callback runs.
                    taobaoCoupon.couponMoney = it?.TAOBAO ?: ""
                    // The key is the user id and the platform enum name joined by a dash. For
                    // example, user id 1024 gives "1024-TAOBAO". A null user id is interpolated as
                    // the text "null", so entries written while user info is missing land under
                    // "null-TAOBAO".
                    val taobaoKey = "${BaseInfo.getInstance()?.userInfo?.userId}-${MoneyCaltHelper.Platfroms.TAOBAO.name}"
                    SPUtils.put(
                        taobaoKey,
                        Gson().toJson(taobaoCoupon)
                    )

                    val hdkCoupon = UserCopItemEntity()
                    hdkCoupon.couponMoney = it?.TAOBAO ?: ""
                    val hdkKey = "${BaseInfo.getInstance()?.userInfo?.userId}-${MoneyCaltHelper.Platfroms.HDK.name}"
                    SPUtils.put(
                        hdkKey,
                        Gson().toJson(hdkCoupon)
                    )

                    val dtkCoupon = UserCopItemEntity()
                    dtkCoupon.couponMoney = it?.TAOBAO ?: ""
                    val dtkKey = "${BaseInfo.getInstance()?.userInfo?.userId}-${MoneyCaltHelper.Platfroms.DTK.name}"
                    SPUtils.put(
                        dtkKey,
                        Gson().toJson(dtkCoupon)
                    )

                    val jdCoupon = UserCopItemEntity()
                    // Each following block repeats the pattern: it reads its own field of the
                    // entity and writes under "<userId>-<PLATFORM>".
                    jdCoupon.couponMoney = it?.JD ?: ""
                    val jdKey = "${BaseInfo.getInstance()?.userInfo?.userId}-${MoneyCaltHelper.Platfroms.JD.name}"
                    SPUtils.put(
                        jdKey,
                        Gson().toJson(jdCoupon)
                    )


                    val pddCoupon = UserCopItemEntity()
                    pddCoupon.couponMoney = it?.PDD ?: ""
                    val pddKey = "${BaseInfo.getInstance()?.userInfo?.userId}-${MoneyCaltHelper.Platfroms.PDD.name}"
                    SPUtils.put(
                        pddKey,
                        Gson().toJson(pddCoupon)
                    )


                    val wphCoupon = UserCopItemEntity()
                    wphCoupon.couponMoney = it?.WPH ?: ""
                    val wphKey = "${BaseInfo.getInstance()?.userInfo?.userId}-${MoneyCaltHelper.Platfroms.WPH.name}"
                    SPUtils.put(
                        wphKey,
                        Gson().toJson(wphCoupon)
                    )


                    val snCoupon = UserCopItemEntity()
                    snCoupon.couponMoney = it?.SN ?: ""
                    val snKey = "${BaseInfo.getInstance()?.userInfo?.userId}-${MoneyCaltHelper.Platfroms.SN.name}"
                    SPUtils.put(
                        snKey,
                        Gson().toJson(snCoupon)
                    )

                    val dyCoupon = UserCopItemEntity()
                    dyCoupon.couponMoney = it?.DY ?: ""
                    val dyKey = "${BaseInfo.getInstance()?.userInfo?.userId}-${MoneyCaltHelper.Platfroms.DY.name}"
                    SPUtils.put(
                        dyKey,
                        Gson().toJson(dyCoupon)
                    )

                    val klCoupon= UserCopItemEntity()
                    klCoupon.couponMoney = it?.KL ?: ""
                    val klKey= "${BaseInfo.getInstance()?.userInfo?.userId}-${MoneyCaltHelper.Platfroms.KL.name}"
                    SPUtils.put(
                        klKey,
                        Gson().toJson(klCoupon)
                    )


                }
            }
        })

    }


    override suspend fun doWork(): Result {

        inputData.getBoolean("BOOLEAN_TYPE", false)

        // For logged-out users nothing is fetched or written, yet the work still reports success.
        if(LoginInfo.getInstance().isLogin()){
            getTaoBaoCouponData()
        }

        // Success is returned without waiting for the callback, so a SUCCEEDED WorkInfo does not
        // mean the coupon entries have been saved yet.
        return Result.success()
    }

    companion object {
        @JvmStatic
        fun startAppUpgradeWorker(context: Context, isShowInfo: Boolean): LiveData<WorkInfo> {
            // The request carries isShowInfo under "BOOLEAN_TYPE", the same key that doWork reads
            // back from inputData.
            val upgradeCheckBuilder = OneTimeWorkRequest.Builder(AppUserCouponWorker::class.java)
            val data = Data.Builder()
            val request = upgradeCheckBuilder.setInputData(
                data.putBoolean(
                    "BOOLEAN_TYPE",
                    isShowInfo
                ).build()
            ).build()
            (request as OneTimeWorkRequest).let {
                WorkManager.getInstance(context).enqueue(it)
            }

            // Observers get state updates for this specific request, looked up by its id, from the
            // WorkManager instance obtained from the same context used to enqueue it.
            return WorkManager.getInstance(context).getWorkInfoByIdLiveData((request as OneTimeWorkRequest).id)
        }
    }
}
