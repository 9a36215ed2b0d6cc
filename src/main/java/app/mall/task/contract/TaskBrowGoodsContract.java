package app.mall.task.contract;

import com.frame.common.entity.AllGoodsEntity;

import java.util.List;

import app.mvp.MvpContract;

/**
 * The browse-goods task page: a goods list to browse, whose viewing time counts for the task.
 */
public interface TaskBrowGoodsContract extends MvpContract {

    interface View extends View2 {
        void doDataStyle(int style);

        void showDatas(List<AllGoodsEntity> datas, String platformCode);
    }

    interface Presenter extends MvpContract.Presenter<View> {
        void getGoodsList(String taskId, int pageIndex);

        void updateShareTimes();
    }
}
