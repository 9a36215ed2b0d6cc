/*
 * Shows a web page inside a fragment, picking the meal URL from the type passed in the arguments
 * and loading it only for a logged-in user. initView reads that type and wires the login text. It
 * links the web view's top-of-page callback to the touch mode of the surrounding
 * FrameLifeTouchLayout, then subscribes to RxBus events. Both visibility paths, onHiddenChanged
 * and setUserVisibleHint, resume or pause the web part and show or hide the login prompt. They
 * call setData again when the web part is flagged as loaded and the user is logged in. Bus events
 * either set that flag and load the page, or set the touch mode from the event data.
 */
package com.app.mall.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle

import com.app.mall.R
import com.frame.common.contract.WebViewContract
import com.frame.common.entity.LoginInfo
import com.frame.common.presenter.WebViewPresenter
import com.frame.common.widget.DistanceWebView
import com.frame.common.widget.FrameLifeTouchLayout
import com.frame.common.widget.PartWebViewFragment
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.LogUtils
import com.frame.core.utils.setFastClickInterceptListeners
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers

class MealContainFragment : BaseFragment<WebViewPresenter>(), WebViewContract.View {

    private var type = 0

    override fun getFragmentLayoutId() = R.layout.layout_mall_meal_fragment


    companion object {
        /**
         * The type goes under the key "isOrigin", which initView reads back, so the two must stay
         * in sync. Only 11, 12 and 13 lead to a page load in setData.
         */
        fun newInstance(type: Int): MealContainFragment {
            val phoneBillFragment = MealContainFragment()
            val bundle = Bundle()
            bundle.putInt("isOrigin", type)
            phoneBillFragment.arguments = bundle
            return phoneBillFragment
        }
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        val extra = arguments
        // Missing arguments or a missing key give 0, which matches no branch in setData, so such
        // an instance never loads a page.
        type = extra?.getInt("isOrigin", 0) ?: 0
        mPresenter?.initTencent()
        requireView().findViewById<TextView>(R.id.tvMealLogin)?.let {
            it.setFastClickInterceptListeners { LoginInfo.getInstance().toLogin() }
        }
        (requireView().findViewById<PartWebViewFragment>(R.id.partWebView)?.currentWeb as? DistanceWebView)?.let {
            it.setOnTopCallBack(object : DistanceWebView.OnTopListener {
                override fun onTop(isTop: Boolean) {
                    // Reaching the top calls setTouchType(0, true), and leaving it calls
                    // setTouchType(1, false), so both the mode and the flag follow isTop.
                    if (isTop) {
                        requireView().findViewById<FrameLifeTouchLayout>(R.id.frLifeLayout)?.setTouchType(0, isTop)
                    } else {
                        requireView().findViewById<FrameLifeTouchLayout>(R.id.frLifeLayout)?.setTouchType(1, isTop)
                    }
                }

            })
        }
        registerEvents()

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            requireView().findViewById<PartWebViewFragment>(R.id.partWebView)?.onResume()
            if (LoginInfo.getInstance().isLogin()) {
                requireView().findViewById<LinearLayout>(R.id.llMealLoginContainer)?.visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.llMealLoginContainer)?.visibility = View.VISIBLE
            }
            // isLoad is a nullable Boolean, and comparing it with true treats a missing web part
            // (null) the same as not loaded.
            val isLoad = requireView().findViewById<PartWebViewFragment>(R.id.partWebView)?.isLoad()
            if (isLoad == true && LoginInfo.getInstance().isLogin()) {
                setData()
            }
        } else {
            requireView().findViewById<PartWebViewFragment>(R.id.partWebView)?.onPause()
        }


    }

    @SuppressLint("CheckResult")
    fun registerEvents() {
        // The subscription is disposed when the fragment's view is destroyed, so events stop
        // reaching this fragment once its view is gone.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)))
                .subscribe { event ->
                    when (event.code) {
                        // These two codes run the same steps. setLoad(true) comes before setData,
                        // so later visibility changes also reload the page.
                        101, 1335 -> {
                            requireView().findViewById<PartWebViewFragment>(R.id.partWebView)?.setLoad(true)
                            requireView().findViewById<LinearLayout>(R.id.llMealLoginContainer)?.visibility = View.GONE
                            setData()
                        }
                        1336 -> {
                            // Data that is not an Int gives -1, which matches neither branch, so
                            // the touch type stays as it is. Unlike onTop, both branches pass true
                            // as the second argument.
                            state = event.data as? Int ?: -1
                            LogUtils.d("zlt---", "----" + state)
                            if (state == 0) {
                                requireView().findViewById<FrameLifeTouchLayout>(R.id.frLifeLayout)?.setTouchType(0, true)
                            } else if (state == 1) {
                                requireView().findViewById<FrameLifeTouchLayout>(R.id.frLifeLayout)?.setTouchType(1, true)
                            }
                        }
                    }


                }
    }

    /**
     * This holds the last value received with code 1336 and is written only there.
     */
    var state = -1

    /**
     * Each call re-runs initFragment with the URL for the type, for example 12 gives getMeal2Url.
     * Any other type does nothing, and because every visible return while logged in and loaded
     * calls this, the page is reinitialised each time.
     */
    fun setData() {
        when (type) {
            11 -> requireView().findViewById<PartWebViewFragment>(R.id.partWebView)?.initFragment(ConstUrlHelper.getMeal1Url(requireContext()), this, requireActivity(), "头部分类栏", 0, true)
            12 -> requireView().findViewById<PartWebViewFragment>(R.id.partWebView)?.initFragment(ConstUrlHelper.getMeal2Url(requireContext()), this, requireActivity(), "头部分类栏", 0, true)
            13 -> requireView().findViewById<PartWebViewFragment>(R.id.partWebView)?.initFragment(ConstUrlHelper.getMeal3Url(requireContext()), this, requireActivity(), "头部分类栏", 0, true)

        }
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This hint can arrive before the view exists, and returning here stops requireView from
        // throwing IllegalStateException. Apart from this guard, the body mirrors onHiddenChanged.
        if (view == null) return
        if (userVisibleHint) {
            requireView().findViewById<PartWebViewFragment>(R.id.partWebView)?.onResume()
            if (LoginInfo.getInstance().isLogin()) {
                requireView().findViewById<LinearLayout>(R.id.llMealLoginContainer)?.visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.llMealLoginContainer)?.visibility = View.VISIBLE
            }
            val isLoad = requireView().findViewById<PartWebViewFragment>(R.id.partWebView)?.isLoad()
            if (isLoad == true && LoginInfo.getInstance().isLogin()) {
                setData()
            }
        } else {
            requireView().findViewById<PartWebViewFragment>(R.id.partWebView)?.onPause()
        }
    }

    /**
     * The body is empty, so a short link delivered by the presenter has no effect here.
     */
    override fun getShortLink(shorlUrl: String?) {
    }

    override fun createPresenter(): WebViewPresenter {
        return WebViewPresenter()
    }


}
