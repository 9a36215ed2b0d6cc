/*
 * Drives the local-life page. Each method sends one request and hands the view a list, or an empty
 * list when the reply fails or the request throws. A null parameter object is replaced with a
 * fresh default one where a default is built. Only the Ele.me take-away list and the shop detail
 * hide the loading indicator. The view reference is cleared on detach.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.LocalLifeContract
import com.app.mall.entity.LocalLifeCateParam
import com.app.mall.entity.LocalLifeLisDetialParam
import com.app.mall.entity.LocalLifeListParam
import com.app.mall.entity.LocalLifeSecParam
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.RequestParams

import io.reactivex.functions.Consumer

import java.util.ArrayList

/**
 * The local-life page: banner, navigation, capsules, the "nearby" tabs, the Meituan flash sales,
 * the Ele.me take-away list and an Ele.me shop's detail.
 */
class LocalLifePresenter : BaseAppPresenter(), LocalLifeContract.Presenter {
    private var mView: LocalLifeContract.View? = null

    override fun attachView(view: LocalLifeContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    /**
     * The getter looks up the service on each use.
     */
    private val service get() = MallApp.getInstance().service

    override fun getLocalLifeBanner() {
        startTask(service.getLocalLifeBanner(RequestParams()), Consumer {
            // For an ok reply the data goes to the view as it is.
            mView?.localLifeBanner(if (it.isOk) it.data else ArrayList())
        }, Consumer { mView?.localLifeBanner(ArrayList()) })
    }

    override fun getLocalLifeNav() {
        startTask(service.getLocalLifeNav(RequestParams()), Consumer {
            mView?.localLifeNav(if (it.isOk) it.data else ArrayList())
        }, Consumer { mView?.localLifeNav(ArrayList()) })
    }

    override fun getLocalLifeCapsule() {
        startTask(service.getLocalLifeCapsule(RequestParams()), Consumer {
            mView?.localLifeCapsule(if (it.isOk) it.data else ArrayList())
        }, Consumer { mView?.localLifeCapsule(ArrayList()) })
    }

    fun getLocalLifeCate() {
        // The no-argument form sends a default LocalLifeCateParam.
        getLocalLifeCate(null)
    }

    override fun getLocalLifeCate(parpms: LocalLifeCateParam?) {
        startTask(service.getLocalLifeCate(parpms ?: LocalLifeCateParam()), Consumer {
            // The category reply feeds localLifeNearby, the same callback that getLocalLifeNearby
            // uses.
            mView?.localLifeNearby(if (it.isOk) it.data else ArrayList())
        }, Consumer { mView?.localLifeNearby(ArrayList()) })
    }

    override fun getLocalLifeSecSkillInfo(cityName: String?) {
        // The city-only overload fetches the flash-sale categories. The overload below fetches the
        // flash-sale list instead.
        startTask(service.getLocalLifeSecSkillCate(LocalLifeSecParam().apply { this.cityName = cityName }), Consumer {
            mView?.localLifeSecSkill(if (it.isOk) it.data else ArrayList())
        }, Consumer { mView?.localLifeSecSkill(ArrayList()) })
    }

    override fun getLocalLifeSecSkillInfo(cityName: String?, lat: String?, lng: String?, pageIndex: String?, phone: String?, showId: String?) {
        // Every field is copied as given, nulls included.
        val param = LocalLifeSecParam()
        param.cityName = cityName
        param.lat = lat
        param.lng = lng
        param.pageIndex = pageIndex
        param.phone = phone
        param.showId = showId
        startTask(service.getLocalLifeSecSkillList(param), Consumer {
            mView?.localLifeSecSkillList(if (it.isOk) it.data else ArrayList())
        }, Consumer { mView?.localLifeSecSkillList(ArrayList()) })
    }

    override fun getLocalLifeList(parpms: LocalLifeListParam?) {
        startTask(service.getLocalLifeGoods(parpms ?: LocalLifeListParam()), Consumer {
            mView?.localLifeList(if (it.isOk) it.data else ArrayList())
        }, Consumer { mView?.localLifeList(ArrayList()) })
    }

    override fun getLocalLifeTakeAwayList(parpms: LocalLifeListParam?) {
        startTask(service.getElmStoreList(parpms ?: LocalLifeListParam()), Consumer {
            mView?.hideLoading()
            val data = it.data
            // The stores sit in records.store_promotion_dto. The session_id is passed on even when
            // the reply is not ok, while a thrown error passes null.
            mView?.localLifeTakeElmAwayList(if (it.isOk) data?.records?.store_promotion_dto ?: ArrayList() else ArrayList(), data?.session_id)
        }, Consumer {
            mView?.hideLoading()
            mView?.localLifeTakeElmAwayList(ArrayList(), null)
        })
    }

    override fun getLocalLifeNearby(parpms: LocalLifeSecParam?) {
        // Only cityName is carried over from the parameter, and a null parameter sends a null
        // city.
        startTask(service.getLocalLifeCate(LocalLifeCateParam().apply { cityName = parpms?.cityName }), Consumer {
            mView?.localLifeNearby(if (it.isOk) it.data else ArrayList())
        }, Consumer { mView?.localLifeNearby(ArrayList()) })
    }

    fun getLocalLifeElmDetail(param: LocalLifeLisDetialParam?) {
        // The parameter goes out as given, even when null, and the shop detail is delivered
        // through localLifeList.
        startTask(service.getElmStoreDetail(param), Consumer {
            mView?.hideLoading()
            mView?.localLifeList(if (it.isOk) it.data else ArrayList())
        }, Consumer {
            mView?.hideLoading()
            mView?.localLifeList(ArrayList())
        })
    }
}
