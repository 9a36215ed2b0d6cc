/*
 * Base list screen that pages data into a quick adapter held inside a pull-to-refresh layout.
 * initRecyclerView wires the layout, adapter and listeners once. refresh resets the page index to
 * 1, and loadData asks the subclass through getData to fetch. The subclass hands each result to
 * doSuc or one of its variants. These replace or append adapter rows, advance mPageIndex, end
 * load-more or show an empty view.
 */
package com.frame.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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

public abstract class BaseListFragment<T, P extends MvpContract.Presenter<?>> extends BaseAppFragment<P> {

    public SmartRefreshLayout swipeLayout;
    /**
     * Page to request next; starts at 1, is reset to 1 by refresh and is advanced after each
     * accepted page.
     */
    private int mPageIndex = 1;
    public RecyclerView rvList;
    private final int mPageSize = 10;
    public BaseQuickAdapter mAdapter;

    public void setPageIndex(int current){
        this.mPageIndex = current;
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    /**
     * Tapping the empty view clears the inherited pull/load flag and reloads from the first page.
     */
    private void onClickEmpty(View view){
        isPullFreshOrLoadMore = false;
        refresh();
    }

    /**
     * 本地生活
     */
    public void doLocalLifeSuc(List<T> data, int totalCount,boolean isEmpty) {
        if (mAdapter == null) return;
        if (swipeLayout != null) {
            swipeLayout.finishRefresh();
        }
        mAdapter.loadMoreComplete();
        if (mPageIndex == 1) {
            mPageIndex = mPageIndex + 1;
            mAdapter.setNewData(data);
        } else {
            // Unlike doSuc, this never shows an empty view. On a later page no larger than
            // getPageSize(), isEmpty decides between ending load-more and advancing the index
            // without adding rows.
            if (totalCount == 0) {
                mAdapter.setNewData(data);
            } else {
                if (data != null && data.size() > AppComUtils.INSTANCE.getPageSize()) {
                    mPageIndex = mPageIndex + 1;
                    mAdapter.addData(data);
                } else {
                    if (isEmpty) {
                        mAdapter.loadMoreEnd(false);
                    }else {
                        mPageIndex = mPageIndex + 1;
                    }
                }
            }
        }
    }

    /**
     * The first page replaces the adapter data and moves the index to 2. If that page is shorter
     * than getPageSize2(), load-more ends, or the empty view is shown when it is null or empty. On
     * later pages, totalCount 0 means a replacement list. Otherwise only a page larger than
     * getPageSize() is appended, and anything else ends load-more.
     */
    public void doSuc(List<T> data, int totalCount) {
        if (mAdapter == null) return;
        if (swipeLayout != null) {
            swipeLayout.finishRefresh();
        }
        // Clears the adapter's loading footer before deciding whether more pages follow.
        mAdapter.loadMoreComplete();
        if (mPageIndex == 1) {
            mPageIndex = mPageIndex + 1;
            mAdapter.setNewData(data);
            if (data == null || data.size() < AppComUtils.INSTANCE.getPageSize2()) {
                if (data != null && data.size() > 0) {
                    mAdapter.loadMoreEnd(false);
                }else {
                    View view = getEmptyView();
                    if(useEmpty()){
                        mAdapter.setEmptyView(view);
                    }
                    view.setOnClickListener(this::onClickEmpty);
                }
            }
        } else {
            if (totalCount == 0) {
                mAdapter.setNewData(data);
                if (data.size() < AppComUtils.INSTANCE.getPageSize2()) {
                    if (data.size() > 0) {
                        mAdapter.loadMoreEnd(false);
                    }else {
                        View view = getEmptyView();
                        if(useEmpty()){
                            mAdapter.setEmptyView(view);
                        }
                        view.setOnClickListener(this::onClickEmpty);
                    }
                }
            } else {
                // Example: with getPageSize() returning 10, a page of 11 items is appended and
                // moves the index from 2 to 3, while a page of 10 or fewer ends load-more.
                if (data != null && data.size() > AppComUtils.INSTANCE.getPageSize()) {
                    mPageIndex = mPageIndex + 1;
                    mAdapter.addData(data);
                } else {
                    mAdapter.loadMoreEnd(false);
                }
            }
        }
    }

    /**
     * Passes totalCount 1, so pages after the first take doSuc's append-or-end branch instead of
     * replacing the list.
     */
    public void doSucNew(List<T> array){
        int count = 0;
        if(array != null){
            count = array.size();
        }
        doSuc(array,1);
    }

    /**
     * Derives totalCount from the current page index, adding 2 when at least two items arrived.
     * For example, on page 3 with 5 items doSuc gets 5, and with 1 item it gets 3. While
     * mPageIndex is at least 1 this is never 0, so later pages are appended or end paging.
     */
    public void doSucNewIfCountTwo(List<T> array){
        int totalPageCount = mPageIndex;
        boolean isLastEmpView = false;
        if(array != null){
            int count = array.size();
            if(count >= 2){
                isLastEmpView = true;
            }
        }
        if(isLastEmpView){
            totalPageCount += 2;
        }
        doSuc(array,totalPageCount);
    }

    public View getEmptyView(){
        return new EmptyView(mContext);
    }

    @Override
    public void getNewData() {
        super.getNewData();
        if(mView!=null) {
            initRecyclerView((RecyclerView) mView.findViewById(R.id.rvList),
                    (SmartRefreshLayout) mView.findViewById(R.id.swipeLayout));
        }
        if (firstLoad() && !LocalStringUtils.isEmpty(getPlatType())) {
            refresh();
        }
    }

    /**
     * Returning false skips the automatic first refresh in both initRecyclerView and getNewData.
     */
    public boolean firstLoad() {
        return true;
    }

    /**
     * Chooses the white load-more footer over the default one in initRecyclerView.
     */
    public boolean useWhiteLoadView() {
        return false;
    }

    public Boolean useEmpty(){
        //默认使用
        return true;
    }

    public Boolean useRefreshView(){
        //默认使用
        return true;
    }

    public BaseQuickAdapter getmAdapter(){
        return mAdapter;
    }

    /**
     * Runs once, because a non-null adapter makes later calls return immediately. It throws if
     * either view is null, for instance when the layout lacks the rvList or swipeLayout ids.
     */
    public void initRecyclerView(RecyclerView view,SmartRefreshLayout layout) {
        if(mAdapter != null){
            return;
        }
        if (view == null || layout == null) {
            throw new RuntimeException("SwipeRefreshLayout为空或者RecyclerView为空或者空间id不符合");
        }
        this.rvList = view;
        this.swipeLayout = layout;
        if(!useRefreshView()){
            swipeLayout.setEnableRefresh(false);
        }
        swipeLayout.setOnRefreshListener(new OnRefreshListener(){
            @Override
            public void onRefresh(@androidx.annotation.NonNull @NotNull RefreshLayout refreshLayout) {
                BaseListFragment.this.refresh();
            }
        });

        rvList.setLayoutManager(getRecyclerviewLayoutManager());
        mAdapter = getAdapter();
        rvList.setAdapter(mAdapter);
        // Reaching the end of the list calls loadData without resetting mPageIndex, so the next
        // page is requested.
        mAdapter.setOnLoadMoreListener(this::loadData, rvList);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setLoadMoreView(useWhiteLoadView() ? new WhiteLoadMoreView() : new DefaultLoadMoreView());
        mAdapter.setOnItemClickListener(this::itemClick);
        mAdapter.setOnItemChildClickListener(this::itemChildClick);
        // Long presses are reported as not handled.
        mAdapter.setOnItemLongClickListener((adapter, view1, position) -> false);

        // Fires the first load only for screens without a platform type; the others load from
        // getNewData.
        if (firstLoad() && LocalStringUtils.isEmpty(getPlatType())) {
            refresh();
        }
    }

    @Override
    public void initView(View view, Bundle saveInstanceState) {
        super.initView(view, saveInstanceState);
        // Screens with a platform type defer list setup to getNewData.
        if (LocalStringUtils.isEmpty(getPlatType())) {
            initRecyclerView((RecyclerView) view.findViewById(R.id.rvList),
                    (SmartRefreshLayout) view.findViewById(R.id.swipeLayout));
        }
    }

    public void loadData() {
        // Before initRecyclerView has set swipeLayout, no fetch is made.
        if (swipeLayout != null) {
            swipeLayout.finishRefresh();
            getData();
        }
    }

    public void refresh() {
        mPageIndex = 1;
        loadData();
    }

    public abstract BaseQuickAdapter getAdapter();

    @NonNull
    @Override
    public String getPlatType() {
        return "";
    }

    public abstract void getData();

    public abstract void itemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void itemChildClick(BaseQuickAdapter adapter, View view, int position);

    /**
     * Default is a vertical linear list; override to supply another layout manager.
     */
    public RecyclerView.LayoutManager getRecyclerviewLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setSmoothScrollbarEnabled(false);
        return layoutManager;
    }

    public void scrollToTop() {
        // Needs initRecyclerView to have run first, since rvList is assigned there.
        rvList.smoothScrollToPosition(0);
    }
}
