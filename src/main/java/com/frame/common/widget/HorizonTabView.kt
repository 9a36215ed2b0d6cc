package com.frame.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.R
import com.frame.core.utils.AppOrderFromUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.ShapeUtils

import app.config.common.kit.ReviewUtils

import io.reactivex.functions.Consumer

/**
 * 首页Tab切换View
 */

class HorizonTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet?= null, defStyleAttr : Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    private val TAB_INDEX_ID = 1 // 首页
    private val TAB_CHAT_ID = 2 // 消息
    private val TAB_MINE_ID = 5 // 我的

    private val mAdapter: TabViewAdapter by lazy { TabViewAdapter() }

    private var onTabSelectedListener: CheckTabItemEnable? = null

    private var tabChangeConsumer : Consumer<Int>? = null
    private var tab_nums = 3
    private var type = 0;

    init {
        initView()
    }

    private fun initView() {
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            val tab_id = mAdapter.getItem(position)?.tabId()
            // 首页和我的不记录来源
            if (tab_id != TAB_INDEX_ID && tab_id != TAB_MINE_ID && type == 0) {
                AppOrderFromUtils.setOrderFromSourceData(mAdapter.getItem(position)?.tabStr)
            }
            if (onTabSelectedListener != null){
                if(onTabSelectedListener!!.onTableItemEnable(position)){
                    mAdapter.selectedItem(position)
                    tabChangeConsumer?.accept(position)
                }
            }else{
                mAdapter.selectedItem(position)
                tabChangeConsumer?.accept(position)
            }

        }
    }

    /**
     * 添加tab切换事件
     */
    fun addOnTabItemEnableListener(listener:CheckTabItemEnable) {
        onTabSelectedListener = listener
    }
    /**
     * 添加tab切换事件
     */
    fun addTabItemSelectedListener(changeConsumer: Consumer<Int>) {
        tabChangeConsumer = changeConsumer
    }

    /**
     * 获取当前选中的位置
     */
    fun getCurrentSelect() :Int{
       return  mAdapter.mSelectedPosition
    }

    /**
     * 切换选中的item
     */
    fun selectedItem(clickPosition: Int) {
        mAdapter.selectedItem(clickPosition)
        tabChangeConsumer?.accept(clickPosition)
    }

    /**
     * 设置数据参数
     */
    fun setTabDataList(datas: MutableList<TabConfig>,  type: Int) {
        this.tab_nums = datas.size
        this.type = type
        layoutManager = GridLayoutManager(context, tab_nums)
        var tmpDatas = mutableListOf<TabConfig>()
        datas.forEach {
            if (it.tabId() != TAB_MINE_ID && it.tabId() != TAB_INDEX_ID){
                tmpDatas.add(it)
            }
        }
        if (tmpDatas.isNotEmpty() && type == 0){
            tmpDatas.forEachIndexed { index, tabConfig ->
                tabConfig.tabStr = "tab" + (index + 1 ) + "-" + tabConfig.tabText()
            }
        }
        mAdapter.setNewData(datas)
        adapter = mAdapter
    }

    /**
     * 更新未读消息数量
     */
    fun updataUnReadMsg(msgCount:Int){
        mAdapter.updateUnreadMsgNum(msgCount)
    }

    /**
     * Tab Adapter
     */
    inner class TabViewAdapter : BaseQuickAdapter<TabConfig, BaseViewHolder>(R.layout.layout_base_tab_item, null){
        var mSelectedPosition = 0
        private var tabChatPosition = -1
        /**
         * 切换tabItem数据
         */
        fun selectedItem(clickPosition:Int){
            if (mSelectedPosition == clickPosition)return
            mSelectedPosition = clickPosition
            notifyDataSetChanged()
        }

        /**
         * 更新未读消息数量
         */
        fun updateUnreadMsgNum(msgCount:Int){
            if (tabChatPosition > -1 && !ReviewUtils.isShop()) {
                data[tabChatPosition].updataUnReadMsgCount(msgCount)
                notifyDataSetChanged()
            }
        }

        public override fun convert(helper: BaseViewHolder?, item: TabConfig?) {
            if (item != null) {
                if (item.tabId() == TAB_MINE_ID) tabChatPosition = helper?.adapterPosition ?: -1
                helper?.getView<TextView>(R.id.tv_text)?.text = if(item.tabId() == TAB_CHAT_ID && ReviewUtils.isShop()) "开店" else item.tabText()

                val tv_icon = helper?.getView<ImageView>(R.id.iv_icon)

                //切换选中的主题 颜色
                if (!item.selectedTextColor().isNullOrEmpty()){
                    ShapeUtils.changeViewBackground(helper?.getView(R.id.tv_msg_tips), 1, 22, item.selectedTextColor())
                }else if (ShapeUtils.isNeedChange()){
                    ShapeUtils.changeViewBackground(helper?.getView(R.id.tv_msg_tips), 4, 22)
                }

                //未读消息
                helper?.setGone(R.id.tv_msg_tips, (item.unReadMsgCount() > 0))
                helper?.setText(R.id.tv_msg_tips, if ((item.unReadMsgCount()) > 99) "99+" else (item.unReadMsgCount()).toString())

                if (helper?.adapterPosition == mSelectedPosition) {
                    // 加载选中图标
                    var iconId = when(item.tabId()){
                        TAB_CHAT_ID -> {
                            if (ReviewUtils.isShop()){
                                R.mipmap.icon_ts_shop_select
                            }else{
                                R.mipmap.icon_message_check
                            }
                        }
                        TAB_INDEX_ID -> {
                            if (ReviewUtils.isShop()){
                                R.mipmap.icon_ts_home_select
                            }else{
                                R.mipmap.icon_mall_check
                            }
                        }
                        TAB_MINE_ID -> {
                            if (ReviewUtils.isShop()){
                                R.mipmap.icon_ts_tab_mine_select
                            }else{
                                R.mipmap.icon_mine_check
                            }
                        }
                        else-> 0
                    }
                    var loadUrl = item.selectedIconPath()
                    if (loadUrl != null && loadUrl.isEmpty()){
                        tv_icon?.setImageResource(iconId!!)
                        if (ShapeUtils.isNeedChange()){
                            if (item.selectedTextColor() == ShapeUtils.color){
                                ShapeUtils.changeIvColor(tv_icon, 1)
                            }
                        }
                    }else{
                        GlideImageUtil.loadFitCenterImage(this@HorizonTabView.context, loadUrl, tv_icon)
                    }

                    // 设置选中文字颜色

                    helper?.getView<TextView>(R.id.tv_text)?.setTextColor(ShapeUtil.parseColor(if (!item.selectedTextColor().isNullOrEmpty()) item.selectedTextColor()  else {if (ShapeUtils.isNeedChange()) ShapeUtils.color else "#ffFC0338"}))
                } else {
                    var iconId = when(item.tabId()){
                        TAB_CHAT_ID -> {
                            if (ReviewUtils.isShop()){
                                R.mipmap.icon_ts_shop_unselect
                            }else{
                                R.mipmap.icon_message_uncheck
                            }
                        }
                        TAB_INDEX_ID -> {
                            if (ReviewUtils.isShop()){
                                R.mipmap.icon_ts_home_unselect
                            }else{
                                R.mipmap.icon_mall_uncheck
                            }
                        }
                        TAB_MINE_ID -> {
                            if (ReviewUtils.isShop()){
                                R.mipmap.icon_ts_mine_unselect
                            }else{
                                R.mipmap.icon_mine_uncheck
                            }
                        }
                        else-> 0
                    }
                    var loadUrl = item.normalIconPath()
                    if (loadUrl != null && loadUrl.isEmpty()){
                        tv_icon?.setImageResource(iconId!!)
                    }else{
                        GlideImageUtil.loadFitCenterImage(this@HorizonTabView.context, loadUrl, tv_icon)
                    }
                    helper?.getView<TextView>(R.id.tv_text)?.setTextColor(ShapeUtil.parseColor(if (!item.normalTextColor().isNullOrEmpty()) item.normalTextColor() else "#ff333333"))
                }

            }
        }

    }



}
