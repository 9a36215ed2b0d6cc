/*
 * Shows a sign-in day grid and an animated sign button inside a card. It loads task data through
 * ShareImageHelper, marks days as signed up to a total-days count, and switches the button,
 * animation and status text on whether the last counted day is complete. Tapping the animated
 * frame joins the sign task behind a loading dialog and reloads on a non-empty reply, and an RxBus
 * event with code 1333 also reloads. setData starts the first load, and the card collapses to zero
 * height when the user is logged out or the list is empty.
 */
package com.app.mall.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager

import com.frame.common.R
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.TaskEntity
import com.frame.common.ui.adapter.MallSignDayAdapter
import com.frame.common.widget.ChildNoScrollRecyclerview
import com.frame.core.common.RxBus
import com.frame.core.entity.ShopUIEntity
import com.frame.core.event.RxBusEvent
import com.frame.core.router.RouterManager
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ToastUtil

import app.goods.share.ShareImageHelper
import app.ui.LoadingDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import org.libpag.PAGFile
import org.libpag.PAGView

class ItemUserTaskRedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private var root: View? = null
    private var llTicketBac: ConstraintLayout? = null
    private var ivCouponBac: ImageView? = null
    private var flLayout: FrameLayout?=null
    private var rvSign: ChildNoScrollRecyclerview? = null
    private var tvSign: TextView? = null
    private var tvMore: TextView?= null
    private var ivSingState: TextView? = null
    /**
     * Last loaded task. It stays null until the first load callback, and the sign click does
     * nothing while it is null.
     */
    private var taskEntity: TaskEntity? = null
    private var mProgressDialog: LoadingDialog?=null
    private var pagView:PAGView?= null
    /**
     * RxBus subscription. It is disposed on detach and created again on attach.
     */
    private var eventDisposable: Disposable? = null

    // Declared before init so the delegate exists when initData() sets the adapter
    private val signDayAdapter: MallSignDayAdapter by lazy {
        MallSignDayAdapter()
    }

    init {
        initData(context, attrs)
    }

    private fun getSignData() {
        // Posting to the main looper keeps every view and adapter change on the UI thread,
        // whichever thread the helper calls back on.
        ShareImageHelper.getInstance().loadNewUserTask(Consumer {
            Handler(Looper.getMainLooper()).post {
                this.taskEntity = it
                //数据是否合法
            if (it == null || it.list.isNullOrEmpty()) {
                    (llTicketBac?.layoutParams as? LayoutParams)?.let {
                        it.height = 0
                        it.topMargin = 0
                        llTicketBac?.layoutParams = it
                    }
                    return@post
                }

                (llTicketBac?.layoutParams as? LayoutParams)?.let {
                    it.height = LayoutParams.WRAP_CONTENT
                    it.topMargin = DisplayUtils.dp2px(context, 10)
                    llTicketBac?.layoutParams = it
                }
                // A missing or non-numeric total becomes 0, so no day is marked.
                val totalSignDays = it?.appTotalSignDays?.toIntOrNull() ?: 0
                val isAllSign = it.completeTimes > 0
                var isAllSignDone = false
                // Example: with totalSignDays 3 and completeTimes 2, indices 0 to 2 get
                // userSignStatus 1, index 2 also gets userStatus 1, and isAllSignDone becomes
                // true. If the total is larger than the list, the last-day check never matches and
                // isAllSignDone stays false.
                it.list?.forEachIndexed { index, taskEntity ->
                    if (index < totalSignDays) {
                        taskEntity.userSignStatus = 1
                        //最后一天了，标记已完成
                        if (isAllSign && index == totalSignDays - 1) {
                            taskEntity.userStatus = 1
                            isAllSignDone = true
                        }
                    }
                }
                // In the done state the frame is hidden and the animation stopped. Otherwise both
                // are shown and the animation plays.
                if (isAllSignDone) {
                    flLayout?.visibility=GONE
                    pagView?.stop()
                    tvSign?.visibility= GONE
                    ivSingState?.text="您今日已签到，前往任务中心，更多喵币等您～"
                } else {
                    flLayout?.visibility= VISIBLE
                    pagView?.play()
                    tvSign?.visibility= VISIBLE
                    ivSingState?.text="您今日还未签到哦～"
                }
                // The second argument is true when no entry has userStatus 1. The sign info is set
                // before the new list is handed over.
                signDayAdapter.setSignInfo(totalSignDays, it.list?.filter { it.userStatus==1 }.isNullOrEmpty())
                signDayAdapter.setNewData(it.list)
            }
        })
    }

    private fun initData(context: Context, attrs: AttributeSet?) {
        // 从布局文件加载视图
        root = LayoutInflater.from(context).inflate(R.layout.item_user_task_layout, this)
        llTicketBac = root?.findViewById(R.id.llTicketBac)
        ivCouponBac = root?.findViewById(R.id.ivCouponBac)
        rvSign = root?.findViewById(R.id.rvSign)
        tvMore = root?.findViewById(R.id.tvMore)
        tvSign = root?.findViewById(R.id.tvSign)
        ivSingState =root?.findViewById(R.id.ivSingState)
        flLayout=root?.findViewById(R.id.flLayout)

        // Seven columns, so the days wrap into rows of seven.
        rvSign?.layoutManager = GridLayoutManager(context, 7)
        rvSign?.adapter = signDayAdapter
        tvMore?.setOnClickListener {
            if (!LoginInfo.getInstance().isToLogin(context)){
                return@setOnClickListener
            }
            RouterManager.Mine.routerToTaskCenter()
        }
        pagView=PAGView(context)
        // The animation view is built in code at 44dp square and placed inside flLayout.
        pagView?.layoutParams = RelativeLayout.LayoutParams(DisplayUtils.dp2px(context,44),DisplayUtils.dp2px(context,44))
        flLayout?.addView(pagView)
        val pagFile = PAGFile.Load(context.assets, "sign.pag")
        pagView?.setComposition(pagFile)
        pagView?.setRepeatCount(0)
        flLayout?.setOnClickListener {
            // Takes a snapshot of the current task, so the join call uses the data loaded when the
            // tap happened.
            val taskEntity=taskEntity?:return@setOnClickListener
            showLoading()
            ShareImageHelper.getInstance().joinSignTask(taskEntity, Consumer {
                Handler(Looper.getMainLooper()).post {
                    hideLoading()
                    // Only a non-empty reply triggers a reload and a toast. A null or empty reply
                    // only dismisses the loading dialog.
                    if (!it.isNullOrEmpty()){
                        getSignData()
                        ToastUtil.showShortToast(context,it)
                    }
                }

            })
        }
        registerEvent()
    }

    @SuppressLint("CheckResult")
    private fun registerEvent() {
        // Events are observed on the main thread, so getSignData runs there as well.
        eventDisposable = RxBus.getInstance().toObservable(RxBusEvent::class.java).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe {
            when (it.code) {
                1333 -> {
                    getSignData()
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The `!= false` check catches both a null subscription and one disposed by an earlier
        // detach.
        if (eventDisposable?.isDisposed != false) {
            registerEvent()
        }
    }

    override fun onDetachedFromWindow() {
        // Disposing on detach stops event-driven reloads once the view leaves the window.
        eventDisposable?.dispose()
        super.onDetachedFromWindow()
    }

    fun hideLoading() {
        // Any exception thrown by dismiss is swallowed.
        try {
            mProgressDialog?.dismiss()
        } catch (_: Exception) {
        }
    }

    fun setData(item: ShopUIEntity?) {
        // For a logged-out user the card is collapsed and no data is loaded.
        if (!LoginInfo.getInstance().isLogin) {
            (llTicketBac?.layoutParams as? LayoutParams)?.let {
                it.height = 0
                it.topMargin = 0
                llTicketBac?.layoutParams = it
            }
            return
        }
        item?.let {
            // The background loads only for a non-empty URL. The margin string is read as dp and
            // doubled, so "8" gives dp2px(16), while a missing or non-numeric margin falls back to
            // 12, giving 24.
            if (!item.box?.backgroundImage.isNullOrEmpty()) {
                GlideImageUtil.loadFitWidthImageWithCallback(
                    context,
                    item.box?.backgroundImage,
                    DisplayUtils.dp2px(context, (item.box?.margin?.toIntOrNull() ?: 12) * 2),
                    ivCouponBac
                ) {

                }
            }
            // Data is fetched only when the item is non-null.
            getSignData()
        }
    }

    fun showLoading() {
        try {
            // Any dialog already showing is dismissed first. The dialog is created once and then
            // reused.
            mProgressDialog?.dismiss()
            if (null == mProgressDialog) {
                mProgressDialog = LoadingDialog(context).create()
            }
            mProgressDialog?.show()
        } catch (_: Exception) {
        }
    }


}
