/*
 * Looks up the message list RecyclerView and the EmptyLayout by id in a root view and stores them
 * in the activity's fields; unbind clears them again, and it may run only once per binding.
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

public class OrderMessageListActivity_ViewBinding implements Unbinder {
  private OrderMessageListActivity target;

  @UiThread
  public OrderMessageListActivity_ViewBinding(OrderMessageListActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderMessageListActivity_ViewBinding(OrderMessageListActivity target, View source) {
    this.target = target;

    target.messageListRecycler = Utils.findRequiredViewAsType(source, R.id.messageListRecycler, "field 'messageListRecycler'", RecyclerView.class);
    target.messageListEmptyLayoutId = Utils.findRequiredViewAsType(source, R.id.messageListEmptyLayoutId, "field 'messageListEmptyLayoutId'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderMessageListActivity target = this.target;
    // A second unbind throws here, because target is cleared below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageListRecycler = null;
    target.messageListEmptyLayoutId = null;
  }
}
