/*
 * Drives the JTK life-service page, where each method makes one request and passes the result to
 * its own view callback. A non-ok reply and a thrown error both give that callback null. The view
 * reference is cleared on detach.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.JuTuiKeContract
import com.app.mall.entity.JtkActParam
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.RequestParams

import io.reactivex.functions.Consumer

/**
 * The JTK life-service page: its share texts and the link of each activity (union activities,
 * electricity, cinema, KFC, McDonald's, phone top-up, Gaode, DiDi).
 */
class JuTuiKePresenterImpl : BaseAppPresenter(), JuTuiKeContract.JuTuiKePresenter {
    private var mView: JuTuiKeContract.JuTuiKeView? = null

    override fun attachView(view: JuTuiKeContract.JuTuiKeView?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    /**
     * The getter looks up the service on every use instead of caching it.
     */
    private val service get() = MallApp.getInstance().service

    override fun getShareParms() {
        startTask(service.getJtkShareParm(RequestParams()), Consumer {
            mView?.onShareConfig(if (it.isOk) it.data else null)
        }, Consumer { mView?.onShareConfig(null) })
    }

    override fun getJtkOther(typeID: String?) {
        // typeID is copied into the request and may be null.
        startTask(service.getJtkOther(JtkActParam().apply { typeId = typeID }), Consumer {
            mView?.onJtkOther(if (it.isOk) it.data else null)
        }, Consumer { mView?.onJtkOther(null) })
    }

    override fun getelcFee() {
        // The electricity, phone top-up and Gaode requests send a default JtkActParam with nothing
        // set.
        startTask(service.getJtkElectricityAct(JtkActParam()), Consumer {
            mView?.onElcActDet(if (it.isOk) it.data else null)
        }, Consumer { mView?.onElcActDet(null) })
    }

    override fun getCinemaAct() {
        startTask(service.getJtkCinemaAct(JtkActParam()), Consumer {
            // The cinema, KFC and McDonald's calls pass only the h5_url of the reply, or null.
            mView?.onCinemaAct(if (it.isOk) it.data?.h5_url else null)
        }, Consumer { mView?.onCinemaAct(null) })
    }

    override fun getKFCAct() {
        startTask(service.getJtkKfcAct(JtkActParam()), Consumer {
            mView?.onKFCAct(if (it.isOk) it.data?.h5_url else null)
        }, Consumer { mView?.onKFCAct(null) })
    }

    override fun getMcdanaldAct() {
        startTask(service.getJtkMcdanaldAct(JtkActParam()), Consumer {
            mView?.onMcdanaldAct(if (it.isOk) it.data?.h5_url else null)
        }, Consumer { mView?.onMcdanaldAct(null) })
    }

    override fun getRechargeMobile() {
        startTask(service.getJtkRechargeMobile(JtkActParam()), Consumer {
            mView?.onRechargeMobile(if (it.isOk) it.data else null)
        }, Consumer { mView?.onRechargeMobile(null) })
    }

    override fun getGDAct() {
        startTask(service.getJtkGdAct(JtkActParam()), Consumer {
            mView?.onGdActDet(if (it.isOk) it.data else null)
        }, Consumer { mView?.onGdActDet(null) })
    }

    override fun getDiDiActs(dataType: Int) {
        // dataType is the only field set on the DiDi request.
        startTask(service.getJtkDiDiAct(JtkActParam().apply { this.dataType = dataType }), Consumer {
            mView?.onDiDiActResult(if (it.isOk) it.data else null)
        }, Consumer { mView?.onDiDiActResult(null) })
    }
}
