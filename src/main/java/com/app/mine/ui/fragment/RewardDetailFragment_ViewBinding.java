/*
 * Binds the fragment's two RecyclerViews and its refresh layout from the content view by resource
 * id, and clears them again on unbind.
 */
package com.app.mine.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.mine.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RewardDetailFragment_ViewBinding implements Unbinder {
  private RewardDetailFragment target;

  @UiThread
  public RewardDetailFragment_ViewBinding(RewardDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, so the layout and
    // the fields must match.
    target.mRvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'mRvItem'", RecyclerView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardDetailFragment target = this.target;
    // Clearing target first makes a second unbind() fail here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvItem = null;
    target.mRvList = null;
    target.mSwipeLayout = null;
  }
}
