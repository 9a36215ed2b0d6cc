/*
 * Gives list screens a single paging cycle: initUIView wires the adapter and the refresh layout
 * and starts the first load, getData is called for each page, and the subclass passes the answer
 * to doSuc or doSucNew. mPageIndex holds the page to request next; refresh resets it to 1, and
 * doSuc advances it after a page is shown.
 */
package com.frame.common.base;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.common.R;
import com.frame.core.utils.AppComUtils;
import com.frame.core.widget.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.mvp.MvpContract;
import app.ui.DefaultLoadMoreView;

/**
 * Paged list screen: the layout holds a SmartRefreshLayout (swipeLayout) around a RecyclerView
 * (rvList). Pull-to-refresh loads page 1 again, scrolling to the end loads the next page; getData
 * asks for getPageIndex() and the answer is handed to doSucNew / doSuc, as in the list fragments.
 */
public abstract class BaseAppListActivity<T, A extends BaseQuickAdapter, P extends MvpContract.Presenter> extends BaseAppActivity<P> {

    public RecyclerView rvList;
    public SmartRefreshLayout swipeLayout;
    public A mAdapter;
    private int mPageIndex = 1;

    public abstract A getAdapter();

    public abstract void getData();

    public void itemClick(A adapter, View view, int position) {
    }

    public void itemChildClick(A adapter, View view, int position) {
    }

    /** Sets the list's layout manager: a vertical list unless overridden. */
    public void initManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setSmoothScrollbarEnabled(false);
        rvList.setLayoutManager(layoutManager);
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    public void setPageIndex(int pageIndex) {
        mPageIndex = pageIndex;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initUIView() {
        super.initUIView();
        rvList = findViewById(R.id.rvList);
        swipeLayout = findViewById(R.id.swipeLayout);
        if (swipeLayout != null) {
            // swipeLayout is optional; without it there is no pull-to-refresh.
            swipeLayout.setOnRefreshListener(refreshLayout -> refresh());
        }
        // The layout manager is set before the adapter is attached.
        initManager();
        mAdapter = getAdapter();
        rvList.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this::loadData, rvList);
        // Load-more stays off while the first page does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setLoadMoreView(new DefaultLoadMoreView());
        mAdapter.setOnItemClickListener((adapter, view, position) -> itemClick(mAdapter, view, position));
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> itemChildClick(mAdapter, view, position));
        // The first page is requested as soon as the views are wired.
        refresh();
    }

    public void refresh() {
        mPageIndex = 1;
        loadData();
    }

    public void loadData() {
        getData();
    }

    public void doSucNew(List<T> data) {
        doSuc(data, 1);
    }

    /** Shows a page: page 1 replaces the list, later pages are appended; a short page ends paging. */
    @SuppressWarnings("unchecked")
    public void doSuc(List<T> data, int pageCount) {
        // Answers that arrive before initUIView has built the adapter are dropped.
        if (mAdapter == null) return;
        if (data == null) {
            data = new ArrayList<>();
        }
        if (swipeLayout != null) {
            swipeLayout.finishRefresh();
        }
        // Stops the load-more indicator for every answer, including empty ones.
        mAdapter.loadMoreComplete();
        // pageCount 0 replaces the list the way page 1 does, but leaves the index unchanged.
        if (mPageIndex == 1 || pageCount == 0) {
            if (mPageIndex == 1) {
                mPageIndex++;
            }
            mAdapter.setNewData(data);
            // Example: if getPageSize2() were 20, a first page of 20 keeps paging open, 5 items
            // end it, and 0 items show an EmptyView that refreshes on tap.
            if (data.size() < AppComUtils.INSTANCE.getPageSize2()) {
                if (data.size() > 0) {
                    mAdapter.loadMoreEnd(false);
                } else {
                    View emptyView = new EmptyView(mContext);
                    mAdapter.setEmptyView(emptyView);
                    emptyView.setOnClickListener(v -> refresh());
                }
            }
        } else if (data.size() > AppComUtils.INSTANCE.getPageSize()) {
            mPageIndex++;
            mAdapter.addData(data);
        } else {
            mAdapter.loadMoreEnd(false);
        }
    }
}
