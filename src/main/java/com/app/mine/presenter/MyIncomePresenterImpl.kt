/*
 * Turns a period choice into a begin date and an end date, both formatted yyyy-MM-dd, and requests
 * the income summary for that range from the mine service. The caller attaches a view first.
 * getDatas then computes the range and picks one of two endpoints, since last month has its own.
 * It routes the result back to the view: data on success, or a toast followed by onDataFail on a
 * non-ok response or an error.
 */
package com.app.mine.presenter

import app.base.BasePresenter
import com.app.mine.MineApp
import com.app.mine.contract.MyEarningsContract
import com.app.mine.entity.EarningsEntity
import com.app.mine.entity.MyIncomeEntity
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar

class MyIncomePresenterImpl:BasePresenter(),MyEarningsContract.MyIncomePresenter{

    /**
     * Set by attachView; every callback reaches it through a safe call, so results that arrive
     * with no view attached are dropped.
     */
    var mView: MyEarningsContract.MyIncomeView?=null

    override fun getDatas(dataType: Int) {
        var startDate=""
        var endDate=""
       // A dataType other than 1 to 4 leaves both dates empty and still sends the ordinary
       // request.
       when(dataType){
           1->{//今日
               startDate=DateUtils.getStringTime(System.currentTimeMillis(),"yyyy-MM-dd")
               endDate=DateUtils.getStringTime(System.currentTimeMillis(),"yyyy-MM-dd")
           }
           2->{//昨日
                startDate=DateUtils.getStringTime(System.currentTimeMillis()-(24*60*60*1000),"yyyy-MM-dd")
               endDate=DateUtils.getStringTime(System.currentTimeMillis()-(24*60*60*1000),"yyyy-MM-dd")
           }
           3->{//本月
               val calendar=Calendar.getInstance()
               val year=calendar.get(Calendar.YEAR)
               val month=calendar.get(Calendar.MONTH)+1
               // The month is zero-padded by hand: in May, month is 5 and the start date becomes
               // year-05-01, while the end date is today.
               startDate="${year}-${if(month>9) "$month" else "0$month"}-01"
               endDate=DateUtils.getStringTime(System.currentTimeMillis(),"yyyy-MM-dd")
           }
           4->{//上月
               val calendar=Calendar.getInstance()
               val year=calendar.get(Calendar.YEAR)
               val month=calendar.get(Calendar.MONTH)+1
               var sim= SimpleDateFormat("yyyy-MM-dd")
               calendar.time= sim.parse("$year-$month-01")
               calendar.add(Calendar.MONTH,-1)
               startDate=sim.format(calendar.time)
               //获取上月最后一天
               val lastMonthEnd =  Calendar.getInstance()
               // Stepping back one month clamps the day, so on 31 March this lands on the last day
               // of February. Setting DAY_OF_MONTH to that month's maximum then gives the 28th or
               // 29th either way.
               lastMonthEnd.add(Calendar.MONTH, -1)
               val last =  lastMonthEnd.getActualMaximum(Calendar.DAY_OF_MONTH)
               lastMonthEnd.set(Calendar.DAY_OF_MONTH, last)
               endDate= sim.format(lastMonthEnd.time);
           }
        }
        if (dataType==4){
            startTask(MineApp.getInstance().service.selectLastMonthUserSubCommissionStatic(EarningsEntity.param().apply {
                beginTime=startDate
                endTime=endDate
            }),io.reactivex.functions.Consumer <BaseResponse<MyIncomeEntity>>{response->

                if (response.isOk) {
                    mView?.onDataSuccess(response.data)
                } else {
                    mView?.showToast(response.message)
                    mView?.onDataFail()
                }
            }, io.reactivex.functions.Consumer <Throwable>{
                mView?.showToast(it.message)
                mView?.onDataFail()
            })
        }else {
            startTask(MineApp.getInstance().service.selectUserSubCommissionStatic(EarningsEntity.param().apply {
                beginTime=startDate
                endTime=endDate
            }),io.reactivex.functions.Consumer <BaseResponse<MyIncomeEntity>>{response->

                if (response.isOk) {
                    mView?.onDataSuccess(response.data)
                } else {
                    mView?.showToast(response.message)
                    mView?.onDataFail()
                }
            }, io.reactivex.functions.Consumer <Throwable>{
                mView?.showToast(it.message)
                mView?.onDataFail()
            })
        }
    }

    override fun attachView(view: MyEarningsContract.MyIncomeView?) {
        mView= view
    }

}
