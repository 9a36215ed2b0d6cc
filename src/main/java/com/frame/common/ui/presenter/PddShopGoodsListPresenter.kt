/*
 * Presenter for a goods list screen. Each request builds a parameter entity, sends it through
 * startTask with a success Consumer and an error Consumer, and passes the result to the attached
 * view. attachView sets the view and detachView clears it, and every callback reaches the view
 * through a safe call, so view updates from responses that arrive after detach are skipped.
 * getGoodsList routes by a string id: one id goes to a paged rank list, and the others first pass
 * a login-and-invite check and then request a channel link that opens a page instead of filling a
 * list. The paged search methods deliver results through doListWithAd and fall back to an empty
 * list with an empty list id when anything fails.
 */
package com.frame.common.ui.presenter

import android.app.Activity
import android.text.TextUtils
import app.goods.share.ShareImageHelper
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.GoodsRulesEntity
import com.frame.common.entity.GridListEntity
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.http.CommonServerApi
import com.frame.common.ui.WebViewActivity
import com.frame.common.ui.contract.PddShopGoodsListContract
import com.frame.common.utils.ToActivityUtils
import com.frame.core.entity.SingParmWithId
import com.frame.core.http.RetrofitUtil
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

class PddShopGoodsListPresenter : BaseAppPresenter(), PddShopGoodsListContract.Presenter {

    /**
     * Null before attachView and after detachView, which is why every use is a safe call.
     */
    private var mView: PddShopGoodsListContract.View? = null


    /**
     * 获取banner列表
     */
    private fun getBannerList() {
        val entity = BannerListEntity.param()
        // Scopes the banner request with genre "PDD", the same value the navigation and rules
        // requests use.
        entity.genre = "PDD"
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
                .selectSlideshowList(entity),
                Consumer<BaseResponse<List<BannerListEntity>>> {
                    // This method never shows loading itself, yet it hides loading on both
                    // outcomes. It is only started next to another request, so whichever request
                    // finishes first ends the loading state.
                    mView?.hideLoading()
                    if (it.isOk) {
                        mView?.doBannerList(it.data)
                    } else {
                        mView?.showToast(it.message)
                    }
                }, Consumer {
            mView?.showToast(it.message)
            mView?.hideLoading()
        })
    }


    /**
     * 检查授权状态
     */
    override fun getGenerateRecords(mActivity: Activity) {
        // Both callbacks are empty, so the result and any error are ignored here. Only what
        // checkAuthorization does on its own has any effect.
        ShareImageHelper.getInstance().checkAuthorization(mActivity, false, true, Consumer<Boolean> { }, Consumer<Throwable> { })
    }

    /**
     * 获取商品展示列表
     */
    override fun getGoodsList(mActivity: Activity, id: String, pageIndex: Int, listId: String?) {
        // Id "13" goes straight to the paged rank list with no login check. Every other id needs
        // the check to pass first.
        if (id == "13") {
            getRankList(pageIndex, listId)
        } else {
            ShareImageHelper.getInstance().checkLoginAndInvite(mActivity, true, true, false, true, Consumer {
                // A false result from the check ends the flow with no request and no message to
                // the view.
                if (!it) {
                    return@Consumer
                }
                // An id not listed here starts no request and sends no view callback. pageIndex
                // and listId are not used on this path.
                when (id) {
                    "17" -> getDayRedPack(mActivity)
                    "18" -> getChannelTwo(mActivity, "2", "品牌清仓")
                    "19" -> getFreeOrder(mActivity)
                    "20" -> getChannel(mActivity, "39996", "百亿补贴")
                    "11" -> getChannelTwo(mActivity, "0", "1.9包邮")
                    "12" -> getChannelTwo(mActivity, "1", "今日爆款")
                    "16" -> getChannelTwo(mActivity, "4", "专属商城")
                }
            }, Consumer {
                mView?.showToast(it.message)
            })
        }
    }

    override fun getTitle() {
        val entity = PddGoodsEntity.param()
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
                .selectPddCategoryDerailAppList(entity),
                Consumer<BaseResponse<List<PddGoodsEntity>>> {
                    if (it.isOk) {
                        // A null or empty result calls the no-argument doTitleList, so the view
                        // handles the empty case separately from a filled list.
                        if (it.data == null || it.data!!.isEmpty()) {
                            mView?.doTitleList()
                        } else {
                            mView?.doTitleList(it.data)
                        }
                    } else {
                        mView?.showToast(it.message)
                    }
                }, Consumer {
            mView?.showToast(it.message)
        })
    }

    override fun getGoodsListType(page: Int, code: String?, listId: String?, needAd: Boolean) {
        // Loading is shown only when there is no listId. Later pages, which send the listId
        // returned by the previous page, load without the loading indicator.
        if (TextUtils.isEmpty(listId)) {
            mView?.showLoading(true)
        }
        val entity = PddGoodsEntity.param1()
        entity.cat_id = code
        entity.pageIndex = page
        // Fixed page size of 10, and the request always asks for goods with coupons.
        entity.pageSize = 10
        entity.list_id = listId
        entity.setWith_coupon(true)
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
                .selectPddGoodsListPage(entity),
                object : Consumer<BaseResponse<PddGoodsEntity>> {
                    override fun accept(t: BaseResponse<PddGoodsEntity>) {
                        mView?.hideLoading()
                        if (t.isOk && t.data != null && t.data?.goods_search_response != null) {
                            if (needAd) {
                                // loadGoodsWithAdByPage gets page - 1, so the 1-based page becomes
                                // 0-based: page 1 is passed as 0. Either way the ad-merged list is
                                // delivered together with the response list id, or "" when there
                                // is none.
                                ShareImageHelper.getInstance()
                                        .loadGoodsWithAdByPage(1, 10, page - 1, t.data?.goods_search_response?.goods_list, Consumer { adList ->
                                            if (t.data!!.goods_search_response!!.goods_list.size == 0
                                                    && adList != null && adList.isNotEmpty()) {
                                                mView?.doListWithAd(adList, t.data?.goods_search_response?.list_id
                                                        ?: "")
                                            } else {
                                                mView?.doListWithAd(adList, t.data?.goods_search_response?.list_id
                                                        ?: "")
                                            }
                                        })
                            } else {
                                // When needAd is false, no ads are loaded and the raw goods list
                                // is only wrapped by wrapWithAd.
                                mView?.doListWithAd(ShareImageHelper.getInstance().wrapWithAd(t.data?.goods_search_response?.goods_list), t.data?.goods_search_response?.list_id
                                        ?: "")
                            }
                        } else {
                            // A failed or incomplete response delivers an empty list with an empty
                            // list id, so the view gets a result on every path.
                            mView?.doListWithAd(arrayListOf(), "")
                        }
                    }
                }, Consumer {
            mView?.showToast(it.message)
            // A network error also delivers an empty list, in addition to the toast, so the view's
            // list state is settled on failure as well.
            mView?.doListWithAd(arrayListOf(), "")
            mView?.hideLoading()
        })
    }

    override fun getGoodsListSearch(page: Int, keyWord: String?, order: String?, list_id: String?, isCoupon: Boolean) {
        // Loading is shown for pages below 2, so page 0 and page 1 both count as a first load.
        if (page < 2) {
            mView?.showLoading(true)
        }
        val entity = PddGoodsEntity.param()
        // Maps the order code to a sort_type, for example "2" becomes "6". Any other value,
        // including null, leaves sort_type at whatever param() sets.
        when (order) {
            "1" -> entity.sort_type = "0"
            "2" -> entity.sort_type = "6"
            "3" -> entity.sort_type = "5"
            "4" -> entity.sort_type = "4"
            "5" -> entity.sort_type = "3"
        }
        entity.keyword = keyWord
        entity.pageIndex = page
        entity.list_id = list_id
        entity.pageSize = 10
        entity.setWith_coupon(isCoupon)
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
                .selectPddGoodsListPage(entity),
                Consumer<BaseResponse<PddGoodsEntity>> {
                    mView?.hideLoading()
                    // orEmpty treats a null goods_list as empty, so a missing list and an empty
                    // list both take the empty-result branch.
                    if (it.isOk && it.data != null && it.data?.goods_search_response != null && it.data?.goods_search_response?.goods_list.orEmpty().isNotEmpty()) {
                        // 仅当首个商品带有名称和标识时才展示列表
                        val first = it.data?.goods_search_response?.goods_list.orEmpty()[0]
                        // Only the first item is checked. If it lacks a goods_name or a
                        // goods_sign, the whole page is dropped. For example, a page whose first
                        // item has an empty goods_sign delivers an empty list even when the later
                        // items are complete.
                        val hasPic = first != null && !first.goods_name.isNullOrEmpty() && !first.goods_sign.isNullOrEmpty()
                        if (hasPic) {
                            mView?.doListWithAd(ShareImageHelper.getInstance().wrapWithAd(it.data?.goods_search_response?.goods_list), it.data?.goods_search_response?.list_id
                                    ?: "")
                        } else {
                            mView?.doListWithAd(arrayListOf(), "")
                        }

                    } else {
                        mView?.doListWithAd(arrayListOf(), "")
                    }
                }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
            mView?.doListWithAd(arrayListOf(), "")
        })
    }

    /**
     * 根据拼多多类型，获取商品链接
     */
    private fun getChannelTwo(mActivity: Activity, type: String, showName: String) {
        // Loading is shown before the request and hidden on both outcomes, and a successful result
        // navigates away instead of updating a list.
        mView?.showLoading(true)
        val entity = PddGoodsEntity.param()
        entity.channel_type = type
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
                .getChannelTwo(entity),
                Consumer<BaseResponse<PddGoodsEntity>> {
                    mView?.hideLoading()
                    if (it.isOk) {
                        // Uses only the first entry of url_list. The schema url and the
                        // mini-program web view url are passed to goToPdd, with "" in place of any
                        // missing value.
                        val urlList = it.data.cms_promotion_url_generate_response.url_list[0]?.single_url_list
                        ToActivityUtils.goToPdd(mActivity, urlList?.schema_url
                                ?: "", urlList?.we_app_web_view_url ?: "", null)
                    } else {
                        mView?.showToast(it.message)
                    }
                }, Consumer {
            mView?.showToast(it.message)
            mView?.hideLoading()
        })
    }

    /**
     * 根据资源类型获取链接并在网页中打开
     */
    private fun getChannel(mActivity: Activity, type: String, showName: String) {
        mView?.showLoading(true)
        val entity = PddGoodsEntity.param()
        entity.resource_type = type
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
                .getChannel(entity),
                Consumer<BaseResponse<PddGoodsEntity>> {
                    mView?.hideLoading()
                    if (it.isOk) {
                        // Starts from the plain url and replaces it with we_app_web_view_url when
                        // that value is present and not blank. For example, a value of "  " keeps
                        // the plain url.
                        var url = it.data.resource_url_response?.single_url_list?.url
                        if (it.data.resource_url_response?.single_url_list?.we_app_web_view_url != null && !it.data.resource_url_response?.single_url_list?.we_app_web_view_url!!.isBlank())
                            url = it.data.resource_url_response?.single_url_list?.we_app_web_view_url

                        // The link opens in the in-app WebView, and showName is used as the page
                        // title.
                        WebViewActivity.create(mActivity, showName, url)
                    } else {
                        mView?.showToast(it.message)
                    }
                }, Consumer {
            mView?.showToast(it.message)
            mView?.hideLoading()
        })
    }

    /**
     * 每日领取现金优惠券
     */
    private fun getDayRedPack(activity: Activity) {
        mView?.showLoading(true)
        val parm = PddGoodsEntity.param()
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
                .getDayRedPack(parm),
                Consumer<BaseResponse<PddGoodsEntity>> {
                    mView?.hideLoading()
                    if (it.isOk && it.data != null) {
                        // Takes the first entry of the red-pack url list. This path passes
                        // mobile_url, not a web view url, as the second link.
                        val item = it.data.rp_promotion_url_generate_response.url_list[0]
                        ToActivityUtils.goToPdd(activity, item?.schema_url
                                ?: "", item?.mobile_url ?: "", null)
                    } else {
                        mView?.showToast(it.message)
                    }
                }, Consumer {
            mView?.showToast(it.message)
            mView?.hideLoading()
        })
    }

    /**
     * 获取免单
     */
    private fun getFreeOrder(mActivity: Activity) {
        mView?.showLoading(true)
        val entity = PddGoodsEntity.param()
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
                .getFreeOrder(entity),
                Consumer<BaseResponse<PddGoodsEntity>> {
                    mView?.hideLoading()
                    if (it.isOk) {
                        // Takes the first entry of the lottery url list and reads both links from
                        // its single_url_list.
                        val url = it.data.lottery_url_response.url_list[0]
                        ToActivityUtils.goToPdd(mActivity, url?.single_url_list?.schema_url
                                ?: "", url?.single_url_list?.we_app_web_view_url ?: "", null)
                    } else {
                        mView?.showToast(it.message)
                    }
                }, Consumer {
            mView?.showToast(it.message)
            mView?.hideLoading()
        })
    }

    override fun getGridList() {
        // Starts the banner request at the same time as the navigation request. The two complete
        // independently, and each one hides loading.
        getBannerList()
        //获取首页导航
        val entity = GridListEntity.param()
        entity.genre = "PDD"
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
                .appSelectNavigationList(entity),
                Consumer<BaseResponse<List<GridListEntity>>> {
                    mView?.hideLoading()
                    if (it.isOk) {
                        mView?.doGridList(it.data)
                    } else {
                        mView?.showToast(it.message)
                    }
                }, Consumer {
            mView?.showToast(it.message)
            mView?.hideLoading()
        })

    }

    /**
     * 获取商品规则
     */
    override fun getGridRules() {
        // The banner request runs here as well, alongside the rules request.
        getBannerList()
        val parm = SingParmWithId()
        parm.genre = "PDD"
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
                .appGoodsRules(parm),
                Consumer<BaseResponse<GoodsRulesEntity>> {
                    mView?.hideLoading()
                    if (it.isOk) {
                        mView?.doGridRules(it.data)
                    } else {
                        // doGridRules(null) is sent on a server failure and on an error, so the
                        // view always receives a rules callback and can reset its rules area.
                        mView?.doGridRules(null)
                        mView?.showToast(it.message)
                    }
                }, Consumer {
            mView?.showToast(it.message)
            mView?.hideLoading()
            mView?.doGridRules(null)
        })
    }

    /**
     * 排行榜
     */
    private fun getRankList(pageIndex: Int, listId: String?) {
        mView?.showLoading(true)
        val entity = PddGoodsEntity.param()
        entity.channel_type = "5"
        entity.limit = "10"
        entity.list_id = listId
        // Converts the 1-based page into an item offset of 10 items per page. For example,
        // pageIndex 3 gives offset "20", and pageIndex 1 gives "0".
        entity.offset = ((pageIndex - 1) * 10).toString()
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
                .getRankList(entity),
                Consumer<BaseResponse<PddGoodsEntity>> {
                    mView?.hideLoading()
                    if (it.isOk) {
                        // The items come from goods_basic_detail_response, while the list id is
                        // read from goods_search_response, falling back to "". Results go to
                        // doList and are not wrapped with ads.
                        mView?.doList(it.data.goods_basic_detail_response.list, it.data?.goods_search_response?.list_id
                                ?: "")
                    } else {
                        mView?.showToast(it.message)
                    }
                }, Consumer {
            mView?.showToast(it.message)
            mView?.hideLoading()
        })
    }

    override fun attachView(view: PddShopGoodsListContract.View?) {
        // Must run before any request for results to reach the view.
        this.mView = view
    }

    override fun detachView() {
        // The base presenter's detach runs first, and then the view reference is cleared so that
        // late callbacks become no-ops.
        super.detachView()
        this.mView = null
    }
}
