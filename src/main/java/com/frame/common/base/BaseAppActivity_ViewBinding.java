/*
 * Binds the activity's title-bar views to its fields and wires their click handling, then undoes
 * both on unbind. The constructor looks each view up by id under the source view and stores it in
 * the activity. The back icon and the left title text each get a debounced listener that calls
 * onBackViewClicked. unbind may run only once, since it clears the target and a second call
 * throws.
 */
package com.frame.common.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.frame.common.R;

public class BaseAppActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; setting it to null is what marks the bindings as cleared, so a repeated
   * unbind throws.
   */
  private BaseAppActivity target;

  /**
   * Kept so unbind can detach the listener attached here; stays null when the layout has no back
   * icon.
   */
  private View ivBackView;

  private View tvTitleLeftView;

  @UiThread
  public BaseAppActivity_ViewBinding(BaseAppActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseAppActivity_ViewBinding(final BaseAppActivity target, View source) {
    this.target = target;

    View ivBack;
    View tvTitleLeft;
    ivBack = source.findViewById(R.id.iv_back);
    target.mIvBack = Utils.castView(ivBack, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // The listener is attached only when the view exists, so layouts without a back icon still
    // bind.
    if (ivBack != null) {
      ivBackView = ivBack;
      ivBack.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackViewClicked();
        }
      });
    }
    target.mTvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    tvTitleLeft = source.findViewById(R.id.tv_title_left);
    target.mTvTitleLeft = Utils.castView(tvTitleLeft, R.id.tv_title_left, "field 'mTvTitleLeft'", TextView.class);
    if (tvTitleLeft != null) {
      tvTitleLeftView = tvTitleLeft;
      // The left title text acts as a second back control and calls the same handler as the back
      // icon.
      tvTitleLeft.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackViewClicked();
        }
      });
    }
    target.mTvTitleRight = Utils.findOptionalViewAsType(source, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
    target.mIvTitleRight = Utils.findOptionalViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAppActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvTitleLeft = null;
    target.mTvTitleRight = null;
    target.mIvTitleRight = null;

    if (ivBackView != null) {
      ivBackView.setOnClickListener(null);
      ivBackView = null;
    }
    if (tvTitleLeftView != null) {
      tvTitleLeftView.setOnClickListener(null);
      tvTitleLeftView = null;
    }
  }
}
