package app.mall.task.presenter;

import com.app.mall.MallApp;
import com.frame.common.entity.TaskParm;

import java.util.ArrayList;

import app.base.BasePresenter;
import app.mall.task.contract.TaskBrowGoodsContract;
import app.task.router.TaskRouter;

/**
 * Loads the goods of a browse-goods task page by page, in the list style the server gives, and
 * counts the task once its viewing time is up.
 */
public class TaskBrowGoodsPresenter extends BasePresenter implements TaskBrowGoodsContract.Presenter {
    private TaskBrowGoodsContract.View view;
    private String taskId;

    @Override
    public void attachView(TaskBrowGoodsContract.View view) {
        this.view = view;
    }

    @Override
    public void getGoodsList(String taskId, int pageIndex) {
        this.taskId = taskId;
        TaskParm param = new TaskParm();
        param.setTaskId(taskId);
        param.setPageIndex(pageIndex);
        startTask(MallApp.getInstance().getService().selectTaskGoodsList(param), response -> {
            if (view == null) {
                return;
            }
            if (response.isOk() && response.getData() != null) {
                view.doDataStyle(response.getData().getListStyle());
                view.showDatas(response.getData().getGoodsList(), response.getData().getPlatformCode());
            } else {
                view.showDatas(new ArrayList<>(), "");
                view.showToast(response.getMessage());
            }
        }, throwable -> {
            if (view != null) {
                view.showDatas(new ArrayList<>(), "");
                view.showToast(throwable.getMessage());
            }
        });
    }

    @Override
    public void updateShareTimes() {
        // The browse task's codes, as the task centre routed it here (TaskRouter), like the share tasks report theirs.
        TaskParm param = new TaskParm(TaskRouter.getInstance().getTaskCode2(), TaskRouter.getInstance().getTaskDetailCode());
        param.setTaskId(taskId);
        startTask(MallApp.getInstance().getService().updateTaskTimes(param), response -> {
            if (view != null && !response.isOk()) {
                view.showToast(response.getMessage());
            }
        }, throwable -> {
            if (view != null) {
                view.showToast(throwable.getMessage());
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        view = null;
    }
}
