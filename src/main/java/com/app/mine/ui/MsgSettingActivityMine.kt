/*
 * Shows the user's notification toggles and writes each change back through the presenter.
 * onCreate attaches listeners to nine UISwitchButtons and then asks the presenter for the current
 * settings. onDataSuccess stores the returned entity in mParm and sets every switch from its
 * matching field, where 1 means on. Each listener sets one field of that shared entity to 1 or 0
 * and sends the whole entity to updateSetting, so every update carries all the other fields as
 * last loaded or changed. While mParm is null, toggles are not sent.
 */
package com.app.mine.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.app.mine.R
import com.app.mine.contract.MessageContract
import com.app.mine.entity.UserMsgSettingEntity
import com.app.mine.presenter.MsgSettingPresenterImpl
import com.frame.core.widget.UISwitchButton

class MsgSettingActivityMine : BaseMineAppActivity<MessageContract.MsgSettingPresenter>(), MessageContract.MsgSettingView {

    companion object {

        /**
         * Starts this screen with an explicit intent and no extras; the settings are loaded after
         * creation, not passed in.
         */
        fun start(context: Context) {

            val intent = Intent(context, MsgSettingActivityMine::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Settings from the last successful load, changed in place by the listeners and resent whole,
     * so it holds the latest state of every toggle; it is null until onDataSuccess runs.
     */
    var mParm: UserMsgSettingEntity? = null


    override fun getActivityLayoutId(): Int {
        return R.layout.activity_msg_setting
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("通知设置")
        // Listeners are attached before the data request, so a switch flipped before the response
        // arrives finds mParm null and is dropped.
        initClick()
        mPresenter?.getData()
    }

    /**
     * Every listener follows one pattern: checked gives 1 and unchecked gives 0 in a single field,
     * then the full entity is sent. For example, if all fields are 1, turning off the coupon
     * switch sets only couponStatus to 0 and posts an entity whose other eight fields are still 1.
     */
    private fun initClick() {
        findViewById<UISwitchButton>(R.id.mSwitchMsgAll)
            .setOnSwitchStateChangeListener { isChecked, _ ->
                if (mParm != null) {
                    // The master switch writes only status; the eight per-type fields keep their
                    // values while it is off.
                    mParm!!.status = if (isChecked) {
                        1
                    } else {
                        0
                    }
                    mPresenter?.updateSetting(mParm!!)
                }
            }

        findViewById<UISwitchButton>(R.id.mSwitchSysMsg)
            .setOnSwitchStateChangeListener { isChecked, _ ->
                if (mParm != null) {
                    mParm!!.systemStatus = if (isChecked) {
                        1
                    } else {
                        0
                    }
                    mPresenter?.updateSetting(mParm!!)
                }
            }

        findViewById<UISwitchButton>(R.id.mSwitchInviteMsg)
            .setOnSwitchStateChangeListener { isChecked, _ ->
                if (mParm != null) {
                    mParm!!.inviteStatus = if (isChecked) {
                        1
                    } else {
                        0
                    }
                    mPresenter?.updateSetting(mParm!!)
                }
            }

        findViewById<UISwitchButton>(R.id.mSwitchOfficialMsg)
            .setOnSwitchStateChangeListener { isChecked, _ ->
                if (mParm != null) {
                    mParm!!.officialStatus = if (isChecked) {
                        1
                    } else {
                        0
                    }
                    mPresenter?.updateSetting(mParm!!)
                }
            }

        findViewById<UISwitchButton>(R.id.mSwitchActsMsg)
            .setOnSwitchStateChangeListener { isChecked, _ ->
                if (mParm != null) {
                    mParm!!.activityStatus = if (isChecked) {
                        1
                    } else {
                        0
                    }
                    // Same effect as the other listeners; let reads mParm once instead of
                    // asserting it is non-null.
                    mParm?.let { mPresenter?.updateSetting(it) }
                }
            }

        findViewById<UISwitchButton>(R.id.mSwitchTodayRecomMsg)
            .setOnSwitchStateChangeListener { isChecked, _ ->
                if (mParm != null) {
                    mParm!!.todayStatus = if (isChecked) {
                        1
                    } else {
                        0
                    }
                    mPresenter?.updateSetting(mParm!!)
                }
            }

        findViewById<UISwitchButton>(R.id.mSwitchPoolMsg)
            .setOnSwitchStateChangeListener { isChecked, _ ->
                if (mParm != null) {
                    mParm!!.poolStatus = if (isChecked) {
                        1
                    } else {
                        0
                    }
                    mPresenter?.updateSetting(mParm!!)
                }
            }

        findViewById<UISwitchButton>(R.id.mSwitchCommossionMsg)
            .setOnSwitchStateChangeListener { isChecked, _ ->
                if (mParm != null) {
                    mParm!!.commissionStatus = if (isChecked) {
                        1
                    } else {
                        0
                    }
                    mPresenter?.updateSetting(mParm!!)
                }
            }

        findViewById<UISwitchButton>(R.id.mSwitchCouponMsg)
            .setOnSwitchStateChangeListener { isChecked, _ ->
                if (mParm != null) {
                    mParm!!.couponStatus = if (isChecked) {
                        1
                    } else {
                        0
                    }
                    mPresenter?.updateSetting(mParm!!)
                }
            }
    }

    override fun createPresenter(): MsgSettingPresenterImpl {
        return MsgSettingPresenterImpl()
    }

    /**
     * Called by the presenter with the loaded settings; any value other than 1, such as 0, shows
     * as off.
     */
    override fun onDataSuccess(data: UserMsgSettingEntity) {
        mParm = data
        findViewById<UISwitchButton>(R.id.mSwitchMsgAll).setOn(data.status == 1)
        // The per-type container's visibility is set only here, at load time: shown when status is
        // 1, gone otherwise.
        if (data.status == 1) {
            findViewById<LinearLayout>(R.id.lly_msg_sub_container).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.lly_msg_sub_container).visibility = View.GONE
        }
        findViewById<UISwitchButton>(R.id.mSwitchSysMsg).setOn(data.systemStatus == 1)
        findViewById<UISwitchButton>(R.id.mSwitchInviteMsg).setOn(data.inviteStatus == 1)
        findViewById<UISwitchButton>(R.id.mSwitchOfficialMsg).setOn(data.officialStatus == 1)
        findViewById<UISwitchButton>(R.id.mSwitchActsMsg).setOn(data.activityStatus == 1)
        findViewById<UISwitchButton>(R.id.mSwitchTodayRecomMsg).setOn(data.todayStatus == 1)
        findViewById<UISwitchButton>(R.id.mSwitchPoolMsg).setOn(data.poolStatus == 1)
        findViewById<UISwitchButton>(R.id.mSwitchCommossionMsg).setOn(data.commissionStatus == 1)
        findViewById<UISwitchButton>(R.id.mSwitchCouponMsg).setOn(data.couponStatus == 1)
    }
}
