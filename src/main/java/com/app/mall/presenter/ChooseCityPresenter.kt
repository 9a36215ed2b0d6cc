/*
 * Fetches the city list on each call of city and hands it to the view; a failed request or a
 * non-ok answer shows a toast and gives an empty list.
 */
package com.app.mall.presenter

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.app.mall.MallApp
import com.app.mall.contract.ChooseCityContract
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.RequestParams

import io.reactivex.functions.Consumer

/** The cities the local-life pages offer, for the screen of the activity (its call ends with that screen). */
class ChooseCityPresenter : BaseAppPresenter(), ChooseCityContract.Presenter {
    private var mView: ChooseCityContract.View? = null

    override fun attachView(view: ChooseCityContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun city(activity: Activity) {
        // An Activity that is not a LifecycleOwner gives null here; the owner is set before
        // startTask so this request runs with it.
        setLifecycleOwner(activity as? LifecycleOwner)
        startTask(MallApp.getInstance().service.selectCityList(RequestParams()), Consumer {
            if (!it.isOk) mView?.showToast(it.message)
            mView?.getCityData(if (it.isOk) it.data ?: ArrayList() else ArrayList())
        }, Consumer {
            mView?.showToast(it.message)
            mView?.getCityData(ArrayList())
        })
    }
}
