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
        ShareImageHelper.getInstance().loadUserCouponListPlt(Consumer<UserCopItemPltEntity> {
            // The callback may arrive on any thread, so every save is posted to the main looper
            // and runs after doWork has already returned.
            Handler(Looper.getMainLooper()).post {
                run {

                    //保存淘宝券信息
                    val gsono = Gson()
                    val user = UserCopItemEntity()
                    // A missing entity or missing amount is stored as an empty couponMoney string,
                    // never as an absent key.
                    user.couponMoney = it?.TAOBAO ?: ""
                    // Keys have the form "<userId>-<platform>", for example "42-TAOBAO". If
                    // userInfo is null, the template inserts "null", giving "null-TAOBAO".
                    val keyName = "${BaseInfo.getInstance()?.userInfo?.userId}-${MoneyCaltHelper.Platfroms.TAOBAO.name}"
                    SPUtils.put(
                        keyName,
                        gsono.toJson(user)
                    )

                    // The HDK and DTK entries store the TAOBAO amount, not a field of their own.
                    val gson = Gson()
                    val user1 = UserCopItemEntity()
                    user1.couponMoney = it?.TAOBAO ?: ""
                    val keyName1 = "${BaseInfo.getInstance()?.userInfo?.userId}-${MoneyCaltHelper.Platfroms.HDK.name}"
                    SPUtils.put(
                        keyName1,
                        gson.toJson(user1)
                    )

                    val gson2 = Gson()
                    val user2 = UserCopItemEntity()
                    user2.couponMoney = it?.TAOBAO ?: ""
                    val keyName2 = "${BaseInfo.getInstance()?.userInfo?.userId}-${MoneyCaltHelper.Platfroms.DTK.name}"
                    SPUtils.put(
                        keyName2,
                        gson2.toJson(user2)
                    )

                    val gson3 = Gson()
                    val user3 = UserCopItemEntity()
                    // Each remaining platform reads its own field from the loaded entity, using
                    // the same key scheme and empty-string default.
                    user3.couponMoney = it?.JD ?: ""
                    val keyName3 = "${BaseInfo.getInstance()?.userInfo?.userId}-${MoneyCaltHelper.Platfroms.JD.name}"
                    SPUtils.put(
                        keyName3,
                        gson3.toJson(user3)
                    )


                    val gson4 = Gson()
                    val user4 = UserCopItemEntity()
                    user4.couponMoney = it?.PDD ?: ""
                    val keyName4 = "${BaseInfo.getInstance()?.userInfo?.userId}-${MoneyCaltHelper.Platfroms.PDD.name}"
                    SPUtils.put(
                        keyName4,
                        gson4.toJson(user4)
                    )


                    val gson5 = Gson()
                    val user5 = UserCopItemEntity()
                    user5.couponMoney = it?.WPH ?: ""
                    val keyName5 = "${BaseInfo.getInstance()?.userInfo?.userId}-${MoneyCaltHelper.Platfroms.WPH.name}"
                    SPUtils.put(
                        keyName5,
                        gson5.toJson(user5)
                    )


                    val gson6 = Gson()
                    val user6 = UserCopItemEntity()
                    user6.couponMoney = it?.SN ?: ""
                    val keyName6 = "${BaseInfo.getInstance()?.userInfo?.userId}-${MoneyCaltHelper.Platfroms.SN.name}"
                    SPUtils.put(
                        keyName6,
                        gson6.toJson(user6)
                    )

                    val gson7 = Gson()
                    val user7 = UserCopItemEntity()
                    user7.couponMoney = it?.DY ?: ""
                    val keyName7 = "${BaseInfo.getInstance()?.userInfo?.userId}-${MoneyCaltHelper.Platfroms.DY.name}"
                    SPUtils.put(
                        keyName7,
                        gson7.toJson(user7)
                    )

                    val gson8 = Gson()
                    val user8= UserCopItemEntity()
                    user8.couponMoney = it?.KL ?: ""
                    val keyName8= "${BaseInfo.getInstance()?.userInfo?.userId}-${MoneyCaltHelper.Platfroms.KL.name}"
                    SPUtils.put(
                        keyName8,
                        gson8.toJson(user8)
                    )


                }
            }
        })

    }


    override suspend fun doWork(): Result {

        inputData.getBoolean("BOOLEAN_TYPE", false)

        // Loading is skipped entirely for logged-out users, so no keys are written or cleared for
        // them.
        if(LoginInfo.getInstance().isLogin()){
            getTaoBaoCouponData()
        }

        // Success is reported once loading has started; the outcome of the load and the saves does
        // not affect the work result.
        return Result.success()
    }

    companion object {
        @JvmStatic
        fun startAppUpgradeWorker(context: Context, isShowInfo: Boolean): LiveData<WorkInfo> {
            // This is a one-time request with no constraints, so each call enqueues a separate
            // run.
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

            // The LiveData follows this request's id, so observers see only this run's state.
            return WorkManager.getInstance(context).getWorkInfoByIdLiveData((request as OneTimeWorkRequest).id)
        }
    }
}
