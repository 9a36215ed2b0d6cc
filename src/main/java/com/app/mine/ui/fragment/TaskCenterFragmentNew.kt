package com.app.mine.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mine.exchange.ExchangeCoinDialog
import app.mine.exchange.ReceiveCoinDialog
import app.mine.reward.presenter.TaskPresenter
import app.task.contract.CoinTaskContract
import app.task.router.TaskRouter
import com.app.mine.R
import com.app.mine.entity.ExchargeConfigEntity
import com.app.mine.ui.adapter.TaskListCatFoodAdapter
import com.frame.common.ui.WebViewSubDialogFragment
import com.frame.common.ui.adapter.MallSignDayAdapter
import com.frame.common.entity.TaskEntity
import com.frame.common.entity.TaskGoldChipEntity
import com.frame.common.entity.TaskPopEntity
import com.frame.common.utils.ad.AdUtils
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.TeamCopItemEntity
import com.frame.core.event.RxBusEvent
import com.frame.core.router.RouterManager
import com.frame.core.utils.DateUtils
import com.frame.core.utils.LocalStringUtils
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import java.lang.ref.WeakReference

/**
 * The task center: the task hall's slogan, coin chips and coins held, the sign-in (days signed, the seven days, the
 * sign action, the reminder switch), the cat (a tap feeds it) and the bubble tasks beside it, the chip countdown, the
 * cat-food entries, the chip exchange, the reward video, the task icons and the task groups with their tasks.
 */
class TaskCenterFragmentNew : BaseFragment<TaskPresenter>(), CoinTaskContract.TaskView {

    companion object {
        @JvmStatic
        fun newInstanceForMainIndex(tabName: String?, tabName2: String?): TaskCenterFragmentNew =
            TaskCenterFragmentNew().apply {
                arguments = Bundle().apply {
                    putString("tabName", tabName)
                    putString("tabName2", tabName2)
                }
            }
    }

    /** Coin chips for one coin, from the chip config. */
    var chipRate: String = "1"

    /** The video's reward: chips in the ad config's range, sent with the watched video and shown after it. */
    var popReward: String? = null

    /** The reward video's ad position (codeBitId), from the task ad config the presenter loads. */
    private var adConfig: TaskGoldChipEntity? = null

    private var taskAdapter: TaskListCatFoodAdapter? = null

    /** A task-list load runs until its rows come (updateDailyTaskView); one asked meanwhile runs after it, not beside it. */
    private var loading = false
    private var loadAgain = false

    /** The seven days of the sign task. */
    private val signAdapter = MallSignDayAdapter()

    /** Days signed in a row, as the presenter last loaded them. */
    private var signDay = 0

    /** Milliseconds until the next coin chip piece; it counts down each second while the page shows. */
    private var pieceLeft = 0L

    private val pieceTick = object : Runnable {
        override fun run() {
            view?.findViewById<TextView>(R.id.tv_piece)?.text =
                if (pieceLeft > 0) DateUtils.countDownTime(pieceLeft) + "后可领碎片" else "领碎片"
            view?.removeCallbacks(this)
            if (pieceLeft > 0) {
                pieceLeft -= 1000
                view?.postDelayed(this, 1000L)
            }
        }
    }

    override fun getFragmentLayoutId(): Int = R.layout.mine_fragment_task_center

    override fun createPresenter(): TaskPresenter = TaskPresenter()

    override fun initView(view: View, savedInstanceState: Bundle?) {
        val rvList = view.findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = LinearLayoutManager(mContext)
        taskAdapter = TaskListCatFoodAdapter(rvList)
        rvList.adapter = taskAdapter
        // The row's tv_status (the adapter's child click): 2 claims the task, 3 goes to do it.
        taskAdapter?.setOnItemChildClickListener { _, _, position ->
            taskAdapter?.getItem(position)?.let { tapTask(it) }
        }
        // The cat picture: a tap feeds the cat (the cat type, so no water animation view).
        view.findViewById<View>(R.id.iv_cat).setOnClickListener { mPresenter?.feedCat(false, null) }
        view.findViewById<View>(R.id.tv_cat_food).setOnClickListener(TaskCenterFragmentNewCatFoodClickListener(this))
        view.findViewById<View>(R.id.tv_feed).setOnClickListener(TaskCenterFragmentNewFeedClickListener(this))
        view.findViewById<View>(R.id.tv_exchange).setOnClickListener(TaskCenterFragmentNewExchangeGoldClickListener(this))
        view.findViewById<View>(R.id.tv_video).setOnClickListener { showVideoAd() }
        // The coin-to-cash exchange, by the exchange rule the presenter loads with the user info.
        view.findViewById<View>(R.id.tv_exchange_cash).setOnClickListener {
            val config = mPresenter?.exchargeConfigEntity ?: return@setOnClickListener
            ExchangeCoinDialog(mContext).setData(config, BaseInfo.getInstance().userInfo)
                .setOnSelectCashListener { mPresenter?.exchargeCoin(it) }.show()
        }
        val rvSign = view.findViewById<RecyclerView>(R.id.rv_sign)
        rvSign.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvSign.adapter = signAdapter
        // The sign action claims the sign task; its dialog shows the day's reward.
        view.findViewById<View>(R.id.tv_sign).setOnClickListener {
            mPresenter?.signTask?.let { mPresenter?.completeTask(it, it.taskParentType, true) }
        }
        // The reminder switch asks the server; a refusal turns it back.
        view.findViewById<CompoundButton>(R.id.sw_sign_notify).setOnClickListener {
            mPresenter?.signIn(if ((it as CompoundButton).isChecked) 1 else 0)
        }
        view.findViewById<View>(R.id.tv_piece).setOnClickListener {
            if (pieceLeft > 0) showToast("碎片还在生成中") else mPresenter?.takeTaskPiece()
        }
        loadTasks()
        mPresenter?.updateTaskGoldChip()
        mPresenter?.loadTaskBasicConfig()
        mPresenter?.loadTaskIconList()
        mPresenter?.loadPopList()
        mPresenter?.loadPieceDownTime(null)
    }

    /** The task list loads again when the page comes back to the front, from doing a task. */
    override fun onFragmentResume() {
        loadTasks()
    }

    /** A login or a bound phone (event 101, LoginPresenter.saveLogin) changes the user's tasks: the list loads again. */
    override fun registerEvent() {
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe { if (it.code == 101) loadTasks() }
    }

    private fun loadTasks() {
        loadAgain = loading
        if (loading) return
        loading = true
        mPresenter?.loadData()
    }

    private fun tapTask(task: TaskEntity) {
        when (task.userStatus?.toIntOrNull() ?: 3) {
            2 -> mPresenter?.completeTask(task, task.taskParentType, false)
            3 -> if (task.taskCode == TaskPresenter.INVITE_FRIEND_TASK) RouterManager.Mine.routerToShareFriends()
                 else TaskRouter.getInstance().routeTask(mContext, task)
        }
    }

    private fun showVideoAd() {
        val activity = activity ?: return
        popReward = adConfig?.chipsRewardNum?.toString()
        AdUtils.newInstance(WeakReference(activity), adConfig?.useId, adConfig?.newUseId)
            .adRewardDialog(adConfig?.codeBitId, adConfig?.advertisingType, false, popReward, adConfig?.newCodeBitId)
            .setAdRewardCallback(TaskCenterFragmentNewShowVideoAdCallback(this@TaskCenterFragmentNew))
    }

    private fun showChips() {
        val user = BaseInfo.getInstance().userInfo
        view?.findViewById<TextView>(R.id.tv_chip)?.text = "喵币碎片：" + (user?.goldChip ?: "0") +
                "    喵币：" + LocalStringUtils.moneyFenToyuanWOP((user?.goldAccount ?: 0L).toString()) + "    猫粮：" + (user?.foodNum ?: "0")
    }

    /** The sign task the presenter keeps out of the list: its seven days, today's state and the sign action. */
    private fun showSign() {
        val task = mPresenter?.signTask ?: return
        val root = view ?: return
        val signed = task.userStatus == "1"
        root.findViewById<View>(R.id.ll_sign).visibility = View.VISIBLE
        signAdapter.setSignInfo(Math.min(signDay, 6), !signed)
        signAdapter.setNewData(task.list)
        root.findViewById<TextView>(R.id.tv_sign).apply {
            text = if (signed) "今日已签到" else "签到领" + task.reward + "喵币"
            isEnabled = !signed
        }
    }

    override fun updateView() {
        showChips()
    }

    override fun showCoinDialog(reward: String?) {
        ReceiveCoinDialog(mContext).setContent(reward ?: "").show()
    }

    /** The coins the daily (rcrw) and newbie (xsrw) groups still pay, on their group headers. */
    override fun getUserReward(taskGoldChipEntity: TaskGoldChipEntity?) {
        val reward = taskGoldChipEntity ?: return
        taskAdapter?.data?.forEachIndexed { index, row ->
            if (row.bgRes != 0 && row.taskCode == null) {
                row.setGoldNum(LocalStringUtils.moneyFenToyuanWOP(if ("2" == row.taskParentType) reward.xsrw else reward.rcrw))
                taskAdapter?.notifyItemChanged(index)
            }
        }
    }

    override fun onSiginNotifyStatus(showSiginNotify: Int) {
        view?.findViewById<CompoundButton>(R.id.sw_sign_notify)?.isChecked = showSiginNotify == 1
    }

    override fun updateDailyTaskView(dailyTaskList: MutableList<TaskEntity>?) {
        taskAdapter?.setNewData(dailyTaskList)
        showSign()
        loading = false
        if (loadAgain) loadTasks()
    }

    override fun updateNoviceTaskView() {
    }

    override fun updateTaskBasicConfig(taskGoldBasicConfig: TaskGoldChipEntity?) {
        view?.findViewById<TextView>(R.id.tv_task_desc)?.apply {
            text = taskGoldBasicConfig?.taskDesc
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun doUserInfo() {
        showChips()
    }

    override fun updateTaskGoldChip(goldChipEntity: TaskGoldChipEntity?) {
        chipRate = goldChipEntity?.change ?: "1"
    }

    /** 0: the sign task was claimed, with the reward of the day signed; 1: a bubble's chips were taken. */
    override fun showSignDialog(day: Int, reward: TaskEntity?) {
        if (day == 0) {
            val today = reward?.list?.getOrNull(Math.min(signDay, 6))
            today?.userSignStatus = 1
            ReceiveCoinDialog(mContext).setContent("签到成功,喵币+" + LocalStringUtils.moneyFenToyuanWOP((today?.reward ?: 0).toString())).show()
            showSign()
            mPresenter?.loadSignDay()
        } else {
            ReceiveCoinDialog(mContext).setContent("领取成功,喵币碎片+" + (reward?.reward ?: "0")).show()
        }
    }

    override fun showSignDay(day: Int) {
        signDay = day
        view?.findViewById<TextView>(R.id.tv_sign_day)?.text = "已连续签到${day}天"
        showSign()
    }

    override fun onDetDataList(list: MutableList<TeamCopItemEntity>?) {
    }

    override fun updateTastItem(taskEntity: TaskEntity?, code: String?) {
        loadTasks() // the task's times and state as the server now holds them
    }

    /** The wait for the next chip piece; code is the chips held after a piece was just taken. */
    override fun updataTaskPieceTime(waitMillis: Long, code: String?) {
        pieceLeft = waitMillis
        pieceTick.run()
        if (code != null) {
            showToast("领取成功,喵币碎片：$code")
        }
    }

    /** Comes after each reload of the user: the chips and coins held. */
    override fun updateExchargeConfig(entity: ExchargeConfigEntity?) {
        showChips()
    }

    override fun showAdConfig(adEntities: ArrayList<TaskGoldChipEntity>?) {
        adConfig = adEntities?.firstOrNull()
    }

    /** The bubble tasks beside the cat: a tap takes a bubble's chips; a pendant (999) opens its page. */
    override fun showPopTaskList(entities: MutableList<TaskPopEntity>?) {
        val pops = view?.findViewById<LinearLayout>(R.id.ll_pops) ?: return
        pops.removeAllViews()
        entities?.forEach { pop ->
            pops.addView(TextView(mContext).apply {
                text = if (pop.taskType == 999) pop.title ?: "活动" else "${pop.title ?: ""} +${pop.reward ?: "0"}碎片"
                setBackgroundResource(R.drawable.shape_ff6f1b_4_)
                setTextColor(-1)
                setPadding(16, 10, 16, 10)
                setOnClickListener {
                    if (pop.taskType == 999) {
                        WebViewSubDialogFragment.create(null, pop.androidHurl, null, null, childFragmentManager,
                            pop.androidWide?.toDoubleOrNull() ?: 800.0, pop.androidHigh?.toDoubleOrNull() ?: 1200.0)
                    } else {
                        mPresenter?.takeGold(pop.id, TaskEntity().apply { taskName = pop.title; reward = pop.reward })
                    }
                }
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                .apply { setMargins(8, 4, 8, 4) })
        }
        pops.visibility = if (pops.childCount > 0) View.VISIBLE else View.GONE
    }

    /** The task hall's icons, by name; a tap does what a tap on that task in the list does. */
    override fun taskIconList(subTaskVoList: ArrayList<TaskEntity.SubTaskEntity>?) {
        val icons = view?.findViewById<LinearLayout>(R.id.ll_icons) ?: return
        icons.removeAllViews()
        subTaskVoList?.forEach { icon ->
            icons.addView(TextView(mContext).apply {
                text = icon.taskName
                setBackgroundResource(R.drawable.shape_ff6f1b_4_)
                setTextColor(-1)
                setPadding(16, 10, 16, 10)
                // as that task's row in the list does; a task the list does not hold is routed by its code
                setOnClickListener {
                    tapTask(taskAdapter?.data?.firstOrNull { it.taskCode == icon.taskCode }
                        ?: TaskEntity().apply { taskCode = icon.taskCode; taskName = icon.taskName })
                }
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                .apply { setMargins(8, 4, 8, 4) })
        }
        icons.visibility = if (icons.childCount > 0) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        taskAdapter?.destroy()
        view?.removeCallbacks(pieceTick)
        super.onDestroyView()
    }
}
