/*
 * Loads a paged record list and a row of summary tiles for one of two record kinds, chosen by
 * recordType: 1 means invite records and any other value means reward records. loadDetail sets the
 * kind and id, requests the summary, then calls refresh(1) to load page one. refresh changes the
 * list filter and restarts paging, while reload fetches the next page. List rows become
 * RewardDetailEntity items in rewardList, which getRewardDetails hands out directly, and summary
 * tiles go into itemList. attachView must be called before loading, since the callbacks talk to
 * the view.
 */
package app.mine.reward;

import android.content.res.Resources;
import android.text.TextUtils;

import com.app.mine.MineApp;
import com.app.mine.R;
import com.app.mine.entity.InviteNumEntity;
import com.app.mine.entity.InviteRecordEntity;
import com.app.mine.entity.InviteRecordResponse;
import com.app.mine.entity.InviteRewardResponse;
import com.app.mine.entity.RewardDetailEntity;
import com.app.mine.entity.RewardDetailItemEntity;
import com.app.mine.entity.RewardRecordEntity;
import com.frame.common.entity.TaskEntity;
import com.frame.core.http.bean.BaseResponse;
import com.frame.core.utils.CollectionUtils;
import com.frame.core.utils.StringFormatUtil;

import app.task.contract.RewardContract;
import app.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class RewardRecordPresenter extends BasePresenter implements RewardContract.RewardPresenter {
    private RewardContract.RewardView view;
    /**
     * 1 selects invite records and counts, and any other value selects reward records and sums.
     */
    private int recordType;

    private String recordId;
    /**
     * List filter sent as the request type, set by refresh.
     */
    private int listType;
    /**
     * Page to request next, starting at 1. Page 1 replaces rewardList, and later pages append to
     * it.
     */
    private int pageIndex = 1;

    /**
     * Rows per page used by the has-more check, matching the 10 that getData requests.
     */
    private final int pageSize = 10;
    /**
     * The same list object is returned by getRewardDetails, so changes made here show up in the
     * list the view holds.
     */
    private final List<RewardDetailEntity> rewardList = new ArrayList<>();
    private final List<RewardDetailItemEntity> itemList = new ArrayList<>();


    @Override
    public List<RewardDetailEntity> getRewardDetails() {
        return rewardList;
    }

    @Override
    public void reload() {
        // Advances pageIndex and requests that page.
        pageIndex += 1;
        // Any page above 1 reports back through updateRefreshState rather than updateLoadState.
        getData();
    }

    @Override
    public void loadDetail(int type, String lachId) {
        this.recordType = type;
        this.recordId = lachId;
        loadSummary();
        refresh(1);
    }

    /***********************************************
     ** function: 数据加载
     **********************************************/
    private void getData() {
        // Both branches send pageIndex, 10 rows, the id and listType. The kind decides the
        // endpoint and the result handler.
        if (recordType == 1) {
            InviteRecordEntity.Params params = new InviteRecordEntity.Params();
            params.setPageIndex(pageIndex);
            params.setPageSize(10);
            params.setId(recordId);
            params.setType(listType);
            // Passes the request to startTask with a success callback and an error callback from
            // this class.
            startTask(MineApp.getInstance()
                    .getService()
                    .getInviteRecord(params), response -> onInviteRecordLoaded(response), error -> onInviteRecordError(error));
        } else {
            RewardRecordEntity.Params params = new RewardRecordEntity.Params();
            params.setPageIndex(pageIndex);
            params.setPageSize(10);
            params.setType(listType);
            params.setId(recordId);
            startTask(MineApp.getInstance()
                    .getService()
                    .getRewardRecord(params), response -> onRewardRecordLoaded(response), error -> onRewardRecordError(error));
        }
    }

    /***********************************************
     ** function: 同一处理统计错误情况
     **********************************************/
    private void buildRewardItems() {
        // Adds placeholder tiles with "--" values, using the same ids, labels and order as
        // onSummaryLoaded. The view therefore gets the same tile layout when no summary is
        // available. Invite records get four tiles, reward records get three, and tile 1 starts
        // selected.
        Resources res = view.getContextResource();

        RewardDetailItemEntity firstItem = new RewardDetailItemEntity();
        firstItem.setItem(1);
        firstItem.setValue("--");
        firstItem.setLabel(res.getString(recordType == 1 ? R.string.number_of_invitations : R.string.invite_reward));
        firstItem.setSelected(true);
        itemList.add(firstItem);

        RewardDetailItemEntity secondItem = new RewardDetailItemEntity();
        secondItem.setItem(2);
        secondItem.setValue("--");
        secondItem.setLabel(res.getString(recordType == 1 ? R.string.number_of_orders : R.string.order_reward));
        itemList.add(secondItem);

        RewardDetailItemEntity thirdItem = new RewardDetailItemEntity();
        thirdItem.setItem(3);
        thirdItem.setValue("--");
        thirdItem.setLabel(res.getString(recordType == 1 ? R.string.number_of_recipients : R.string.recipient_reward));
        itemList.add(thirdItem);

        if (recordType == 1) {
            RewardDetailItemEntity fourItem = new RewardDetailItemEntity();
            fourItem.setItem(4);
            fourItem.setValue("--");
            fourItem.setLabel(res.getString(R.string.number_of_invalid));
            itemList.add(fourItem);
        }
    }

    /***********************************************
     ** function: 加载小计
     **********************************************/
    private void loadSummary() {
        TaskEntity taskEntity = new TaskEntity();
        // The id is set only when non-empty, so otherwise the summary request carries no id.
        if (!TextUtils.isEmpty(recordId)) {
            taskEntity.setId(recordId);
        }
        // recordType 1 asks for invite counts and other kinds ask for reward sums. Both responses
        // are read as InviteNumEntity in onSummaryLoaded.
        startTask(recordType == 1 ? MineApp.getInstance()
                .getService()
                .getInviteRecordNum(taskEntity) : MineApp.getInstance()
                .getService()
                .getRewardRecordSum(taskEntity), response -> onSummaryLoaded(response), error -> onSummaryError(error));
    }

    /***********************************************
     ** function:解析邀请好友记录
     **********************************************/
    private void onInviteRecordLoaded(BaseResponse response) throws Exception {
        // A response that is not ok adds nothing and makes no call to the view.
        if (response.isOk()) {
            InviteRecordResponse data = (InviteRecordResponse) response.getData();
            int total = data.getTotal();
            List<InviteRecordEntity> dataList = data.getList();
            List<RewardDetailEntity> buildedList = new ArrayList<>();
            if (!CollectionUtils.isEmpty(dataList)) {
                for (InviteRecordEntity entity : dataList) {
                    // Invite rows carry icon, name, time and kind but no reward amount.
                    RewardDetailEntity itemEntity = new RewardDetailEntity();
                    itemEntity.setUsrIcon(entity.getSourceUserIcon());
                    itemEntity.setUser(entity.getSourceUserName());
                    itemEntity.setTime(entity.getCreateTime());
                    itemEntity.setType(recordType);
                    buildedList.add(itemEntity);
                }
            }
            // Page 1 replaces the list and reports more when total exceeds the rows just received,
            // so total 35 with 10 rows means more.
            if (pageIndex == 1) {
                rewardList.clear();
                rewardList.addAll(buildedList);
                view.updateLoadState(true, total > buildedList.size());
            } else {
                rewardList.addAll(buildedList);
                // More is reported while total exceeds this page's rows plus (pageIndex - 1) * pageSize.
                // For example, page 2 with 10 rows and total 35 gives 35 > 20, so more.
                view.updateRefreshState(true, total > buildedList.size() + (pageIndex - 1) * pageSize);
            }
        }
    }

    /***********************************************
     ** function: 邀请记录错误信息
     **********************************************/
    private void onInviteRecordError(Throwable e) throws Exception {
        // Reports failure with no more data, through the call that matches the page being loaded.
        if (pageIndex == 1) {
            view.updateLoadState(false, false);
        } else {
            view.updateRefreshState(false, false);
        }
    }

    /***********************************************
     ** function:解析邀请好友赚金记录
     **********************************************/
    private void onRewardRecordLoaded(BaseResponse response) throws Exception {
        if (response.isOk()) {
            InviteRewardResponse data = (InviteRewardResponse) response.getData();
            int total = data.getTotal();
            List<RewardRecordEntity> dataList = data.getList();
            List<RewardDetailEntity> buildedList = new ArrayList<>();

            if (!CollectionUtils.isEmpty(dataList)) {
                for (RewardRecordEntity entity : dataList) {
                    RewardDetailEntity itemEntity = new RewardDetailEntity();
                    itemEntity.setUsrIcon(entity.getSourceUserIcon());
                    itemEntity.setUser(entity.getSourceUserName());
                    itemEntity.setTime(entity.getCreateTime());
                    // Rewards are scaled by 0.01 before formatFloat, so 250 becomes 2.5.
                    itemEntity.setReward(StringFormatUtil.formatFloat((float) (entity.getReward() * 0.01)));
                    itemEntity.setType(recordType);
                    buildedList.add(itemEntity);
                }

            }

            // Uses the same merge rule as the invite list. With total 25, page 3 with 5 rows gives
            // 25 > 5 + 20, which is false, so no more is reported.
            if (pageIndex == 1) {
                rewardList.clear();
                rewardList.addAll(buildedList);
                view.updateLoadState(true, total > buildedList.size());
            } else {
                rewardList.addAll(buildedList);
                view.updateRefreshState(true, total > buildedList.size() + (pageIndex - 1) * pageSize);
            }
        }
    }

    /***********************************************
     ** function: 赚金记录错误信息
     **********************************************/
    private void onRewardRecordError(Throwable e) throws Exception {
        // Reports failure with no more data, through the call that matches the page being loaded.
        if (pageIndex == 1) {
            view.updateLoadState(false, false);
        } else {
            view.updateRefreshState(false, false);
        }
    }

    /***********************************************
     ** function: 解析合计数据
     **********************************************/
    private void onSummaryLoaded(BaseResponse response) throws Exception {
        // Builds the tiles from the response when it is ok, and falls back to placeholders
        // otherwise. Either way the view then receives itemList.
        if (response.isOk()) {
            InviteNumEntity data = (InviteNumEntity) response.getData();
            Resources res = view.getContextResource();
            // The invite kind shows four counts: new registrations, new orders, new settlements
            // and invalid ones.
            if (recordType == 1) {
                RewardDetailItemEntity detailItemEntity = new RewardDetailItemEntity();
                detailItemEntity.setItem(1);
                detailItemEntity.setValue(data.getNewRegNum() + "");
                detailItemEntity.setLabel(res.getString(R.string.number_of_invitations));
                detailItemEntity.setSelected(true);
                itemList.add(detailItemEntity);

                RewardDetailItemEntity orderNumItem = new RewardDetailItemEntity();
                orderNumItem.setItem(2);
                orderNumItem.setValue(data.getNewOrderNum() + "");
                orderNumItem.setLabel(res.getString(R.string.number_of_orders));
                itemList.add(orderNumItem);

                RewardDetailItemEntity settleNumItem = new RewardDetailItemEntity();
                settleNumItem.setItem(3);
                settleNumItem.setValue(data.getNewSettleNum() + "");
                settleNumItem.setLabel(res.getString(R.string.number_of_recipients));
                itemList.add(settleNumItem);

                RewardDetailItemEntity invalidNumItem = new RewardDetailItemEntity();
                invalidNumItem.setItem(4);
                invalidNumItem.setValue(data.getInvalidNum() + "");
                invalidNumItem.setLabel(res.getString(R.string.number_of_invalid));
                itemList.add(invalidNumItem);
            } else {
                RewardDetailItemEntity inviteRewardItem = new RewardDetailItemEntity();
                inviteRewardItem.setItem(1);
                // Money sums are scaled by 0.01 before formatting, so 1234 becomes about 12.34.
                inviteRewardItem.setValue(StringFormatUtil.formatFloat((float) (data.getNewRegMoneySum() * 0.01)));
                inviteRewardItem.setLabel(res.getString(R.string.invite_reward));
                inviteRewardItem.setSelected(true);
                itemList.add(inviteRewardItem);

                RewardDetailItemEntity orderRewardItem = new RewardDetailItemEntity();
                orderRewardItem.setItem(2);
                orderRewardItem.setValue(StringFormatUtil.formatFloat((float) (data.getNewOrderMoneySum() * 0.01)));
                orderRewardItem.setLabel(res.getString(R.string.order_reward));
                itemList.add(orderRewardItem);

                RewardDetailItemEntity recipientRewardItem = new RewardDetailItemEntity();
                recipientRewardItem.setItem(3);
                recipientRewardItem.setValue(StringFormatUtil.formatFloat((float) (data.getNewSettleMoneySum() * 0.01)));
                recipientRewardItem.setLabel(res.getString(R.string.recipient_reward));
                itemList.add(recipientRewardItem);

            }
        } else {
            buildRewardItems();
        }
        view.onRewardDetails(itemList);
    }

    /**
     * A failed summary request shows the same placeholder tiles as a response that is not ok.
     */
    private void onSummaryError(Throwable e) throws Exception {
        buildRewardItems();
        view.onRewardDetails(itemList);
    }

    @Override
    public void attachView(RewardContract.RewardView view) {
        // Must run before loadDetail, refresh or reload, since every result handler calls this
        // view.
        this.view = view;
    }

    @Override
    public void refresh(int type) {
        this.listType = type;
        pageIndex = 1;
        getData();
    }
}
