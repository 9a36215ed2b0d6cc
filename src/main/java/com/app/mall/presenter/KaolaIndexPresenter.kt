/*
 * Drives a Kaola landing screen: it fetches category and task tabs, turns a pasted link into a
 * goods item and loads a GoodsRulesEntity. The title, link, description and image of that entity
 * can then be shared to WeChat. Each request goes through startTask with a success consumer that
 * checks isOk and an error consumer. Results reach the view only through the nullable mView set by
 * attachView and cleared by detachView. On failure the tab loaders fall back to an empty list and
 * the config loader falls back to null, so each path still calls back into the view. Sharing needs
 * initWxConfig first, because the share calls do nothing while mShareManager is null.
 */
package com.app.mall.presenter

import androidx.fragment.app.FragmentActivity
import com.app.mall.MallApp
import com.app.mall.contract.KaolaIndexContract
import app.common.base.share.ShareManager2
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.CateTittleEntity
import com.frame.common.entity.GoodsRulesEntity
import com.frame.common.entity.KlGoodsListEntity
import com.frame.common.entity.KlGoodsListParams
import com.frame.core.entity.RequestParams
import com.frame.core.entity.SingParmWithId
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

class KaolaIndexPresenter:BaseAppPresenter(),KaolaIndexContract.Presenter {
    private var mView: KaolaIndexContract.View? = null
    /**
     * Stays null until initWxConfig runs, and being public it can also be read or replaced from
     * outside.
     */
    public var mShareManager:ShareManager2?=null

    override fun detachView() {
        mView = null
        super.detachView()
    }

    /**
     * getCateList and getKlCateList differ only in the service method, and both deliver to the
     * same cateList callback.
     */
    override fun getCateList() {
        startTask(MallApp.instance.getService().getCateList(RequestParams()),
            Consumer<BaseResponse<ArrayList<CateTittleEntity>>> { response: BaseResponse<ArrayList<CateTittleEntity>>? ->
                if (response!!.isOk){
                        mView?.cateList(response.data)
                }else{
                    mView?.cateList(ArrayList())
                    mView?.showToast(response.message)
                }
            },Consumer<Throwable> { throwable: Throwable? ->
                mView?.cateList(ArrayList())
                // The toast is shown before the stack trace is printed.
                mView?.showToast(throwable!!.message)
                throwable?.printStackTrace()
            })
    }

    override fun getKlCateList() {
        startTask(MallApp.instance.getService().getKlCateList(RequestParams()),
            Consumer<BaseResponse<ArrayList<CateTittleEntity>>> { response: BaseResponse<ArrayList<CateTittleEntity>>? ->
                if (response!!.isOk){
                    mView?.cateList(response.data)
                }else{
                    mView?.cateList(ArrayList())
                    mView?.showToast(response.message)
                }
            },Consumer<Throwable> { throwable: Throwable? ->
                mView?.cateList(ArrayList())
                mView?.showToast(throwable!!.message)
                throwable?.printStackTrace()
            })
    }

    /**
     * Task entries arrive as CateTittleEntity as well but go to taskList, with an empty list on
     * any failure.
     */
    override fun getKlTaskList() {
        startTask(MallApp.instance.getService().getKlTaskList(RequestParams()),
            Consumer<BaseResponse<ArrayList<CateTittleEntity>>> { response: BaseResponse<ArrayList<CateTittleEntity>>? ->
                if (response!!.isOk){
                    mView?.taskList(response.data)
                }else{
                    mView?.taskList(ArrayList())
                    mView?.showToast(response.message)
                }
            },Consumer<Throwable> { throwable: Throwable? ->
                mView?.taskList(ArrayList())
                mView?.showToast(throwable!!.message)
                throwable?.printStackTrace()
            })
    }

    override fun getKlLinkTransform(links: String?) {
        // A null or empty link returns before showLoading, so no loading indicator is opened and
        // no request is made.
        if (links.isNullOrEmpty()) return
        mView?.showLoading()
        var req = KlGoodsListParams()
        req.link = links
        startTask(MallApp.instance.getService().getKlLinkTransform(req),
            Consumer<BaseResponse<KlGoodsListEntity>> {
                // Success needs both isOk and non-null data, so an ok response without data only
                // toasts its message.
                if (it.isOk && it.data != null) {
                    mView?.hideLoading()
                    mView?.transformSucc(it.data)
                } else {
                    mView?.hideLoading()
                    mView?.showToast(it.message)
                }
            },
            Consumer<Throwable> {
                mView?.hideLoading()
                // Network errors show a fixed message instead of the throwable's own text.
                mView?.showToast("跳转失败")
                it.printStackTrace()
            })
    }
    /**
     * On a non-ok response or an error, doGridRules receives null, so the view must handle a
     * missing config.
     */
    fun getConfig(){
        var req = SingParmWithId()
        req.genre = "KL"
        startTask(MallApp.instance.getService().appGoodsRules(req),
            Consumer<com.frame.core.http.bean.BaseResponse<GoodsRulesEntity>> {
                mView?.hideLoading()
                if (it.isOk) {
                    mView?.doGridRules(it.data)
                } else {
                    mView?.doGridRules(null)
                    mView?.showToast(it.message)
                }
            },
            Consumer<Throwable> {
                mView?.doGridRules(null)
                mView?.showToast(it.message)
                mView?.hideLoading()
            })
    }
    /**
     * Must run before shareWx or shareWxCircle, and the ShareManager2 it creates is bound to the
     * given activity.
     */
    fun initWxConfig(requireActivity: FragmentActivity){
        mShareManager = ShareManager2.create(requireActivity)
    }
    // last argument: 0 shares to a WeChat chat, 1 to WeChat moments
    fun shareWx(dataConfig: GoodsRulesEntity?,requireActivity: FragmentActivity){
        // Each field is read with a safe call, so a null dataConfig still reaches shareWebPage
        // with all-null arguments.
        mShareManager?.shareWebPage(dataConfig?.title,dataConfig?.link,dataConfig?.taskDesc,dataConfig?.topImg,0)
    }

    /**
     * Same arguments as shareWx, differing only in the share target flag.
     */
    fun shareWxCircle(dataConfig: GoodsRulesEntity?,requireActivity: FragmentActivity){
        mShareManager?.shareWebPage(dataConfig?.title,dataConfig?.link,dataConfig?.taskDesc,dataConfig?.topImg,1)
    }
    override fun attachView(view: KaolaIndexContract.View?) {
        this.mView = view
    }


}
