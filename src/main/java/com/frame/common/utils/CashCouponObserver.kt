/*
 * Receives the three-string list and opens a destination chosen by the mtwm flag in BaseInfo's
 * system info, while errors become a short toast with their message.
 */
package com.frame.common.utils

import android.app.Activity
import com.frame.common.ui.WebViewActivity
import com.frame.core.base.BaseApp
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.ToastUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.ArrayList

/**
 * @description 请求完成跳转页面
 */
class CashCouponObserver(val context: Activity) : Observer<ArrayList<String>> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onError(e: Throwable) {
        ToastUtil.showShortToast(BaseApp.instance.baseContext, e.message)
    }

    override fun onComplete() {

    }

    override fun onNext(t: ArrayList<String>) {

        //是否显示我们的H5那
        var sysInfo = BaseInfo.getInstance().getSysInfo()
        // When mtwm is 0, createShareWeb gets all three entries in order, with "aaa" used if
        // getMtwmPic() is null. Any other value calls goToMeiTuan with index 1 before index 0, so
        // for [a, a, c] both arguments are a.
        if (sysInfo.mtwm == 0) {
            WebViewActivity.createShareWeb(context,
                "美团",
                ConstUrlHelper.getMtH5(),
                BaseInfo.getInstance().getAppSettingInfo().getMtwmPic()
                    ?: "aaa",
                t.get(0), t.get(1), t.get(2))
        } else {
            ToActivityUtils.goToMeiTuan(context, t.get(1), t.get(0) )
        }
    }

}
