/*
 * Finishes the link-conversion path that ToAppResponseConsumer hands over. It closes the loading
 * dialog, then parses the response data as a WphGoodsEntity and opens it through
 * ToActivityUtils.goToWPH with its deeplink and long URL. On a failed response or a parse error,
 * it shows the message as a toast instead.
 */
package com.app.mall.presenter

import com.frame.common.entity.WphGoodsEntity
import com.frame.common.utils.ToActivityUtils
import com.frame.core.http.bean.BaseResponse
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import org.json.JSONException

class ToAppResponseRunnable internal constructor(private val consumer: ToAppResponseConsumer, private val baseResponse: BaseResponse<String>) : Runnable {
    override fun run() {
        // Dismissed first, so the dialog closes on every branch: success, parse error or failed
        // response.
        consumer.loadingDialog.dismiss()
        if (baseResponse.isOk) {
            try {
                val entity = Gson().fromJson(baseResponse.data, WphGoodsEntity::class.java)
                ToActivityUtils.goToWPH(consumer.activity, entity.deeplinkUrl, entity.longUrl)
                consumer.presenter.mView?.hideLoading()
            } catch (e: JSONException) {
                consumer.presenter.mView?.showToast(e.message)
                consumer.presenter.mView?.hideLoading()
            } catch (e: JsonSyntaxException) {
                consumer.presenter.mView?.showToast(e.message)
                consumer.presenter.mView?.hideLoading()
            }
        } else {
            consumer.presenter.mView?.hideLoading()
            consumer.presenter.mView?.showToast(baseResponse.message)
        }
    }

}
