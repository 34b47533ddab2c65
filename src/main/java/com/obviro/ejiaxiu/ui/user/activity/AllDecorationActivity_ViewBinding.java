/*
 * Butter Knife binding for AllDecorationActivity: it finds the view with id
 * allDecorationEmptyLayout, checks that it is an EmptyLayout and stores it in the activity's
 * field, and unbind clears that field again.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.view.EmptyLayout;

public class AllDecorationActivity_ViewBinding implements Unbinder {
  private AllDecorationActivity target;

  @UiThread
  public AllDecorationActivity_ViewBinding(AllDecorationActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllDecorationActivity_ViewBinding(AllDecorationActivity target, View source) {
    this.target = target;

    target.allDecorationEmptyLayout = Utils.findRequiredViewAsType(source, R.id.allDecorationEmptyLayout, "field 'allDecorationEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllDecorationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allDecorationEmptyLayout = null;
  }
}
