/*
 * Loads the earnings screen's data and passes results to the attached view. getUserInfo fetches
 * the current user, stores it in BaseInfo, and from its success consumer also starts the overall
 * commission statistics request. selectUserSubCommissionStatic is separate: it turns a period code
 * into begin and end day strings and requests statistics for that range. Every request goes
 * through startTask with a success consumer and an error consumer. All view calls use the nullable
 * mView, so callbacks that arrive after detachView reach no view.
 */
package com.app.mine.presenter

import android.annotation.SuppressLint

import com.app.mine.MineApp
import com.app.mine.contract.MyEarningsContract
import com.app.mine.entity.ComissionStaticEntity
import com.app.mine.entity.EarningsEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.UserInfo
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.DateUtils

import io.reactivex.functions.Consumer

import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 我的收益p层
 */
class MyEarningsPresenter : BaseAppPresenter(), MyEarningsContract.Presenter {
    /**
     * Set by attachView and cleared by detachView, and null outside that span, which turns every
     * mView call below into a no-op.
     */
    private var mView: MyEarningsContract.View? = null

    override fun getUserInfo() {
        var parm = UserInfo.Parm()
        parm.id = BaseInfo.getInstance().userInfo?.userId

        // Commission statistics start inside the success consumer, so they run for any response,
        // including one with isOk false. They do not run when the request fails and only the error
        // consumer is called.
        startTask(MineApp.getInstance().service.appSelectUser(parm), Consumer<BaseResponse<UserInfo>> {
            // 无论结果如何都请求佣金统计
            selectUserComissionStatic()

            if (it.isOk) {
                // The fresh user goes into the shared BaseInfo singleton before the view is
                // notified, so later reads such as the userId lookup above see it.
                BaseInfo.getInstance().userInfo = it.data
                mView?.doIsUserInfo(it.data)
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it?.message)
        })
    }

    /**
     * 按时间段查询佣金统计
     */
    @SuppressLint("SimpleDateFormat")
    override fun selectUserSubCommissionStatic(type: Int) {
        // year and month are read once at the start. month is 1-based after the +1, so March gives
        // 3.
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1

        // Any type other than 0 to 4 leaves both strings empty when they are sent.
        var startTime = ""
        var endTime = ""

        when (type) {
            // 今天
            0 -> {
                startTime = DateUtils.getStringTime(System.currentTimeMillis(), "yyyy-MM-dd")
                endTime = DateUtils.getStringTime(System.currentTimeMillis(), "yyyy-MM-dd")
            }
            // 昨天
            1 -> {
                startTime =
                    DateUtils.getStringTime(System.currentTimeMillis() - 24 * 3600 * 1000, "yyyy-MM-dd")
                endTime =
                    DateUtils.getStringTime(System.currentTimeMillis() - 24 * 3600 * 1000, "yyyy-MM-dd")
            }
            // 近七日
            2 -> {
                // 24 * 3600 * 1000 * 7 is 604,800,000 ms, which fits in an Int. The range runs
                // from the same day a week earlier through today, so on the 10th it starts on the
                // 3rd.
                startTime =
                    DateUtils.getStringTime(System.currentTimeMillis() - 24 * 3600 * 1000 * 7, "yyyy-MM-dd")
                endTime = DateUtils.getStringTime(System.currentTimeMillis(), "yyyy-MM-dd")
            }
            // 本月
            3 -> {
                // Single-digit months get a leading zero, so month 3 gives "<year>-03-01" and
                // month 12 gives "<year>-12-01", the first day of the current month.
                startTime = "$year-${if (month > 9) {
                    month
                } else {
                    "0$month"
                }}-01"
                endTime = DateUtils.getStringTime(System.currentTimeMillis(), "yyyy-MM-dd")
            }
            // 上月
            4 -> {
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                val lastMonthStart = Calendar.getInstance()

                // Parses the first of the current month, then steps back one month. Calendar rolls
                // the year, so in January the start becomes December 1 of the previous year.
                lastMonthStart.time = sdf.parse("$year-${month}-01")
                lastMonthStart.add(Calendar.MONTH, -1)
                startTime = sdf.format(lastMonthStart.time)

                // Starts from today, moves back one month, then sets the day to that month's last
                // day. In March of a leap year this gives February 29.
                val lastMonthEnd = Calendar.getInstance()
                lastMonthEnd.add(Calendar.MONTH, -1)
                lastMonthEnd.set(Calendar.DAY_OF_MONTH, lastMonthEnd.getActualMaximum(Calendar.DAY_OF_MONTH))
                endTime = sdf.format(lastMonthEnd.time)
            }
        }

        val param = EarningsEntity.param()
        param.beginTime = startTime
        param.endTime = endTime

        startTask(
            MineApp.getInstance().service.selectUserSubCommissionStatic(param),
            Consumer { }, Consumer {
                mView?.hideLoading()
                mView?.showToast(it?.message)
            })
    }

    /**
     * 佣金统计
     */
    private fun selectUserComissionStatic() {
        // The param is sent with no fields set here, and the view only receives data when the
        // response isOk.
        val param = ComissionStaticEntity.param()

        startTask(
            MineApp.getInstance().service.selectUserComissionStatic(param),
            Consumer<BaseResponse<ComissionStaticEntity>> {
                if (it.isOk) {
                    mView?.doIsComissionStatic(it.data)
                }
            }, Consumer {
                mView?.hideLoading()
                mView?.showToast(it?.message)
            })
    }

    override fun attachView(view: MyEarningsContract.View?) {
        mView = view
    }

    override fun detachView() {
        // The view reference is cleared before the base class detaches.
        mView = null
        super.detachView()
    }
}
