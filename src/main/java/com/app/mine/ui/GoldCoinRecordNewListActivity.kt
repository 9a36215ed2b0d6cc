/*
 * Shows the user's coin record history as two swipeable pages and lets them exchange coin chips
 * for coins. `initUIView` builds one `GoldCoinRecordListFragment` per title, wires a `ViewPager`
 * to a `TabLayout`, and styles the tab labels by reaching into the tab views. The exchange rate
 * `changeNumber` comes from the launch extra; when that extra is missing or not positive, the
 * presenter is asked for it and `updateTaskGoldChip` writes it back. A finished exchange returns
 * through `submitSucc`, which asks the presenter for fresh user info and posts an `RxBus` event.
 */
package com.app.mine.ui

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.entity.CoinRecordEntity
import com.app.mine.presenter.GoldCoinPresenterImpl
import com.app.mine.ui.dialog.ExchargeGoldDialog
import com.app.mine.ui.fragment.GoldCoinRecordListFragment
import com.bumptech.glide.Glide
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.TaskGoldChipEntity
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.common.RxBus
import com.frame.core.entity.BaseInfo
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.ShapeUtils
import com.google.android.material.tabs.TabLayout

import app.task.contract.CoinTaskContract

import kotlinx.android.synthetic.main.activity_gold_coin_record_new_list.*

@Route(path = "/mine/GoldCoinRecordNewListActivity")
class GoldCoinRecordNewListActivity : BaseAppActivity<CoinTaskContract.CoinPresenter>(), CoinTaskContract.CoinView {
    companion object {
        val gold_all_key = "gold_all_key"
        /**
         * The `goldAll` string is read in `initUIView` as the chip-to-coin exchange rate, not as a
         * balance.
         */
        fun start(context: Context, goldAll: String?) {
            val intent = Intent(context, GoldCoinRecordNewListActivity::class.java)
            intent.putExtra(gold_all_key,goldAll)
            context.startActivity(intent)
        }
    }
    override fun doUserInfo() {
        // Falls back to "0" when `BaseInfo`, its user info or `goldChip` is null.
        tvCoinNum?.text = "喵币碎片：${BaseInfo.getInstance()?.getUserInfo()?.goldChip?:"0"}"
    }
    override fun getActivityLayoutId(): Int {
        return R.layout.activity_gold_coin_record_new_list
    }
    val titles: ArrayList<String> by lazy {
        arrayListOf("喵币", "喵币碎片")
    }
    var mFragments: MutableList<Fragment> = mutableListOf()
    override fun initUIView() {
        super.initUIView()
        // `Glide.with` throws for a destroyed activity, so the GIF load is skipped once the
        // activity is finishing or destroyed.
        if (!isFinishing && !isDestroyed) {
            Glide.with(this).
                    asGif().
                    load(R.mipmap.icon_mine_exchange_2).
                    into(ivLogo2)
        }

        // Clearing the list keeps a repeated `initUIView` call from adding a second set of
        // fragments.
        mFragments.clear()
        val goldAllNumber = intent.getStringExtra(gold_all_key)?:"0"
        changeNumber = goldAllNumber
        // A missing, non-numeric or non-positive extra counts as 0; for example "abc" gives null,
        // then 0.0, so the rate is fetched from the presenter, while "50" keeps 50 as the rate.
        if ((goldAllNumber.toDoubleOrNull() ?: 0.toDouble()) <= 0.toDouble()) {
            mPresenter.updateTaskGoldChip()
        }
        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeTvColor(tvCoinNum, 1)
            ShapeUtils.changeTvColor(tv1, 1)
            ShapeUtils.changeViewBackground(tvChange, 4, 4)
        }
        // Each title index becomes both the tab tag and the fragment's index argument, so there
        // are two fragments, 0 and 1.
        for ((index, title) in titles.withIndex()) {
            tabLayout.newTab().apply {
                text = title
                tag = index
            }.let { tabLayout.addTab(it) }
            mFragments.add(GoldCoinRecordListFragment.createGoldCoinRecordListFragment(this@GoldCoinRecordNewListActivity,index))
        }
        mViewpager?.removeAllViews()
        // A limit equal to the page count keeps every fragment alive while the user swipes.
        mViewpager?.offscreenPageLimit = mFragments.size
        mViewpager?.adapter = object : FmPagerAdapter(mFragments, supportFragmentManager) {
            override fun getPageTitle(position: Int): CharSequence? {
                return titles[position]
            }
        }
        // `setupWithViewPager` rebuilds the tabs from the adapter's `getPageTitle` and keeps tab
        // selection in step with the pager.
        tabLayout?.setupWithViewPager(mViewpager)
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
            // Reaches the label through `TabLayout`'s view tree: child 0 is the tab strip, the
            // strip's child at the tab position is the tab view, and that view's child 1 is its
            // `TextView`. If that layout differs, the safe casts yield null and the styling is
            // silently skipped.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                (((tabLayout.getChildAt(0) as LinearLayout?)
                        ?.let { it.getChildAt(tab?.position ?: 0) } as LinearLayout?)
                        ?.let { it.getChildAt(1) } as? TextView)?.apply {
                    // The single-argument `setTextAppearance` exists only from API 23, so older
                    // devices use the overload that takes a `Context`.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        setTextAppearance(R.style.TabLayoutTextStyle)
                    } else {
                        setTextAppearance(this@GoldCoinRecordNewListActivity, R.style.TabLayoutTextStyle)
                    }
                    setTextColor(ContextCompat.getColor(mContext, R.color.color_666))
                    typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    textSize = 14f
                }
            }

            // Mirrors `onTabUnselected` but uses the highlight colour, bold text and 18sp, so the
            // selected label stands out from the 14sp grey ones.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                (((tabLayout.getChildAt(0) as LinearLayout?)
                        ?.let { it.getChildAt(tab?.position ?: 0) } as LinearLayout?)
                        ?.let { it.getChildAt(1) } as? TextView)?.apply {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        setTextAppearance(R.style.TabLayoutTextStyle)
                    } else {
                        setTextAppearance(this@GoldCoinRecordNewListActivity, R.style.TabLayoutTextStyle)
                    }
                    setTextColor(ContextCompat.getColor(mContext, R.color.c_ff00b2))
                    typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    textSize = 18f
                }
            }
        })
        // Style the first tab's label as selected
        (((tabLayout.getChildAt(0) as LinearLayout?)
                ?.let { it.getChildAt(tabLayout.getTabAt(0)?.position ?: 0) } as LinearLayout?)
                ?.let { it.getChildAt(1) } as? TextView)?.apply {
            // The listener was added after tab 0 was already selected, so it never fires for that
            // tab; this block applies the selected style to it by hand.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                setTextAppearance(R.style.TabLayoutTextStyle)
            } else {
                setTextAppearance(this@GoldCoinRecordNewListActivity, R.style.TabLayoutTextStyle)
            }
            setTextColor(ContextCompat.getColor(mContext, R.color.c_ff00b2))
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            textSize = 18f
        }
        mViewpager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // The exchange panel `clLayout` is shown only on page 1, the second title; every other
            // page hides it.
            override fun onPageSelected(position: Int) {
                if (position == 1) {
                    clLayout?.visibility = View.VISIBLE
                } else {
                    clLayout?.visibility = View.GONE
                }
            }
        })
        tv1?.text = "兑换规则： ${changeNumber}喵币碎片 = 1喵币"
        tvCoinNum?.text = "喵币碎片：${BaseInfo.getInstance()?.getUserInfo()?.goldChip?:"0"}"
        tvChange?.setOnClickListener {
            // The dialog receives the current rate and user info; the amount chosen in
            // `onSelectCash` goes straight to the presenter's `exchargeCoin`.
            ExchargeGoldDialog(mContext).fillDatas(changeNumber,BaseInfo.getInstance()?.getUserInfo())
            .setOnChargeResultListener(object : ExchargeGoldDialog.OnChargeResultListener {
                override fun onSelectCash(cash: String?) {
                    mPresenter?.exchargeCoin(cash)
                }
            })
            .show()
        }
    }

    override fun createPresenter(): GoldCoinPresenterImpl {
        return GoldCoinPresenterImpl()
    }

    override fun onDataSuccess(datas: MutableList<CoinRecordEntity>?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("全部明细")
    }

    // Overwritten from the launch extra in `initUIView`, then possibly again by
    // `updateTaskGoldChip`.
    var changeNumber  = "1"
    override fun submitSucc() {
        // Re-fetching user info lets the chip balance shown on screen refresh after a successful
        // exchange; the event with code 1321 is posted for other `RxBus` subscribers.
        mPresenter?.getUserInfo()
        RxBus.getInstance().post(RxBusEvent(1321,0))
    }

    override fun updateTaskGoldChip(data: TaskGoldChipEntity?) {
        // A null response or a null `change` resets the rate to "1" before the rule text is
        // redrawn.
        changeNumber = data?.change ?:"1"
        tv1?.text = "兑换规则： ${changeNumber}喵币碎片 = 1喵币"
    }

}
