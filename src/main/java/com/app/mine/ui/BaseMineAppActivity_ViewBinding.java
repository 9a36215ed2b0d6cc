/*
 * Looks up the five title-bar views in the given root and assigns them to the activity's fields,
 * then clears them on unbind. The optional lookups leave a field null when the layout lacks that
 * id, so screens without a title bar still bind.
 */
package com.app.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.app.mine.R;
import com.frame.common.base.BaseAppActivity_ViewBinding;

/**
 * The ButterKnife binding of BaseMineAppActivity's optional title-bar fields, in the form ButterKnife.bind looks up
 * by name; the back clicks (iv_back, tv_title_left) are bound by BaseAppActivity's binding.
 */
public class BaseMineAppActivity_ViewBinding extends BaseAppActivity_ViewBinding {
  private BaseMineAppActivity target;

  @UiThread
  public BaseMineAppActivity_ViewBinding(BaseMineAppActivity target) {
    // The activity form binds against its decor view, so ids anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseMineAppActivity_ViewBinding(BaseMineAppActivity target, View source) {
    super(target, source);
    this.target = target;
    target.mIvBack = Utils.findOptionalViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTitleRight = Utils.findOptionalViewAsType(source, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
    target.mIvTitleRight = Utils.findOptionalViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mTvTitleLeft = Utils.findOptionalViewAsType(source, R.id.tv_title_left, "field 'mTvTitleLeft'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseMineAppActivity target = this.target;
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // activity, and super.unbind runs last.
    this.target = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvTitleRight = null;
    target.mIvTitleRight = null;
    target.mTvTitleLeft = null;
    super.unbind();
  }
}
