/*
 * Process-wide singleton that records the task being started and sends the user to the screen that
 * matches its task code. routeTask first stores the code and, from the first sub-task, its code,
 * times and xzDesc. It then tests the code against fixed literals to pick a route, and the browse
 * route reads the stored values back. The public fields keep the last values for other code to
 * read.
 */
package app.task.router;

import android.content.Context;

import com.frame.common.entity.TaskEntity;
import com.frame.core.router.RouterManager;
import com.frame.core.utils.ToastUtil;

public class TaskRouter {
    public static TaskRouter instance;
    public String taskCode;
    public String taskDetailCode;
    public String browTaskId;
    public int taskTimes;

    private TaskRouter(){};

    public static TaskRouter getInstance(){
        // The instance is created lazily on the first call; the lock guards only the construction.
        if(instance == null){
            synchronized (TaskRouter.class){
                instance = new TaskRouter();
            }
        }
        return instance;
    }

    public void routeTask(Context context, TaskEntity taskEntity) {

        setTaskCode(taskEntity.getTaskCode());
        // With a null or empty sub-task list, these fields keep the values from the previous task.
        if(taskEntity.getList()!=null && taskEntity.getList().size() > 0) {
            setTaskDetailCode(taskEntity.getList().get(0).getTaskCode());
            setTaskTimes(taskEntity.getList().get(0).getTimes());
            setBrowTaskId(String.valueOf(taskEntity.getList().get(0).getXzDesc()));
        }
        // Each check compares against its own literals, so at most one route runs, and codes that
        // match none only update the fields. ssrw and scssrw share the search route, and fxrw and
        // scgwrw both open the main screen with 1.
        if("fxrw".equals(taskEntity.getTaskCode())){//分享任务
            RouterManager.Main.routerToMainAct(1);
        }
        if("llrw".equals(taskEntity.getTaskCode())){//浏览任务
            // Uses the browse id and times just stored, or the earlier task's values when this
            // task had no sub-tasks.
            RouterManager.Mall.routerToBrowGoodsList(getBrowTaskId(),getTaskTimes());
        }
        if("tsrw".equals(taskEntity.getTaskCode())){
            RouterManager.Main.routerToMessage();
        }
        if("ssrw".equals(taskEntity.getTaskCode()) || "scssrw".equals(taskEntity.getTaskCode())){
            RouterManager.Mall.routerSeachGoods();
        }
        if("yqrw".equals(taskEntity.getTaskCode())){
            RouterManager.Mine.routerToShareFriends();
        }
        if("scgwrw".equals(taskEntity.getTaskCode())){
            RouterManager.Main.routerToMainAct(1);
        }
        if("txwxrw".equals(taskEntity.getTaskCode())){
            RouterManager.Mine.routerWeChatSettingActivity();
        }
        if("bdsjrw".equals(taskEntity.getTaskCode())){
            RouterManager.Main.routerLoginActivity("2");
        }
        if("allrw".equals(taskEntity.getTaskCode())){
            ToastUtil.showShortToast(context, "请先完成任务");
        }
        if("syxsrw".equals(taskEntity.getTaskCode())){
            ToastUtil.showShortToast(context, "请先完成任务");
        }

    }


    public String getBrowTaskId(){
        return browTaskId;
    }

    public void setBrowTaskId(String id){
        this.browTaskId=id;
    }

    public String getTaskCode2() {
        return taskCode;
    }

    public String getTaskDetailCode() {
        return taskDetailCode;
    }

    public int getTaskTimes(){
        return  taskTimes;
    }

    public void setTaskCode(String setTaskCode) {
        this.taskCode = setTaskCode;
    }

    public void setTaskDetailCode(String setTaskDetailCode) {
        this.taskDetailCode = setTaskDetailCode;
    }

    public void setTaskTimes(int times){
        taskTimes=times;
    }
}
