/*
 * Shows reward details for one target: a category grid above a record list with pull-to-refresh
 * and load-more. initView reads the type and id arguments from newInstance, builds both adapters
 * and asks the presenter for details. The presenter answers through the RewardView callbacks:
 * onRewardDetails refills the grid, while the record adapter shares the presenter's list and only
 * redraws. rewardType holds the current category and is what every later refresh sends.
 */
package com.app.mine.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.mine.R;
import com.app.mine.R2;
import app.task.contract.RewardContract;
import com.app.mine.entity.RewardDetailItemEntity;
import app.mine.reward.RewardRecordPresenter;
import com.app.mine.ui.adapter.RewardDetailItemAdapter;
import com.app.mine.ui.adapter.RewardDetailListAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.core.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RewardDetailFragment extends BaseFragment<RewardRecordPresenter> implements RewardContract.RewardView{

    @BindView(R2.id.rv_item)
    public RecyclerView mRvItem;
    @BindView(R2.id.rv_list)
    public RecyclerView mRvList;

    @BindView(R2.id.swipeLayout)
    public SmartRefreshLayout mSwipeLayout;

    private RewardDetailItemAdapter itemAdapter;
    private final List<RewardDetailItemEntity> itemEntities = new ArrayList<>();
    private RewardDetailListAdapter listAdapter;
    private int rewardType;
    private String targetId;

    @Override
    public void onRewardDetails(List<RewardDetailItemEntity> rewardDetailItemEntities) {
        // Clearing and refilling keeps the same list object that itemAdapter holds; assigning a
        // new list would leave the grid showing stale entries.
        itemEntities.clear();
        itemEntities.addAll(rewardDetailItemEntities);
        // When the list is not empty, the first entry's item replaces
        // the type passed in the arguments.
        if (!itemEntities.isEmpty()) rewardType = itemEntities.get(0).getItem();
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.mine_fragment_reward_detail;
    }

    @Override
    public RewardRecordPresenter createPresenter() {
        return new RewardRecordPresenter();
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        // Needs the arguments from newInstance, since getArguments() is null otherwise; rewardType
        // is read before initView() because the grid's column count depends on it.
        rewardType = getArguments().getInt("type");
        targetId = getArguments().getString("id");
        initView();
        // The first load sends both the category and the target id; later refreshes send only the
        // category.
        mPresenter.loadDetail(rewardType, targetId);
    }

    @Override
    public void updateLoadState(boolean show_network_error, boolean dataStatus) {
        // Stops the pull-to-refresh animation, which updateRefreshState does not do.
        mSwipeLayout.finishRefresh();
        // Load-more stays enabled only when both flags are true; otherwise the list is marked as
        // having no more pages.
        if(show_network_error && dataStatus) {
            listAdapter.setEnableLoadMore(true);
        } else listAdapter.loadMoreEnd();
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateRefreshState(boolean show_network_error, boolean dataStatus) {
        if(show_network_error && dataStatus) {
            listAdapter.setEnableLoadMore(true);
        } else listAdapter.loadMoreEnd();
        listAdapter.notifyDataSetChanged();
    }

    private void initView() {
        itemAdapter = new RewardDetailItemAdapter(mContext, itemEntities);
        itemAdapter.setOnItemClickListener((adapter, view, position) -> onItemSelected(adapter, view, position));

        // The column count is fixed here from the argument type: 1 gives 4 columns, anything else
        // 3. Later changes to rewardType do not rebuild it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, rewardType == 1 ? 4 : 3);
        mRvItem.setLayoutManager(gridLayoutManager);
        mRvItem.setAdapter(itemAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRvList.setLayoutManager(linearLayoutManager);
        // The record adapter uses the presenter's list itself, so new records show once a callback
        // calls notifyDataSetChanged.
        listAdapter = new RewardDetailListAdapter(mContext, mPresenter.getRewardDetails());
        mRvList.setAdapter(listAdapter);

        mSwipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
                mPresenter.refresh(rewardType);
            }
        });

        listAdapter.setOnLoadMoreListener(() -> loadMore(), mRvList);
    }

    /**
     * Selects every category whose item equals the tapped one, then refreshes the records for it.
     * Example: with items 1, 2, 3, a tap at position 1 selects only item 2, sets rewardType to 2
     * and calls refresh(2).
     */
    private void onItemSelected(BaseQuickAdapter adapter, View view, int position) {
        RewardDetailItemEntity entity = itemEntities.get(position);
        for (RewardDetailItemEntity item : itemEntities) {
            item.setSelected(item.getItem() == entity.getItem());
        }
        itemAdapter.notifyDataSetChanged();
        rewardType = entity.getItem();
        mPresenter.refresh(rewardType);
    }

    private void loadMore() {
        mPresenter.reload();
    }

    /**
     * Puts the type and id into the arguments that initView reads.
     */
    public static RewardDetailFragment newInstance(int type, String lachinId) {
        Bundle bundle = new Bundle();
        RewardDetailFragment fragment = new RewardDetailFragment();
        bundle.putInt("type", type);
        bundle.putString("id", lachinId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
