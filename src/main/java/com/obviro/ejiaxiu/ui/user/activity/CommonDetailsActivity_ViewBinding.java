/*
 * Butter Knife binding that assigns the activity's title TextView and container LinearLayout from
 * a root view. Without an explicit root it searches the window's decor view, and a missing id
 * makes findRequiredViewAsType throw. unbind nulls the fields so the activity no longer holds the
 * views.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obviro.ejiaxiu.R;

public class CommonDetailsActivity_ViewBinding implements Unbinder {
  private CommonDetailsActivity target;

  @UiThread
  public CommonDetailsActivity_ViewBinding(CommonDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonDetailsActivity_ViewBinding(CommonDetailsActivity target, View source) {
    this.target = target;

    target.tvInDefaultTitle = Utils.findRequiredViewAsType(source, R.id.tv_in_default_title, "field 'tvInDefaultTitle'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonDetailsActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInDefaultTitle = null;
    target.container = null;
  }
}
