/*
 * Connects MainActivity's tab view, container, image and login row to the views of its layout, and
 * routes clicks on the login row to onViewClicked. The constructor looks up each view and fails
 * with the quoted field name when one is missing or has the wrong type; unbind clears those fields
 * again and can run only once.
 */
package com.bribevex.tomato.login.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.frame.common.base.BaseAppActivity_ViewBinding;
import com.frame.common.widget.HorizonTabView;
import com.bribevex.tomato.R;

/**
 * The ButterKnife binding of MainActivity's @BindView fields and @OnClick handler, in the form
 * ButterKnife.bind looks up by name.
 */
public class MainActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  private MainActivity target;

  private View llLoginView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With only the activity given, its window's decor view is the root that is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    super(target, source);
    this.target = target;
    target.tabView = Utils.findRequiredViewAsType(source, com.lxcm.taocoupon.R.id.tabview, "field 'tabView'", HorizonTabView.class);
    target.flLayout = Utils.findRequiredViewAsType(source, R.id.flLayout, "field 'flLayout'", FrameLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    View llLogin = Utils.findRequiredView(source, R.id.ll_login, "field 'llLogin' and method 'onViewClicked'");
    target.llLogin = Utils.castView(llLogin, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    // Kept so unbind can remove the click listener.
    llLoginView = llLogin;
    // Debounced, so a quick second tap does not call onViewClicked again.
    llLogin.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails here, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabView = null;
    target.flLayout = null;
    target.iv1 = null;
    target.llLogin = null;

    llLoginView.setOnClickListener(null);
    llLoginView = null;

    super.unbind();
  }
}
