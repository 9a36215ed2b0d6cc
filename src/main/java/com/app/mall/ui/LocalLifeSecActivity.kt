/*
 * At start the page asks the presenter for the city's rounds. localLifeSecSkill stores them in
 * rounds, shows their names as titles and picks one. showRound marks that title current and calls
 * the same presenter method again with the place, page 1, the user's mobile and the round's
 * showId; the deals come back in localLifeSecSkillList. One presenter call thus serves both the
 * rounds and a round's deals. The contract's other view callbacks are left empty.
 */
package com.app.mall.ui

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.LocalLifeContract
import com.app.mall.entity.LocalLifeElmEntity
import com.app.mall.entity.LocalLifeEntity
import com.app.mall.entity.LocalLifeListParam
import com.app.mall.entity.LocalLifeNavEntity
import com.app.mall.entity.LocalLifeSecDataEntity
import com.app.mall.entity.LocalLifeSecEntity
import com.app.mall.entity.LocalLifeSecItemEntity
import com.app.mall.presenter.LocalLifePresenter
import com.app.mall.ui.adapter.LocalLifeTitleAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.LocalLifeNearbyEntity
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.GsonUtils
import java.util.ArrayList

/**
 * The Meituan flash sales that LocalLifeFragment's flash-sale strip opens with its list param as JSON ("param"): the
 * city's rounds as titles, the current one (the first not yet ended, as the strip picks it) chosen, and the deals
 * of the chosen round; a title tap shows that round's deals.
 */
@Route(path = "/mall/LocalLifeSecActivity")
class LocalLifeSecActivity : BaseAppActivity<LocalLifePresenter>(), LocalLifeContract.View {
    private val param by lazy {
        GsonUtils.parseJSON(intent?.getStringExtra("param"), LocalLifeListParam::class.java) ?: LocalLifeListParam()
    }
    /**
     * Kept in the same order as the titles, so a title's position is also its round's position
     * here; showRound relies on this.
     */
    private var rounds: List<LocalLifeEntity> = ArrayList()
    private val titleAdapter = LocalLifeTitleAdapter()
    private val dealAdapter = object : BaseQuickAdapter<LocalLifeSecDataEntity, BaseViewHolder>(R.layout.mall_item_capsule_row, null) {
        override fun convert(helper: BaseViewHolder, item: LocalLifeSecDataEntity?) {
            // Joins name and time with two spaces and skips whichever is null. When both are null
            // the row is empty.
            helper.setText(R.id.tv_name, listOfNotNull(item?.name, item?.time).joinToString("  "))
        }
    }

    override fun getActivityLayoutId(): Int = R.layout.mall_activity_local_life_sec

    override fun createPresenter(): LocalLifePresenter = LocalLifePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<RecyclerView>(R.id.rvTitle).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rvTitle).adapter = titleAdapter
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rvList).adapter = dealAdapter
        titleAdapter.setOnItemClickListener { _, _, position -> showRound(position) }
        // Only the city goes out here, to fetch the rounds. The place, page, mobile and showId are
        // added only in showRound.
        mPresenter?.getLocalLifeSecSkillInfo(param.cityName)
    }

    private fun showRound(position: Int) {
        titleAdapter.setCurrent(position)
        // Redraws all titles after the current index changes, so the mark moves to the tapped
        // round.
        titleAdapter.notifyDataSetChanged()
        mPresenter?.getLocalLifeSecSkillInfo(param.cityName, param.lat, param.lng, "1",
            BaseInfo.getInstance()?.userInfo?.mobile, rounds[position].showId)
    }

    override fun localLifeSecSkill(list: ArrayList<LocalLifeEntity>?) {
        // rounds is replaced before showRound reads from it by position.
        rounds = list ?: ArrayList()
        titleAdapter.setNewData(rounds.map { it.name ?: "" })
        // indexOfFirst gives -1 when every round has ended, and maxOf turns that into 0, so the
        // first round shows. For example, end times of [past, future, future] pick index 1.
        if (rounds.isNotEmpty()) showRound(maxOf(0, rounds.indexOfFirst { it.endTime > System.currentTimeMillis() }))
    }

    override fun localLifeSecSkillList(list: ArrayList<LocalLifeSecDataEntity>?) {
        // A null answer clears the deals.
        dealAdapter.setNewData(list ?: ArrayList())
    }

    override fun getShortLink(result: String?) {}
    override fun localLifeBanner(list: ArrayList<LocalLifeEntity>?) {}
    override fun localLifeNav(list: ArrayList<LocalLifeNavEntity>?) {}
    override fun localLifeCapsule(list: ArrayList<LocalLifeEntity>?) {}
    override fun localLifeList(list: ArrayList<LocalLifeSecEntity>?) {}
    override fun localLifeNearby(list: ArrayList<LocalLifeNearbyEntity>?) {}
    override fun localLifeTakeAwayList(list: ArrayList<LocalLifeSecItemEntity>?, fromTab: String?) {}
    override fun localLifeTakeElmAwayList(list: ArrayList<LocalLifeElmEntity>?, fromTab: String?) {}
}
