/*
 * Shows a horizontal strip of PDD video goods under a purchase counter with up to five buyer
 * avatars, plus a link to an H5 video page. Construction inflates the layout into this view, looks
 * up the child views and binds a PddVideoAdapter whose item clicks parse each row's JSON and route
 * to goods detail. setData runs two fetches in sequence: the people-count result fills the counter
 * and avatars, and only inside that callback is the video list requested and handed to the
 * adapter. Each result is posted to the main looper before any view is touched.
 */
package com.app.mall.ui.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.entity.PddUserListEntity
import com.frame.common.entity.PddVideoListDataEntity
import com.frame.common.entity.PddVideoListEntity
import com.frame.common.ui.WebViewActivity
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.ShopUIEntity
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.widget.CircleImageView

import app.goods.share.ShareImageHelper

import java.lang.ref.WeakReference

class ItemPddVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private var root: View? = null
    private var llTicketBac: ConstraintLayout? = null
    private var rvList: RecyclerView? = null
    private var tvNum: TextView? = null
    private var tvMore: TextView? = null
    /**
     * Avatar slots are filled from the left: iv shows the first icon and iv5 the fifth, and slots
     * past the icon count are set GONE.
     */
    private var iv:CircleImageView? = null
    private var iv2:CircleImageView? = null
    private var iv3:CircleImageView? = null
    private var iv4:CircleImageView? = null
    private var iv5:CircleImageView? = null
    private var ll:LinearLayout? = null


    /**
     * Created on first access, which happens in init when it is assigned to rvList; that same
     * instance later receives setNewData.
     */
    private val adapter: PddVideoAdapter by lazy {
        PddVideoAdapter(R.layout.item_mall_pdd_video_layout)
    }

    init {
        // Must run first, because it inflates the layout and sets root, and every findViewById
        // below goes through root.
        initData(context, attrs)
        rvList = root?.findViewById(R.id.rvList)
        tvNum = root?.findViewById(R.id.tvNum)
        tvMore = root?.findViewById(R.id.tvMore)
        iv = root?.findViewById(R.id.iv)
        iv2 = root?.findViewById(R.id.iv2)
        iv3 = root?.findViewById(R.id.iv3)
        iv4 = root?.findViewById(R.id.iv4)
        iv5 = root?.findViewById(R.id.iv5)
        ll = root?.findViewById(R.id.ll)
        rvList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvList?.adapter = adapter
        // The click reads goods_sign from the item, which PddVideoAdapter.convert copies onto it
        // when the row is bound.
        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                val item = adapter.getItem(position)
                if (item is PddVideoListDataEntity) {
                    // Parses the raw JSON in item.data and re-serializes it for the route; items
                    // that are not PddVideoListDataEntity are ignored.
                    val goods = GsonUtils.parseJSON(item.data, PddGoodsEntity::class.java)
                    MallRouterManager.routerToGoodsDetail(WeakReference(context), AppSkipGoodsDetailBean().apply {
                        setGoodsIds(item.goods_sign)
                        setPltType(MoneyCaltHelper.Platfroms.PDD.name)
                        setJson(GsonUtils.toJSON(goods))
                    })
                }
            }

        }
    }

    private fun initData(context: Context, attrs: AttributeSet?) {
        // Passing this as the parent attaches the inflated layout to this LinearLayout, and
        // inflate then returns this view, so root is the widget itself.
        root = LayoutInflater.from(context).inflate(R.layout.item_pdd_video_layout, this)
        llTicketBac = root?.findViewById(R.id.llTicketBac)
    }

    /**
     * With a null item no fetch happens, but the More listener below is still installed; each call
     * replaces that listener and re-runs both fetches.
     */
    fun setData(item: ShopUIEntity?) {
        if (item != null) {
            // Each callback result is posted to a main-looper Handler so that text, visibility and
            // image changes run on the UI thread.
            ShareImageHelper.getInstance().fetchPddPeopleNum { peopleNumEntity: PddUserListEntity? ->
                Handler(Looper.getMainLooper()).post {
                    tvNum?.setText("${peopleNumEntity!!.people}"+"人已购买")

                    // Caps the avatars at five: a list of 8 icons becomes a subList view of
                    // indices 0 to 4, while 3 icons pass through unchanged.
                    val list = if ((peopleNumEntity?.icon?.size?:0) >5) peopleNumEntity?.icon?.subList(0,5) else peopleNumEntity?.icon

                    // Each branch shows exactly list.size slots and hides the rest; a size of 0
                    // hits the empty branch and a null list matches no branch, so both leave the
                    // slots as they were.
                    when(list?.size){
                            0->{}
                            1->{
                                iv?.visibility = View.VISIBLE
                                iv2?.visibility = View.GONE
                                iv3?.visibility = View.GONE
                                iv4?.visibility = View.GONE
                                iv5?.visibility = View.GONE
                                GlideImageUtil.loadUserHead(context, list!!.get(0).icon, iv)
                            }
                            2->{
                                iv?.visibility = View.VISIBLE
                                iv2?.visibility = View.VISIBLE
                                iv3?.visibility = View.GONE
                                iv4?.visibility = View.GONE
                                iv5?.visibility = View.GONE
                                GlideImageUtil.loadUserHead(context, list!!.get(0).icon, iv)
                                GlideImageUtil.loadUserHead(context, list.get(1).icon, iv2)
                            }
                            3->{
                                iv?.visibility = View.VISIBLE
                                iv2?.visibility = View.VISIBLE
                                iv3?.visibility = View.VISIBLE
                                iv4?.visibility = View.GONE
                                iv5?.visibility = View.GONE
                                GlideImageUtil.loadUserHead(context, list!!.get(0).icon, iv)
                                GlideImageUtil.loadUserHead(context, list.get(1).icon, iv2)
                                GlideImageUtil.loadUserHead(context, list.get(2).icon, iv3)

                            }
                            4->{
                                iv?.visibility = View.VISIBLE
                                iv2?.visibility = View.VISIBLE
                                iv3?.visibility = View.VISIBLE
                                iv4?.visibility = View.VISIBLE
                                iv5?.visibility = View.GONE
                                GlideImageUtil.loadUserHead(context, list!!.get(0).icon, iv)
                                GlideImageUtil.loadUserHead(context, list.get(1).icon, iv2)
                                GlideImageUtil.loadUserHead(context, list.get(2).icon, iv3)
                                GlideImageUtil.loadUserHead(context, list.get(3).icon, iv4)

                            }
                            5->{
                                iv?.visibility = View.VISIBLE
                                iv2?.visibility = View.VISIBLE
                                iv3?.visibility = View.VISIBLE
                                iv4?.visibility = View.VISIBLE
                                iv5?.visibility = View.VISIBLE
                                GlideImageUtil.loadUserHead(context, list!!.get(0).icon, iv)
                                GlideImageUtil.loadUserHead(context, list.get(1).icon, iv2)
                                GlideImageUtil.loadUserHead(context, list.get(2).icon, iv3)
                                GlideImageUtil.loadUserHead(context, list.get(3).icon, iv4)
                                GlideImageUtil.loadUserHead(context, list.get(4).icon, iv5)
                            }
                    }


                    // Requested only after the people count has been applied, so the video list
                    // never loads if that first callback does not run.
                    ShareImageHelper.getInstance().fetchPddVideoList { pddVideoEntity: PddVideoListEntity? ->
                        Handler(Looper.getMainLooper()).post {
                            // An empty or null list keeps whatever the adapter already holds
                            // instead of clearing it.
                            if (!pddVideoEntity!!.list.isNullOrEmpty()) {
                                adapter.setNewData(pddVideoEntity.list)
                            }
                        }
                    }
                }
            }
        }

        tvMore?.setOnClickListener(object : OnClickListener {
            // The URL is the sysInfo h5 base with pddVideo/index.html appended, passed through
            // ConstUrlHelper.getPlatH5 and opened with createNoTittleBar.
            override fun onClick(v: View?) {
                // Continues only when isToLogin returns true.
                if (!LoginInfo.getInstance().isToLogin(context)) {
                    return
                }
                //跳H5
                WebViewActivity.createNoTittleBar(context, "多多视频", ConstUrlHelper.getPlatH5(BaseInfo.getInstance()?.sysInfo?.h5+"pddVideo/index.html", true, context), true, 1)
            }

        })
    }


}
