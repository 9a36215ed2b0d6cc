/*
 * Presenter for a ranking screen that fires two separate requests on each loadRank: one for the
 * ranking's open or finished state, and one for the ranked entries. Entries from successful
 * responses are appended to rankList, which the view reads through getRankList after
 * onRankUpdated. Non-ok responses pass silently, while thrown errors show a toast. The callbacks
 * use the view without a null check, so a view must stay attached while requests are in flight.
 */
package app.mine.reward;

import android.text.TextUtils;

import com.app.mine.MineApp;
import com.app.mine.entity.TaskRankEntity;
import com.app.mine.entity.TaskRankOpenEntity;
import com.frame.common.entity.TaskEntity;
import com.frame.core.entity.RequestListParm;
import com.frame.core.http.bean.BaseResponse;

import app.task.contract.InviteContract;
import app.base.BasePresenter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class RankPresenterImpl extends BasePresenter implements InviteContract.RankPresenter {

    private InviteContract.RankView view;
    /**
     * Successful list responses append to this list and this class never clears it, so repeated
     * loadRank calls add to the entries already held.
     */
    private final List<TaskRankEntity> rankList = new ArrayList<>();

    public RankPresenterImpl() {

    }

    private void onRankOpenResult(BaseResponse response) throws Exception {
        if (response.isOk()) {
            view.onRankOpened((TaskRankOpenEntity) response.getData());
        }
    }

    private void onRankOpenError(Throwable error) throws Exception {
        view.showToast(error.getMessage());
    }

    private void onRankListResult(BaseResponse<List<TaskRankEntity>> response) throws Exception {
        if (response.isOk()) {
            rankList.addAll(response.getData());
            view.onRankUpdated();
        }
    }

    private void onRankListError(Throwable error) throws Exception {
        view.showToast(error.getMessage());
    }

    @Override
    public void loadRank(String taskCode) {
        Observable openService;
        // TextUtils.isEmpty treats null and empty alike. Example: null or "" calls
        // getInviteNewRankOpen with a blank list request, while "T1" calls getInviteFinished with
        // a TaskEntity whose id is T1.
        if (TextUtils.isEmpty(taskCode)) {
            openService = MineApp.getInstance().getService().getInviteNewRankOpen(new RequestListParm());
        } else {
            TaskEntity entity = new TaskEntity();
            entity.setId(taskCode);
            openService = MineApp.getInstance().getService().getInviteFinished(entity);
        }
        startTask(openService, this::onRankOpenResult, this::onRankOpenError);

        TaskEntity entity = new TaskEntity();
        if (!TextUtils.isEmpty(taskCode)) {
            entity.setId(taskCode);
        }
        startTask(MineApp.getInstance().getService().getInviteNewTaskRank(entity), this::onRankListResult, this::onRankListError);
    }

    @Override
    public List<TaskRankEntity> getRankList() {
        return rankList;
    }

    @Override
    public void attachView(InviteContract.RankView view) {
        this.view = view;
    }
}
