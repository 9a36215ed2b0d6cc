/*
 * Shows one category of goods in a list driven by BaseNewListFragment, paging with a cursor
 * returned in each reply rather than with a page number. getData sends the current cursor, the
 * parent's search keywords and the category id to the presenter. onDataSuccess saves the next
 * cursor from the reply and passes the rows to doSucNew. Tapping a row, once the user is logged
 * in, hands that goods id to ShareImageHelper.
 */
package com.app.mall.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import app.goods.share.ShareImageHelper
import com.app.mall.R
import com.app.mall.contract.HDKActApiContract
import com.app.mall.entity.JtkShareConfigEntity
import com.app.mall.presenter.TenBillionApiPresenterImpl
import com.app.mall.ui.adapter.HDKTenBillionGoodsAdapter
import com.frame.common.base.BaseNewListFragment
import com.frame.common.entity.HdkTenBillionGoodsListEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.common.RxBus
import com.frame.core.entity.Goods
import com.frame.core.event.RxBusEvent
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers

class HDKTenBillionApiListFragment: BaseNewListFragment<HdkTenBillionGoodsListEntity,HDKTenBillionGoodsAdapter?,HDKActApiContract.TenBillionApiPresenter>(), HDKActApiContract.TenBillionApiView{
    /**
     * Category id taken from the "targetId" argument. It is -1 only until initView runs, and 0 if
     * the argument is missing.
     */
    var catagId=-1
    /**
     * Cursor for the next request. It is reset to 1 for the first page and replaced by the minid
     * of each reply.
     */
    var mitid = 1

    override fun getData(mPageIndex: Int, pageSize: Int) {
        // Page indexes below 2 mean a fresh load, so the cursor restarts; later pages reuse the
        // value saved in onDataSuccess.
        if (mPageIndex<2){
            mitid=1
        }
        // The cast throws unless this fragment sits inside an HDKTenBillionApiParentFragment.
        val searchKeywords = (parentFragment as HDKTenBillionApiParentFragment).searchKeywords
        mPresenter?.getDatas(mitid, searchKeywords, catagId)
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_list
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        catagId = arguments?.getInt("targetId",0)?:0
        super.initView(view, savedInstanceState)
    }

    override fun onDataSuccess(datas: List<HdkTenBillionGoodsListEntity>, minid:Int) {
        super<HDKActApiContract.TenBillionApiView>.onDataSuccess(datas,minid)
        // Saved before doSucNew so that the next load-more request continues from this reply's
        // cursor.
        mitid=minid
        doSucNew(datas)
    }

    override fun onShareParm(entity: JtkShareConfigEntity) {
        super<HDKActApiContract.TenBillionApiView>.onShareParm(entity)
    }

    override fun registerEvent() {
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe { t ->
                when (t.code) {
                    // Bus code 1320 triggers the base class refresh.
                    1320 -> {
                        refresh()
                    }
                }
            }
    }

    override fun createPresenter(): TenBillionApiPresenterImpl {
        return TenBillionApiPresenterImpl()
    }

    override fun getAdapter(): HDKTenBillionGoodsAdapter {
        return HDKTenBillionGoodsAdapter()
    }

    override fun itemClick(baseQuickAdapter: HDKTenBillionGoodsAdapter?, view: View?, position: Int) {
        super.itemClick(baseQuickAdapter, view, position)
        // Returns early when isToLogin reports false. Otherwise the tapped row's item_id is passed
        // on as a Taobao Goods with two empty callbacks, and the !! throws if the adapter is null.
        if (!LoginInfo.getInstance().isToLogin(
                context)) {
            return
        }
        (baseQuickAdapter!!.data.get(position) as HdkTenBillionGoodsListEntity).apply {
            ShareImageHelper.getInstance().handleGoodsWithCode(
                true,
                activity,Goods(
                    pltType = MoneyCaltHelper.Platfroms.TAOBAO.name,
                    goodsId = this.item_id
                ),
                {},
                {}
            )
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * @param tagId 列表依赖ID
         */
        @JvmStatic
        fun createForAct(tagId: Int): HDKTenBillionApiListFragment {
            val fragment = HDKTenBillionApiListFragment()
            val bundle = Bundle()
            // The key that initView reads back as catagId.
            bundle.putInt("targetId", tagId)
            fragment.arguments = bundle
            return fragment
        }
    }

}
