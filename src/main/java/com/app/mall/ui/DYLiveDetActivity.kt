/*
 * Shows one live room passed in through the router as liveInfo, plus a paged list of other rooms.
 * initUIView fills the header from liveInfo once. getData asks the presenter for a page, and the
 * result returns through onLiveList and is filtered before doSucNew. Every share, copy and
 * enter-room action calls ShareImageHelper.resolveDyChain with a room's buyin_id and author_openid
 * and wraps the request in showLoading and hideLoading. Copy actions put the returned wap_url or
 * url on the clipboard.
 */
package com.app.mall.ui

import com.frame.core.entity.DyChainData
import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.goods.share.ShareImageHelper
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.entity.DYLiveEntity
import com.app.mall.presenter.DYLiveListPresenterImpl
import com.app.mall.ui.adapter.DYLiveAdapter
import com.frame.common.CommonToastUtil
import com.frame.common.base.BaseAppListActivity
import com.frame.common.ui.contract.DYDataContract
import com.frame.common.widget.DYShareDialog
import com.frame.core.entity.DYLiveOrginalEntity
import com.frame.core.entity.DyListConfigEntity
import com.frame.core.router.RouterManager
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.StatusBarUtil
import com.frame.core.widget.CircleImageView
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference
import kotlin.jvm.JvmField

@Route(path = "/mall/DYLiveDetActivity")
class DYLiveDetActivity:BaseAppListActivity<DYLiveEntity,DYLiveAdapter,DYDataContract.DYLiveListPresenter>(),
                        DYDataContract.DYLivesView{

    /**
     * Marked for ARouter injection under the key "bean". If it is still null when initUIView runs,
     * fillDetDatas shows a message and finishes the screen.
     */
    @Autowired(name = "bean")
    @JvmField
    var liveInfo:DYLiveOrginalEntity?=null

    override fun createPresenter(): DYLiveListPresenterImpl = DYLiveListPresenterImpl()

    override fun getActivityLayoutId(): Int = R.layout.activity_dylive_det

    override fun getAdapter(): DYLiveAdapter = DYLiveAdapter()

    override fun getDyConfigData(data: DyListConfigEntity?) {
    }

    override fun getData() {
        mPresenter?.getLiveList(getPageIndex(),"")
    }

    override fun initUIView() {
        super.initUIView()
        fillDetDatas()
        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            // Only share target 3 is handled here, and any other selection does nothing.
            DYShareDialog(mContext).onShareTargetSelected(Consumer { shareType ->
                if (shareType!=null&&shareType == 3){
                    showLoading()
                    ShareImageHelper.getInstance().resolveDyChain(this@DYLiveDetActivity,liveInfo?.buyin_id,
                        liveInfo?.author_openid,1,false,Consumer {chainData->
                            hideLoading()
                            // The share dialog copies wap_url, while the share-code button below
                            // copies url from the same request.
                            LocalStringUtils.copyText(mContext,chainData.wap_url)
                            CommonToastUtil.showToast(WeakReference(this@DYLiveDetActivity), "抖口令复制成功，分享给好友购物赚佣金")

                        }, Consumer {
                            it.printStackTrace()
                            hideLoading()
                            showToast(it.message)
                        })
                }
            }).show()
        }

        findViewById<TextView>(R.id.tv_share_live_code).setOnClickListener {
            showLoading()
            ShareImageHelper.getInstance().resolveDyChain(this@DYLiveDetActivity,liveInfo?.buyin_id,
                liveInfo?.author_openid,1,false,Consumer {chainData->
                    hideLoading()
                    LocalStringUtils.copyText(mContext,chainData.url)
                    CommonToastUtil.showToast(WeakReference(this@DYLiveDetActivity), "抖口令复制成功，分享给好友购物赚佣金")

                },
                Consumer<Throwable> { e ->
                    hideLoading()
                    showToast(e.message)
                }
            )
        }
        findViewById<TextView>(R.id.tv_in_live_room).setOnClickListener {
            showLoading()
            // The last flag is true here, unlike the copy actions, which pass false and use the
            // returned link themselves.
            ShareImageHelper.getInstance().resolveDyChain(this@DYLiveDetActivity,liveInfo?.buyin_id,
                liveInfo?.author_openid,1,true
,
                // With needPlatform the helper opens the room in Douyin itself; only the loading state is ours.
                Consumer<DyChainData> { hideLoading() },
                Consumer<Throwable> { e ->
                    hideLoading()
                    showToast(e.message)
                })
        }

    }


    override fun itemChildClick(baseQuickAdapter: DYLiveAdapter?, view: View?, position: Int) {
        super.itemChildClick(baseQuickAdapter, view, position)
        // position indexes the adapter's data list, and the !! throws if the adapter passed in is
        // null.
        val bean = baseQuickAdapter!!.data[position]
        if (view?.id == R.id.tv_to_live_room){
            showLoading()
            ShareImageHelper.getInstance().resolveDyChain(this@DYLiveDetActivity,bean.dataItem?.buyin_id,
                bean.dataItem?.author_openid,1,true
                ,Consumer {
                    hideLoading()
                },
                Consumer {
                    it.printStackTrace()
                    hideLoading()
                    showToast(it.message)
                })
        }
        if(view?.id == R.id.tv_share_live_room){
            showLoading()
            ShareImageHelper.getInstance().resolveDyChain(this@DYLiveDetActivity,bean.dataItem?.buyin_id,
                bean.dataItem?.author_openid,1,false,Consumer {chainData->
                    hideLoading()
                    LocalStringUtils.copyText(mContext,chainData.wap_url)
                    CommonToastUtil.showToast(WeakReference(this@DYLiveDetActivity), "抖口令复制成功，分享给好友购物赚佣金")

                },
                Consumer {
                    it.printStackTrace()
                    hideLoading()
                    showToast(it.message)
                })
        }
        // Tapping another room replaces this screen. The detail activity is routed with that
        // room's dataItem and this one finishes, so the back stack does not grow with each room
        // visited.
        if(view?.id == R.id.lly_live_root){
            RouterManager.Mall.routerToDYLiveDet(bean.dataItem)
            finish()
        }
    }
    @SuppressLint("SetTextI18n")
    private fun fillDetDatas(){
        // A missing room cannot be shown, so the screen reports it and closes before any view is
        // filled.
        if(liveInfo == null){
            showToast("直播间不存在")
            finish()
            return
        }
        liveInfo?.let {
            GlideImageUtil.loadCenterCropImage(mContext,it.author_pic,findViewById<CircleImageView>(R.id.iv_live_head))
            GlideImageUtil.loadCenterCropImage(mContext,it.author_pic,findViewById<ImageView>(R.id.iv_top_bg))
            findViewById<TextView>(R.id.tv_live_author).text = it.author_name
            // Counts above 10000 are shown in units of ten thousand with a "w" suffix. For
            // example, 25000 becomes 2.5 before moneyYuan2Point formats it, and exactly 10000 is
            // printed as is.
            findViewById<TextView>(R.id.tv_live_fens_num).text = "粉丝：${if(it.fans_num >10000) LocalStringUtils.moneyYuan2Point((it.fans_num*1.0 / 10000).toString()) + "w" else it.fans_num.toString()}"
            // Categories are joined after a label, each followed by a comma. For categories A and
            // B the buffer holds the label plus "A,B,". Since lastIndex is length minus one, the
            // substring drops only that final comma. An empty category list leaves the text empty.
            val productStr = if(it.product_category.isEmpty()) ""
            else {
                val sb = StringBuffer("直播商品类型：")
                val itStr = it.product_category.iterator()
                while (itStr.hasNext()) {
                    val next = itStr.next()
                    sb.append(next).append(",")
                }
                // drop the trailing separator
                sb.toString().substring(0, sb.lastIndex)
            }
            findViewById<TextView>(R.id.tv_live_desc).text = productStr
        }
    }

    override fun onLiveList(datas: List<DYLiveOrginalEntity>) {
        // An empty page returns without calling doSucNew, so the list gets no update for it.
        if(datas.isEmpty()){
            return
        }
        val dataList = mutableListOf<DYLiveEntity>()
        for(bean in datas){
            // Only rooms that are live and differ from the room on display are kept, so the
            // current room never appears in its own list.
            if(bean.is_live && bean.room_id != liveInfo?.room_id){
                dataList.add(DYLiveEntity.createLiveEntity(bean))
            }
        }
        doSucNew(dataList)
    }

    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this,false)
    }
}
