package com.app.mine.ui.fragment

import android.view.View
import com.app.mine.ui.dialog.ExchargeGoldDialog
import com.frame.core.entity.BaseInfo

/**
 * The exchange entry of the task center: trades coin chips for coins at the configured rate.
 */
class TaskCenterFragmentNewExchangeGoldClickListener(val fragment: TaskCenterFragmentNew) : View.OnClickListener {
    override fun onClick(v: View?) {
        ExchargeGoldDialog(fragment.mContext).fillDatas(fragment.chipRate, BaseInfo.getInstance().userInfo)
            .setOnChargeResultListener(TaskCenterFragmentNewExchangeGoldResultListener(this))
            .show()
    }
}
