/*
 * Shows a collection screen whose ViewPager holds one MyShopCollectFragment behind a hidden
 * TabLayout. initView wires click handlers, subscribes to RxBus, then builds the pager. Resume,
 * visibility-hint and unhide callbacks all forward onFragmentResume to that child, while bus
 * events and chat buttons switch the long-check bar.
 */
package com.app.mine.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.app.mine.R
import com.app.mine.contract.MyCollectContract
import com.app.mine.presenter.MyCollectPresenter
import com.frame.common.entity.MallCollectEntity
import com.frame.common.utils.FmTabPagerAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.ShapeUtils
import com.google.android.material.tabs.TabLayout
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.mine_activity_my_collect.*

class MyCollectFragment : BaseFragment<MyCollectPresenter>(), MyCollectContract.View {

    companion object {

        @JvmStatic
        fun newInstance(parentOrderType: Int, isTrue: Boolean): MyCollectFragment {
            val args = Bundle()
            val fragment = MyCollectFragment()
            args.putInt("CHAT_TYPE", parentOrderType)
            args.putBoolean("url", isTrue)
            fragment.arguments = args
            return fragment
        }
    }


    // Only when this is true can a code-32 event with a true payload switch the long-check bar to
    // setGone(true).
    @Autowired(name = "url")
    @JvmField
    var isFromMine = false

    private var mTitles = arrayOf("商城收藏")
    private val mFragments = ArrayList<BaseFragment<*>>()

    @JvmField
    @Autowired(name = "CHAT_ID")
    var conversationId: String = ""

    @JvmField
    @Autowired(name = "CHAT_TYPE")
    var chat_type: String = ""

    @JvmField
    @Autowired(name = "CHAT_USER_NAME")
    var chat_user_name: String = ""

    @JvmField
    @Autowired(name = "CHAT_IMAGE_PATH")
    var chat_user_head: String = ""

    private fun onClickListener() {
        // The two title buttons form a toggle: each click swaps which one is visible and posts
        // code 29 with the new state; this fragment's own subscriber ignores code 29.
        tv_title_right.setOnClickListener {
            tv_title_right1.visibility = setGone(true)
            tv_title_right.visibility = setGone(false)
            RxBus.getInstance().post(RxBusEvent(29, true))
        }


        tv_title_right1.setOnClickListener {
            tv_title_right.visibility = setGone(true)
            tv_title_right1.visibility = setGone(false)
            RxBus.getInstance().post(RxBusEvent(29, false))
        }

        // Both chat buttons give the bar the same setGone(false) state as the code-32 else branch.
        tvTeamChat.setOnClickListener {
            llLongCheck.visibility = setGone(false)

        }
        tvP2PChat.setOnClickListener {
            llLongCheck.visibility = setGone(false)

        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.mine_activity_my_collect
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {

        // With no arguments the safe call yields null, which is not 1, so the back control stays.
        if (arguments?.getInt("CHAT_TYPE", 0) == 1) {
            hideBack()
        }

        onClickListener()
        registerEvent()

        mTabLayout?.visibility = View.GONE

        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeTabColor(mTabLayout, 1)
        }


        mFragments.add(MyShopCollectFragment())
        mTabLayout.addTab(mTabLayout.newTab())

        mViewpager.offscreenPageLimit = 2
        mViewpager.adapter = FmTabPagerAdapter(mFragments, childFragmentManager)
        // setupWithViewPager rebuilds the tabs from the adapter, replacing the tab added above, so
        // titles are set afterwards from mTitles; the safe call skips any index getTabAt returns
        // null for.
        mTabLayout.setupWithViewPager(mViewpager)

        for (i in mTitles.indices) {
            val tab: TabLayout.Tab? = mTabLayout.getTabAt(i)
            tab?.text = mTitles[i]
        }
    }

    override fun doSuc() {
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        if (mFragments.isNotEmpty()) {
            mFragments[0].onFragmentResume()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun registerEvent() {
        // Observed on the main thread because the handler changes views, and AutoDispose ends the
        // subscription at ON_DESTROY so it does not outlive the fragment.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(Consumer<RxBusEvent<*>> { event ->
                    when (event.code) {
                        32 -> {
                            // The cast throws if a code-32 event carries a non-Boolean payload.
                            if (event.data1 as Boolean && isFromMine) {
                                llLongCheck.visibility = setGone(true)
                            } else {
                                llLongCheck.visibility = setGone(false)
                            }
                        }
                        else -> {
                        }
                    }
                })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The isNotEmpty check matters because the hint can arrive before initView fills
        // mFragments.
        if (userVisibleHint) {
            if (mFragments.isNotEmpty()) {
                mFragments[0].onFragmentResume()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (mFragments.isNotEmpty()) {
                mFragments[0].onFragmentResume()
            }
        }
    }

    override fun doList(list: MutableList<MallCollectEntity>?) {

    }

    override fun createPresenter(): MyCollectPresenter {
        return MyCollectPresenter()
    }
}
