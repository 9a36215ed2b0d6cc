/*
 * MVP contract for a coin task screen and a coin record screen, each given as a view interface
 * paired with a presenter typed on it. TaskPresenter covers loading, sign-in, task completion,
 * task detail and coin exchange, and its view receives the results as task lists, dialogs, configs
 * and times. CoinPresenter pages coin records, exchanges coins and refreshes user data for
 * CoinView.
 */
package app.task.contract;

import app.mvp.MvpContract;

import com.app.mine.entity.CoinRecordEntity;
import com.app.mine.entity.ExchargeConfigEntity;
import com.frame.common.entity.TaskEntity;
import com.frame.common.entity.TaskGoldChipEntity;
import com.frame.common.entity.TaskPopEntity;
import com.frame.core.entity.TeamCopItemEntity;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 任务领赏
 */
public interface CoinTaskContract extends MvpContract {

    /**
     * Callbacks for the task screen. updateNoviceTaskView takes no list, while the presenter
     * exposes getNoviceTaskList and getDailyTaskList.
     */
    interface TaskView extends View2 {

        void updateView();

        void showCoinDialog(String reward);

        void getUserReward(TaskGoldChipEntity taskGoldChipEntity);

        void onSiginNotifyStatus(int showSiginNotify);

        void updateDailyTaskView(List<TaskEntity> dailyTaskList);

        void updateNoviceTaskView();

        void updateTaskBasicConfig(TaskGoldChipEntity taskGoldBasicConfig);

        void doUserInfo();

        void updateTaskGoldChip(TaskGoldChipEntity goldChipEntity);

        void showSignDialog(int day,TaskEntity reward);
        void showSignDay(int day);
        void onDetDataList(List<TeamCopItemEntity> list);

        void updateTastItem(TaskEntity taskEntity,String code);

        /**
         * Receives a time as a long together with the task code it belongs to.
         */
        void updataTaskPieceTime(long getTsak_piece_time, String code);

        void updateExchargeConfig(ExchargeConfigEntity entity);

        void showAdConfig(ArrayList<TaskGoldChipEntity> adEntities);

        void showPopTaskList(List<TaskPopEntity> entities);

        void taskIconList(ArrayList<TaskEntity.SubTaskEntity> subTaskVoList);
    }

    /**
     * Presenter for the task screen. completeTask takes the task, a times string and a flag, and
     * getTaskDetail takes a task id and a detail string.
     */
    interface TaskPresenter extends Presenter<TaskView> {
        void completeTask(TaskEntity taskEntity,String times,boolean isTask);
        List<TaskEntity> getNoviceTaskList();
        List<TaskEntity> getDailyTaskList();
        void loadData();
        void signIn(int id);
        void getTaskDetail(String taskId,String taskDetail);
        void exchargeCoin(String rewardId);
        void getUserInfo();
        void getExchargeConfig();
    }

    /**
     * Callbacks for the coin record screen; updateTaskGoldChip may receive null.
     */
    interface CoinView extends View2{
        void  onDataSuccess(List<CoinRecordEntity> list);
        void  submitSucc();
        void  updateTaskGoldChip(@Nullable TaskGoldChipEntity data);
        void  doUserInfo();

    }

    interface CoinPresenter extends Presenter<CoinView> {
        void  getDatas(int id);
        void  exchargeCoin(String coinText);
        void  getList(int rows);
        void  updateTaskGoldChip();
        void  getUserInfo();
    }
}
