/*
 * Handles a response listing task gold chip entities by starting a rewarded ad from the first
 * entry's ad identifiers. When the response is not ok, has no data, or carries no usable
 * identifiers, it shows a toast instead. As an RxJava Consumer, accept runs once for each emitted
 * response, and the reward outcome goes to a GoAppAdRewardCallback built around this consumer.
 */
package com.frame.common.presenter

import androidx.fragment.app.FragmentActivity
import app.jsbridge.WebBridge
import com.frame.common.entity.TaskGoldChipEntity
import com.frame.common.utils.ad.AdUtils
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

/**
 * @Name:       GoAppAdConsumer
 */
class GoAppAdConsumer(internal val activity: FragmentActivity, internal val extraNativeCallH5Listener: WebBridge.PageCallback)
    : Consumer<BaseResponse<ArrayList<TaskGoldChipEntity>>> {

    override fun accept(entityBaseResponse: BaseResponse<ArrayList<TaskGoldChipEntity>>) {
        if (entityBaseResponse.isOk()){
            val data = entityBaseResponse.data
            // A null or empty list stops here, so data[0] below is always present; entries after
            // the first are never read.
            if (data == null || data.isEmpty()) {
                ToastUtil.showShortToast(activity, "获取数据失败，请联系客服！")
                return
            }
            val codeBitId = data[0].codeBitId
            val useId = data[0].useId
            val newCodeBitId = data[0].newCodeBitId
            val newUseId = data[0].newUseId
            // Stops only when both pairs are incomplete, so one complete pair is enough. For
            // example, codeBitId "a" with an empty useId, and newCodeBitId "b" with newUseId "c",
            // still goes on.
            if ((LocalStringUtils.isEmpty(codeBitId) || LocalStringUtils.isEmpty(useId)) && (LocalStringUtils.isEmpty(newCodeBitId) || LocalStringUtils.isEmpty(newUseId))) {
                ToastUtil.showShortToast(activity, "请配置广告信息")
                return
            }
            // Both pairs are passed even if one is empty.
            AdUtils.newInstance(WeakReference(activity), useId, newUseId).adRewardDialog(codeBitId, "HUBBLE", true, "0", newCodeBitId).setAdRewardCallback(GoAppAdRewardCallback(this))
        } else {
            ToastUtil.showShortToast(activity, entityBaseResponse.message)
        }
    }
}
