/*
 * Bill detail contract: the presenter requests report details by report id, and the view receives
 * them as a list.
 */
package com.app.mine.presenter

import app.mvp.MvpContract
import com.app.mine.entity.PartnerBillEntity

interface PartnerBillDetailContract : MvpContract {
    interface View : MvpContract.View2{

        fun onHisPartnerReportPageDetail(data: List<PartnerBillEntity>?)

    }
    interface Presenter : MvpContract.Presenter<View>{

        fun getHisPartnerReportPageDetail(reportId:String)
    }




}
