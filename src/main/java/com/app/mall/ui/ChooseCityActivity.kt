/*
 * Lists cities for the local-life pages under a header showing the injected current city. The
 * presenter fills the list through getCityData. Tapping a city posts RxBus event 1233 carrying a
 * LocalLifeListParam with that city's name, shown name and coordinates, then closes the page. Any
 * receiver of 1233 therefore gets the whole location and not just a name.
 */
package com.app.mall.ui

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.ChooseCityContract
import com.app.mall.entity.LocalLifeListParam
import com.app.mall.presenter.ChooseCityPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.ContactBean
import com.frame.core.common.RxBus
import com.frame.core.event.RxBusEvent

/**
 * The city choice of the local-life pages: the current city ("cityName") and the server's cities; the tapped city goes
 * back to LocalLifeFragment as event 1233 with its name, shown name and place.
 */
@Route(path = "/mall/ChooseCityActivity")
class ChooseCityActivity : BaseAppActivity<ChooseCityPresenter>(), ChooseCityContract.View {

    @JvmField
    @Autowired(name = "cityName")
    var cityName: String? = null

    /**
     * Each row shows disCityName, falling back to cityName when it is null.
     */
    private val cityAdapter = object : BaseQuickAdapter<ContactBean, BaseViewHolder>(R.layout.mall_item_search_word, null) {
        override fun convert(helper: BaseViewHolder, item: ContactBean) {
            helper.setText(R.id.tvWord, item.disCityName ?: item.cityName)
        }
    }

    override fun getActivityLayoutId(): Int = R.layout.mall_activity_choose_city

    override fun initUIView() {
        super.initUIView()
        // A null cityName prints an empty header value instead of "null".
        findViewById<TextView>(R.id.tvCurrentCity).text = "当前城市：${cityName ?: ""}"
        findViewById<RecyclerView>(R.id.rvCity).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvCity).adapter = cityAdapter
        cityAdapter.setOnItemClickListener { _, _, position ->
            val city = cityAdapter.getItem(position) ?: return@setOnItemClickListener
            // lat and lng are copied as well, so the receiver can query by place and not only by
            // name.
            RxBus.getInstance().post(RxBusEvent(1233, LocalLifeListParam().apply {
                cityName = city.cityName
                disCityName = city.disCityName
                lat = city.lat
                lng = city.lng
            }))
            finish()
        }
        // The activity itself is passed, and the answer returns through getCityData.
        mPresenter?.city(this)
    }

    override fun getCityData(data: List<ContactBean>) {
        // The list is copied into a mutable list for the adapter, so the presenter's list is not
        // the one the adapter changes.
        cityAdapter.setNewData(data.toMutableList())
    }

    override fun createPresenter(): ChooseCityPresenter = ChooseCityPresenter()
}
