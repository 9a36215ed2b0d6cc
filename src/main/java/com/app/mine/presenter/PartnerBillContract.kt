/*
 * Partner bill screen contract: the presenter requests partner team data and a report page for a
 * begin month, and the view receives the team, one report, or a list.
 */
package com.app.mine.presenter

import app.mvp.MvpContract
import com.app.mine.entity.PartnerBillEntity
import com.app.mine.entity.PartnerTeamEntity

interface PartnerBillContract : MvpContract {
    interface View : MvpContract.View2{

        fun getPartnerData(partnerData: PartnerTeamEntity?)

        fun onHisPartnerReportPage(data: PartnerBillEntity?)

        fun onHisPartnerReportPages(data: List<PartnerBillEntity>?)
    }
    interface Presenter : MvpContract.Presenter<View>{

        fun getPartnerTeam()

        fun getHisPartnerReportPage(beginMonth: String)
    }

}
