package com.app.mine.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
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
import com.frame.common.entity.TaskEntity
import com.frame.common.entity.TaskGoldChipEntity
import com.frame.common.entity.TaskPopEntity
import com.frame.common.utils.ad.AdUtils
import com.frame.core.base.BaseFragment
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.TeamCopItemEntity
import java.lang.ref.WeakReference

/**
 * The task center: coin chips held, the cat (a tap feeds it), the daily tasks, the cat-food entries,
 * the chip exchange and the reward video.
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

    /** The reward of the last pop task, shown after its video. */
    var popReward: String? = null

    /** The reward video's ad position (codeBitId), from the task ad config the presenter loads. */
    private var adConfig: TaskGoldChipEntity? = null

    private var taskAdapter: TaskListCatFoodAdapter? = null

    override fun getFragmentLayoutId(): Int = R.layout.mine_fragment_task_center

    override fun createPresenter(): TaskPresenter = TaskPresenter()

    override fun initView(view: View, savedInstanceState: Bundle?) {
        val rvList = view.findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = LinearLayoutManager(mContext)
        taskAdapter = TaskListCatFoodAdapter(rvList)
        rvList.adapter = taskAdapter
        // The row's tv_status (the adapter's child click): 2 claims the task, 3 goes to do it.
        taskAdapter?.setOnItemChildClickListener { _, _, position ->
            val task = taskAdapter?.getItem(position) ?: return@setOnItemChildClickListener
            when (task.userStatus?.toIntOrNull() ?: 3) {
                2 -> mPresenter?.completeTask(task, task.taskParentType, false)
                3 -> TaskRouter.getInstance().routeTask(mContext, task)
            }
        }
        // The cat picture: a tap feeds the cat (the cat type, so no water animation view).
        view.findViewById<View>(R.id.iv_cat).setOnClickListener { mPresenter?.feedCat(false, null) }
        view.findViewById<View>(R.id.tv_cat_food).setOnClickListener(TaskCenterFragmentNewInitView20(this))
        view.findViewById<View>(R.id.tv_feed).setOnClickListener(TaskCenterFragmentNewInitView21(this))
        view.findViewById<View>(R.id.tv_exchange).setOnClickListener(TaskCenterFragmentNewInitView25(this))
        view.findViewById<View>(R.id.tv_video).setOnClickListener { showVideoAd() }
        // The coin-to-cash exchange, by the exchange rule the presenter loads with the user info.
        view.findViewById<View>(R.id.tv_exchange_cash).setOnClickListener {
            val config = mPresenter?.exchargeConfigEntity ?: return@setOnClickListener
            ExchangeCoinDialog(mContext).setData(config, BaseInfo.getInstance().userInfo)
                .setOnSelectCashListener { mPresenter?.exchargeCoin(it) }.show()
        }
        mPresenter?.loadData()
        mPresenter?.updateTaskGoldChip()
    }

    /** The task list loads again when the page comes back to the front, from doing a task. */
    override fun onFragmentResume() {
        mPresenter?.loadData()
    }

    private fun showVideoAd() {
        val activity = activity as? FragmentActivity ?: return
        AdUtils.newInstance(WeakReference(activity)).apply {
            setAdRewardCallback(TaskCenterFragmentNewShowVideoAdCallback(this@TaskCenterFragmentNew))
            adReward(adConfig?.codeBitId, BaseInfo.getInstance().userInfo?.userId)
        }
    }

    private fun showChips() {
        view?.findViewById<TextView>(R.id.tv_chip)?.text = "喵币碎片：" + (BaseInfo.getInstance().userInfo?.goldChip ?: "0")
    }

    override fun updateView() {
        showChips()
    }

    override fun showCoinDialog(reward: String?) {
        ReceiveCoinDialog(mContext).setContent(reward ?: "").show()
    }

    override fun getUserReward(taskGoldChipEntity: TaskGoldChipEntity?) {
    }

    override fun onSiginNotifyStatus(showSiginNotify: Int) {
    }

    override fun updateDailyTaskView(dailyTaskList: MutableList<TaskEntity>?) {
        taskAdapter?.setNewData(dailyTaskList)
    }

    override fun updateNoviceTaskView() {
    }

    override fun updateTaskBasicConfig(taskGoldBasicConfig: TaskGoldChipEntity?) {
    }

    override fun doUserInfo() {
        showChips()
    }

    override fun updateTaskGoldChip(goldChipEntity: TaskGoldChipEntity?) {
        chipRate = goldChipEntity?.change ?: "1"
    }

    override fun showSignDialog(day: Int, reward: TaskEntity?) {
    }

    override fun showSignDay(day: Int) {
    }

    override fun onDetDataList(list: MutableList<TeamCopItemEntity>?) {
    }

    override fun updateTastItem(taskEntity: TaskEntity?, code: String?) {
        taskEntity?.let { taskAdapter?.notifyItemTask(it) }
    }

    override fun updataTaskPieceTime(getTsak_piece_time: Long, code: String?) {
    }

    override fun updateExchargeConfig(entity: ExchargeConfigEntity?) {
    }

    override fun showAdConfig(adEntities: ArrayList<TaskGoldChipEntity>?) {
        adConfig = adEntities?.firstOrNull()
    }

    override fun showPopTaskList(entities: MutableList<TaskPopEntity>?) {
    }

    override fun taskIconList(subTaskVoList: ArrayList<TaskEntity.SubTaskEntity>?) {
    }

    override fun onDestroyView() {
        taskAdapter?.destroy()
        super.onDestroyView()
    }
}
