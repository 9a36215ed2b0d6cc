/*
 * Runs the same paged, pull-to-refresh list as the ad-capable variant, but for plain item types T.
 * When getPlatType is set up decides: the default empty value wires the list in initView and
 * refreshes at once, while a non-empty value from a subclass defers wiring and refreshing to
 * getNewData. After that, refresh sets mPageIndex to 1 and loadData passes it to the subclass's
 * getData. The success handlers replace or append adapter data and advance mPageIndex, which
 * load-more then reads for the following request.
 */
package com.frame.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frame.common.R;
import com.frame.core.utils.AppComUtils;
import com.frame.core.utils.LocalStringUtils;
import com.frame.core.widget.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.mvp.MvpContract;
import app.ui.DefaultLoadMoreView;
import app.ui.WhiteLoadMoreView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 列表基类
 */

public abstract class BaseNewListFragment<T, A extends BaseQuickAdapter<T, BaseViewHolder>, P extends MvpContract.Presenter<?>> extends BaseAppFragment<P> {
    //列表布局
    public RecyclerView rvList;
    //下拉刷新
    public SmartRefreshLayout swipeLayout;
    /**
     * Page that the next request asks for. It is reset to 1 by refresh and advanced by the success
     * handlers.
     */
    private int mPageIndex = 1;
    //基类
    public A mAdapter;
    /**
     * Always sent as pageSize to getData; batch-size checks use AppComUtils values instead.
     */
    private final int mPageSize = 10;//分页每页数量

    /**
     * 必须写一个无参构造函数
     **/
    public BaseNewListFragment() {
    }

    /**
     * 点击空布局重新加载
     **/
    private void onClickEmpty(View view) {
        // Clears the inherited flag, then reloads from page 1.
        isPullFreshOrLoadMore = false;
        refresh();
    }

    public void doSucNew(List<T> data) {
        int size = 0;
        if (data != null) {
            size = data.size();
        }
        // A pageCount of 1 routes later pages into doSuc's append branch.
        doSuc(data, 1);
    }

    /**
     * 根据返回的数量进行加一页
     **/
    public void doSucNewIfCountTwo(List<T> data) {
        // Worked example: with mPageIndex 3 and four items, pageCount is 5. With fewer than two
        // items or null it is 3 (mPageIndex itself), which is zero only after setPageIndex(0).
        // Either nonzero value reaches the append branch.
        int pageCount = 1;
        if (data != null && data.size() >= 2) {
            pageCount = 1;
        } else {
            pageCount = 0;
        }
        if (pageCount != 0) {
            pageCount = mPageIndex + 2;
        } else {
            pageCount = mPageIndex;
        }
        doSuc(data, pageCount);
    }

    /**
     * 处理分页请求返回的数据
     **/
    public void doSuc(List<T> data, int pageCount) {
        // Results that arrive before initRecyclerView created the adapter are ignored.
        if (mAdapter == null) return;
        //关闭刷新动画
        swipeLayout.finishRefresh();

        // Pull-down is re-enabled only for subclasses using it; initRecyclerView disabled it
        // otherwise.
        if (useRefreshView()) {
            //打开刷新布局
            swipeLayout.setEnabled(true);
        }
        //关闭加载更多动画
        mAdapter.loadMoreComplete();
        // The index advances before the data is shown, so the next load-more asks for page 2. A null
        // data is treated as an empty page.
        if (mPageIndex == 1) {
            //如果是第一页
            mPageIndex++;
            mAdapter.setNewData(data);
            // A first page shorter than getPageSize2 that has items ends load-more. A null or
            // empty one shows the empty view, whose click reloads through onClickEmpty even when
            // useEmpty left it unattached.
            if (data == null || data.size() < AppComUtils.INSTANCE.getPageSize2()) {
                if (data != null && data.size() > 0) {
                    mAdapter.loadMoreEnd(false);
                } else {
                    View emptyView = getEmptyView();
                    if (useEmpty()) {
                        mAdapter.setEmptyView(emptyView);
                    }
                    emptyView.setOnClickListener(v -> onClickEmpty(v));
                }
            }
        } else {
            // pageCount 0 past the first page replaces the list with the same short-page handling,
            // and mPageIndex stays where it is.
            if (pageCount == 0) {
                //如果是最后一页
                mAdapter.setNewData(data);
                if (data.size() < AppComUtils.INSTANCE.getPageSize2()) {
                    if (data.size() > 0) {
                        mAdapter.loadMoreEnd(false);
                    } else {
                        View emptyView = getEmptyView();
                        if (useEmpty()) {
                            mAdapter.setEmptyView(emptyView);
                        }
                        emptyView.setOnClickListener(v -> onClickEmpty(v));
                    }
                }
            } else {
                // Only a batch strictly larger than getPageSize() is appended and advances the
                // page; otherwise load-more ends and the batch is not added.
                if (data != null && data.size() > AppComUtils.INSTANCE.getPageSize()) {
                    mPageIndex++;
                    mAdapter.addData(data);
                } else {
                    mAdapter.loadMoreEnd(false);
                }

            }
        }
    }

    /**
     * 不需要分页
     **/
    public void doSingleRequest(List<T> data) {
        // Shows one unpaged result and disables load-more, leaving mPageIndex untouched.
        mAdapter.setNewData(data);
        mAdapter.setEnableLoadMore(false);
    }

    /**
     * 本地生活推荐商品
     **/
    public void doLocalLifeSuc(List<T> data, int pageCount, boolean isLastPage) {
        // Has no empty-view handling. A small non-final batch advances mPageIndex without adding
        // its items, so the next load-more skips ahead a page.
        if (mAdapter == null) return;
        swipeLayout.finishRefresh();
        if (useRefreshView()) {
            swipeLayout.setEnabled(true);
        }
        //关闭加载更多动画
        mAdapter.loadMoreComplete();
        if (mPageIndex == 1) {
            //如果是第一页
            mPageIndex++;
            mAdapter.setNewData(data);
        } else {
            if (pageCount == 0) {
                //如果是最后一页
                mAdapter.setNewData(data);
            } else {
                if (data != null && data.size() > AppComUtils.INSTANCE.getPageSize()) {
                    mPageIndex++;
                    mAdapter.addData(data);
                } else {
                    //关闭加载更多
                    if (isLastPage) {
                        mAdapter.loadMoreEnd(false);
                    } else {
                        mPageIndex++;
                    }
                }
            }
        }
    }

    /**
     * 用于设置模块可能出现的数据为空布局
     **/
    public View getEmptyView() {
        // Builds a new empty view on every call.
        return new EmptyView(mContext);
    }

    /**
     * 按页码和每页数量请求数据
     **/
    public abstract void getData(int pageIndex, int pageSize);

    /**
     * 是否给Adapter设置空布局
     **/
    public Boolean useEmpty() {
        return true;
    }

    /**
     * Chooses the footer style installed by initRecyclerView.
     */
    public boolean useWhiteLoadView() {
        return false;
    }

    /**
     * Gates the automatic refresh on both setup paths.
     */
    public boolean needInitRefresh() {
        return true;
    }

    /**
     * 是否使用刷新布局
     *
     * @return true表示使用，false表示不使用
     */
    public Boolean useRefreshView() {
        return true;
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.mPageIndex = pageIndex;
    }

    public A getmAdapter() {
        return mAdapter;
    }

    /**
     * 加载数据，可主动调用
     */
    public void loadData() {
        // Before initRecyclerView runs, swipeLayout is null and no request is made.
        if (swipeLayout != null) {
            //主动让其不刷新，防止刷新与加载数据冲突
            swipeLayout.finishRefresh();
            getData(mPageIndex, mPageSize);
        }
    }

    /**
     * 初始化列表、下拉刷新和上拉加载更多，并按需请求数据
     **/
    public void initRecyclerView(RecyclerView rv, SmartRefreshLayout swi) {
        // Throws when the layout lacks either view id.
        if (rv == null || swi == null) {
            throw new RuntimeException("SwipeRefreshLayout为空或者RecyclerView为空或者空间id不符合");
        }
        rvList = rv;
        swipeLayout = swi;
        if (!useRefreshView()) {
            swipeLayout.setEnabled(false);
        }
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        rvList.setLayoutManager(getRecyclerviewLayoutManager());//设置布局管理器
        mAdapter = getAdapter();//取子类绘制的Adapter添加
        rvList.setAdapter(mAdapter);//添加Adapter
        // Load-more requests the page that the last success handler left in mPageIndex.
        mAdapter.setOnLoadMoreListener(() -> loadData(), rvList);//初始化状态下该方法就行了
        // Applied once while the adapter is still empty.
        mAdapter.disableLoadMoreIfNotFullPage();//设置为如果条数不够充满每页的时候，取消上拉加载更多
        mAdapter.setLoadMoreView(useWhiteLoadView() ? new WhiteLoadMoreView() : new DefaultLoadMoreView());//设置加载更多样式

        // Handlers forward the typed mAdapter. The long-click handler returns false, so the event
        // is not consumed.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            itemClick(mAdapter, view, position);
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            itemChildClick(mAdapter, view, position);
        });
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {

            return false;
        });
        // This refreshes only on the initView path (empty plat type). The getNewData path, where
        // the plat type is non-empty, refreshes after this returns, so a single setup never
        // refreshes twice.
        if (needInitRefresh() && (LocalStringUtils.isEmpty(getPlatType())) && needInitRefresh())
            refresh();
    }

    public RecyclerView.LayoutManager getRecyclerviewLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setSmoothScrollbarEnabled(false);//关闭recyclerview 自己滑动效果
        return layoutManager;
    }

    /**
     * 子布局之间循环利用的相关绘制，最好每个模块的循环item另写一个xml，根据不同的item显示不同的xml布局
     */
    public abstract A getAdapter();

    /**
     * Item 点击事件
     */
    public void itemClick(A adapter, View view, int position) {
        //自身点击事件处理
    }

    /**
     * ItemChild 点击事件
     */
    public void itemChildClick(A adapter, View view, int position) {
    }

    @Override
    @CallSuper
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // With the default empty plat type, the list is wired as soon as the view exists.
        if (LocalStringUtils.isEmpty(getPlatType())) {
            initRecyclerView(view.findViewById(R.id.rvList), view.findViewById(R.id.swipeLayout));
        }
    }

    @Override
    public void getNewData() {
        super.getNewData();

        // Subclasses returning a non-empty plat type get the list wired here instead, and each
        // call rebuilds the adapter.
        if (!LocalStringUtils.isEmpty(getPlatType())) {
            if (mView != null) {
                initRecyclerView(mView.findViewById(R.id.rvList), mView.findViewById(R.id.swipeLayout));
            }
            if (needInitRefresh()) {
                refresh();
            }

        }
    }

    /**
     * 刷新数据
     **/
    public void refresh() {
        // Without a presenter, neither the page reset nor the request happens.
        if (mPresenter == null) return;
        mPageIndex = 1;
        loadData();
    }

    /**
     * 滚动到recyclerview的第一个子元素项
     **/
    public void scrollToTop() {
        rvList.smoothScrollToPosition(0);
    }

    @NonNull
    @Override
    public String getPlatType() {
        // Empty by default, which selects initView-time setup. Subclasses override this to defer
        // setup to getNewData.
        return "";
    }

}
