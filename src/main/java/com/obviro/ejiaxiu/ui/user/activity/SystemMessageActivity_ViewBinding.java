/*
 * Fills SystemMessageActivity's recycler and EmptyLayout fields from its layout and clears them in
 * unbind. Each lookup fails if its id is missing or the view has another type. No listeners are
 * attached, so unbind only nulls the fields; a second unbind throws IllegalStateException.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.view.EmptyLayout;

public class SystemMessageActivity_ViewBinding implements Unbinder {
  private SystemMessageActivity target;

  @UiThread
  public SystemMessageActivity_ViewBinding(SystemMessageActivity target) {
    // Searches from the window's root view so any id in the content layout is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemMessageActivity_ViewBinding(SystemMessageActivity target, View source) {
    this.target = target;

    target.systemMessageRecycler = Utils.findRequiredViewAsType(source, R.id.systemMessageRecycler, "field 'systemMessageRecycler'", RecyclerView.class);
    target.sysMessListEmptyLayoutId = Utils.findRequiredViewAsType(source, R.id.sysMessListEmptyLayoutId, "field 'sysMessListEmptyLayoutId'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.systemMessageRecycler = null;
    target.sysMessListEmptyLayoutId = null;
  }
}
