/*
 * MVP contract for a reward detail list. The presenter loads, reloads and refreshes by offset, and
 * the view receives detail items plus flags that enable or finish refresh and load-more.
 * RewardHandler declares no members.
 */
package app.task.contract;

import app.mvp.MvpContract;

import com.app.mine.entity.RewardDetailEntity;
import com.app.mine.entity.RewardDetailItemEntity;

import java.util.List;

public interface RewardContract extends MvpContract  {

    interface RewardView extends View2 {

        void onRewardDetails(List<RewardDetailItemEntity> list);

        void updateRefreshState(boolean enable, boolean finish);

        void updateLoadState(boolean enable, boolean finish);

    }

    interface RewardPresenter extends Presenter<RewardView> {

        List<RewardDetailEntity> getRewardDetails();

        void reload();
        
        void loadDetail(int offset, String value);
        
        void refresh(int offset);
    }

    interface RewardHandler  {


    }
}
