/*
 * Loads the footprints list page by page and can clear it. getList fetches collect records with
 * moduleType "2" and flattens them into GoodsEntityWithAd rows. A header row, whose AdEntity
 * picPath holds the date, is inserted wherever the date changes, and each record becomes one goods
 * row. deleteGoodsCollect shows loading, sends a clear request and shows the server message
 * whatever the outcome.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.MyFootprintsContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.AdEntity
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.MallCollectEntity
import com.frame.common.entity.TotalEntity
import com.frame.core.http.bean.BaseResponse

import io.reactivex.functions.Consumer

/**
 * 足迹p层
 */
class MyFootprintsPresenter : BaseAppPresenter(), MyFootprintsContract.Presenter {
    private var mView: MyFootprintsContract.View? = null

    /**
     * pageIndex is sent as text with a fixed page size of 10.
     */
    override fun getList(pageIndex: Int) {
        val param = MallCollectEntity.param()
        param.pageIndex = pageIndex.toString()
        param.pageSize = "10"
        param.moduleType = "2"

        startTask(
            MineApp.getInstance().service.selectGoodsCollectList(param),
            Consumer<BaseResponse<TotalEntity<MallCollectEntity>>> {
                if (it.isOk) {
                    // Rows are built from this page alone, so every page begins with a header,
                    // even when its first record shares the previous page's date.
                    val list: MutableList<GoodsEntityWithAd<MallCollectEntity>> = mutableListOf()
                    if (it.data?.list?.isNotEmpty() == true) {
                        // Dates [A, A, B] give header A, goods, goods, header B, goods. Each
                        // record is compared only with the one before it, so records must arrive
                        // grouped by date to get one header per date. A null or empty list sends
                        // an empty list to the view.
                        for (i in 0 until it.data?.list!!.size) {
                            if (i == 0) {
                                val ad = GoodsEntityWithAd<MallCollectEntity>()
                                val entity = AdEntity()
                                // The header row's picPath carries the date text of the record it
                                // precedes.
                                entity.picPath = it.data!!.list[0].date
                                ad.adFooterEntity = entity
                                list.add(ad)

                                val goodsAd = GoodsEntityWithAd<MallCollectEntity>()
                                val goods = it.data!!.list[0]
                                // Every goods row also gets dateHead set to its own date.
                                goods.dateHead = it.data!!.list[0].date
                                goodsAd.goodsData = goods
                                list.add(goodsAd)
                            } else {
                                if (it.data!!.list[i].date != it.data!!.list[i - 1].date) {
                                    val ad = GoodsEntityWithAd<MallCollectEntity>()
                                    val entity = AdEntity()
                                    entity.picPath = it.data!!.list[i].date
                                    ad.adFooterEntity = entity
                                    list.add(ad)
                                }

                                val ad = GoodsEntityWithAd<MallCollectEntity>()
                                val goods = it.data!!.list[i]
                                goods.dateHead = it.data!!.list[i].date
                                ad.goodsData = goods
                                list.add(ad)
                            }
                        }
                    }

                    mView?.doList(list)
                }
            }, Consumer {
                mView?.hideLoading()
                mView?.showToast(it?.message)
            })
    }

    override fun deleteGoodsCollect() {
        mView?.showLoading()

        val param = MallCollectEntity.param()
        // Only clean is set on this request; no ids are sent.
        param.clean = "1"

        startTask(
            MineApp.getInstance().service.deleteGoodsCollect(param),
            Consumer<BaseResponse<MallCollectEntity>> {
                // Both outcomes hide loading and show the server message. Only a successful
                // response calls doSuc, which runs before the toast.
                if (it.isOk) {
                    mView?.doSuc()
                    mView?.showToast(it.message)
                    mView?.hideLoading()
                } else {
                    mView?.hideLoading()
                    mView?.showToast(it.message)
                }
            }, Consumer {
                mView?.hideLoading()
                mView?.showToast(it?.message)
            })
    }

    override fun attachView(view: MyFootprintsContract.View?) {
        mView = view
    }

    override fun detachView() {
        // Here the base class detaches before mView is cleared, the reverse of the other
        // presenters.
        super.detachView()
        mView = null
    }
}
