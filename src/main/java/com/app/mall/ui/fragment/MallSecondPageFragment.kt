/*
 * Acts as a container page that turns a page code into one of two child fragments and passes its
 * own visibility changes on to that child. initView reads the page code and an optional back flag
 * from the arguments, then asks the presenter for the page's config type. The view callback noData
 * shows the empty view and the title bar. The callback doSecondCateData hides both and adds either
 * the category page or the index page into fragment_container. Pause, resume, hide and
 * user-visible-hint events are then forwarded to the stored child, and the remaining callbacks are
 * empty.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.view.View
import com.app.mall.R
import com.app.mall.contract.MallSecondPageContract
import com.app.mall.presenter.MallSecondPagePresenterImpl
import com.frame.common.entity.AppTabConfigEntity
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.common.entity.TmallCouponListEntity
import com.frame.core.base.BaseFragment
import com.frame.core.entity.MainIndexGoodsConfigEntity
import com.frame.core.entity.ShopUIEntity
import kotlinx.android.synthetic.main.fragment_mall_secondpage.*
import kotlinx.android.synthetic.main.fragment_mall_secondpage.view.*

class MallSecondPageFragment : BaseFragment<MallSecondPageContract.MallSecondPagePresenter>(),
    MallSecondPageContract.MallSecondPageView {
    // Read from the arguments in initView; it is null when there is no argument Bundle or the key
    // is absent, and it is passed unchanged to the presenter and to the child factories.
    var pageCode: String? = ""
    // Is 1 only when the fragment is created by newInstanceForMainTab; otherwise it is 0, both
    // when the key is missing and when arguments is null. It is passed through to the child
    // fragment.
    var isHideBack: Int = 0 //可选字段

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_mall_secondpage
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        pageCode = arguments?.getString(PAGECODE_KEY)
        setBackViewRes(R.drawable.ic_title_back_white_default)
        isHideBack = arguments?.getInt("FRAGMENT_EXTRA_TYPE") ?: 0

        // Must run after pageCode is read, because pageCode is the only input sent.
        mPresenter?.fetchConfigDataType(pageCode)
    }

    override fun noData() {
        emptyView?.visibility = View.VISIBLE
        emptyView?.setTvText("很抱歉，当前页面不存在！")
        // The title bar is shown so the empty page still has a header; doSecondCateData hides it
        // again when a child page is added.
        mView?.llyTitleBarRoot?.visibility = View.VISIBLE
    }

    override fun doSecondCateData(isHasCate: Boolean) {
        emptyView?.visibility = View.GONE
        mView?.llyTitleBarRoot?.visibility = View.GONE
        if (isHasCate) {
            // Each call adds another child to the container and points fragment at the newest one;
            // an earlier child is not removed.
            fragment = MallSecondCatPageFragment.newInstance(pageCode, isHideBack)
            // commitAllowingStateLoss does not throw if the host state has already been saved, but
            // the transaction can then be lost when the state is restored.
            childFragmentManager
                .beginTransaction()
                .add(R.id.fragment_container, fragment!!)
                .commitAllowingStateLoss()
        } else {
            fragment = MallSecondPageIndexFragment.newInstance(pageCode,isHideBack)
            childFragmentManager
                .beginTransaction()
                .add(R.id.fragment_container, fragment!!)
                .commitAllowingStateLoss()
        }
    }

    // Holds the child added by doSecondCateData; it stays null until then, so the forwarding
    // methods below do nothing before a child exists.
    private var fragment: BaseFragment<*>? = null

    override fun createPresenter(): MallSecondPagePresenterImpl {
        return MallSecondPagePresenterImpl()
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        fragment?.onFragmentPause()
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        fragment?.onFragmentResume()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding this container pauses the child, and showing it resumes the child.
        if (!hidden) fragment?.onFragmentResume() else fragment?.onFragmentPause()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Uses the same mapping for pager-driven visibility: visible resumes the child and not
        // visible pauses it.
        if (isVisibleToUser) fragment?.onFragmentResume() else fragment?.onFragmentPause()
    }

    // These contract callbacks are empty; this container reacts only to noData and
    // doSecondCateData.
    override fun onConfigData(activityTitle: String, shareTitle: String?, shareImage: String?, configList: MutableList<out ShopUIEntity>) {
    }

    override fun addSquareMenuView(shopUiItem: ShopUIEntity) {
    }

    override fun doBackGround(shopUiItem: ShopUIEntity) {
    }

    override fun doFloatingButton(entity: ShopUIEntity) {
    }

    override fun onTabConfig(datas: MutableList<AppTabConfigEntity>) {
    }

    override fun doTmallCouponGoods(data: List<TmallCouponListEntity>?) {
    }

    override fun doSecondCateList(shopUiItem: ShopUIEntity) {
    }

    override fun doBottomGoodsSrc(data: List<MainIndexGoodsConfigEntity>?, toString: String) {
    }

    override fun doBrandGoods(data: PPJXGoodsEntity?) {
    }


    companion object {
        /**
         * It has a public getter and a private setter, so code outside the companion reads it as a
         * fixed key.
         */
        var PAGECODE_KEY = "PAGECODE_KEY"
            private set

        /**
         * Stores only the page code, so isHideBack stays 0.
         */
        fun newInstance(pageCode: String): MallSecondPageFragment {
            val fragment = MallSecondPageFragment().apply {
                arguments = Bundle().apply {
                    putString(PAGECODE_KEY, pageCode)
                }
            }
            return fragment
        }
        /** 给首页展示用 */
        fun newInstanceForMainTab(pageCode: String): MallSecondPageFragment {
            // Works like newInstance and also sets FRAGMENT_EXTRA_TYPE to 1, which initView reads
            // into isHideBack.
            val fragment = MallSecondPageFragment().apply {
                arguments = Bundle().apply {
                    putString(PAGECODE_KEY, pageCode)
                    putInt("FRAGMENT_EXTRA_TYPE", 1)
                }
            }
            return fragment
        }
    }

}
