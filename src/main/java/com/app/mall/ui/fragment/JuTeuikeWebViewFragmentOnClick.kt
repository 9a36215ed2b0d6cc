/*
 * Handles the mini-program button. When dataType3 is 1, it copies mUrl to the clipboard and shows
 * a toast. Otherwise it opens a WeChat mini program through WxHelper. If dataType or dataType2 is
 * 0, the call passes wxAppId; any other values pass dataType instead.
 */
package com.app.mall.ui.fragment

import android.os.Handler
import android.os.Looper
import android.view.View
import com.frame.common.constants.CommonHttpConst
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.WxHelper

/**
 * 打开小程序
 */
class JuTeuikeWebViewFragmentOnClick(private val fragment: JuTeuikeWebViewFragment): View.OnClickListener {
    override fun onClick(it: View?) {
        if (fragment.dataType3 == 1) {
            LocalStringUtils.copyText(
                fragment.requireContext(),
                fragment.mUrl
            )
            ToastUtil.showShortToast(fragment.requireContext(), "复制成功！")
            return
        }
        if (fragment.dataType == 0 || fragment.dataType2 == 0) {
            WxHelper.getInstance().openWxMinPro(
                fragment.mContext, fragment.wxAppId,
                fragment.wx_miniprogram_path, CommonHttpConst.weiXinAppID
            )

            if(fragment.isNeedBack){
                // With isNeedBack set, the host activity is finished one second later on the main
                // thread, after the mini-program call has been made.
                Handler(Looper.getMainLooper()).postDelayed({
                   fragment.finishActivity()
                }, 1000)
            }
        } else {
            WxHelper.getInstance().openWxMIniProgram(
                fragment.mContext, fragment.dataType,
                fragment.wx_miniprogram_path, CommonHttpConst.weiXinAppID
            )
            if(fragment.isNeedBack){
                Handler(Looper.getMainLooper()).postDelayed({
                    fragment.finishActivity()
                }, 1000)
            }
        }
    }
}
