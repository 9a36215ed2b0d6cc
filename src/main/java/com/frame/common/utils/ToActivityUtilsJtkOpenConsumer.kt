/*
 * On a true result, it does one of two things. It either requests a mini program path from
 * jtkGetDiDiActs and opens it through WxHelper, or it routes through
 * RouterManager.Mall.touterToJTKActivity with the entity's android value, its name and a derived
 * data type.
 */
package com.frame.common.utils

import android.app.Activity
import com.frame.common.constants.CommonHttpConst
import com.frame.common.entity.JtkDataEntityInCom
import com.frame.common.http.CommonServerApi
import com.frame.core.entity.SingParmWithId
import com.frame.core.entity.ToActivityEntity
import com.frame.core.http.RetrofitUtil
import com.frame.core.http.bean.BaseResponse
import com.frame.core.router.RouterManager
import com.frame.core.utils.WxHelper
import io.reactivex.functions.Consumer

class ToActivityUtilsJtkOpenConsumer : Consumer<Boolean> {
    val entity: ToActivityEntity
    val context: Activity

    constructor(entity: ToActivityEntity, context: Activity) {
        this.entity = entity
        this.context = context
    }

    @Throws(Exception::class)
    override fun accept(aBoolean: Boolean) {
        if (aBoolean) {
            // Only the exact string "4" takes the request path; a null android value compares
            // false and falls through to routing.
            if ("4" == entity.android) {
                val id = SingParmWithId()
                id.setType("4")
                ToActivityUtils.startTask(
                    RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).jtkGetDiDiActs(
                        id
                    ),
                    object : Consumer<BaseResponse<JtkDataEntityInCom>> {
                        // A null response or null data gives a null path, which is passed to
                        // openWxMIniProgram unchanged.
                        override fun accept(jtkDataEntityInComBaseResponse: BaseResponse<JtkDataEntityInCom>?) {
                            WxHelper.getInstance().openWxMIniProgram(
                                context, 10, jtkDataEntityInComBaseResponse?.data?.wx_miniprogram_path,
                                CommonHttpConst.Companion.weiXinAppID
                            )
                        }
                    },
                    ToActivityUtilsJtkDiDiErrorConsumer()
                )
                // Returns so that the request path does not also run the routing below.
                return
            }
            // getJtkDataType is called only on a non-null android value; a null value falls back
            // to type 0.
            RouterManager.Mall.touterToJTKActivity(
                entity.android,
                entity.name,
                entity.android?.getJtkDataType() ?: 0
            )
        }
    }
}
