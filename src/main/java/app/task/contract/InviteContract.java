/*
 * MVP contract that pairs an invite record list and a ranking screen with their presenters.
 * RankPresenter holds the ranked entries, which the view reads through getRankList once
 * onRankUpdated fires. InviteHandler declares no members.
 */
package app.task.contract;

import app.mvp.MvpContract;

import com.app.mine.entity.TaskRankEntity;
import com.app.mine.entity.TaskRankOpenEntity;
import com.frame.common.entity.InviteLachineRecordEntity;

import java.util.List;

public interface InviteContract extends MvpContract {

    interface InviteView extends View2 {

        void onDataSuccess(List<InviteLachineRecordEntity> list);
    }

    interface InvitePresenter extends Presenter<InviteView> {

        void getDatas(int rows);

    }

    interface InviteHandler  {


    }

    interface RankView extends View2 {

        void onRankUpdated();

        void onRankOpened(TaskRankOpenEntity openEntity);
    }

    interface RankPresenter extends Presenter<RankView> {

        void loadRank(String taskId);

        List<TaskRankEntity> getRankList();
    }
}
