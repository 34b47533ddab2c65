/*
 * Fills the two text fields of a ConsumerOptionListAdapter.ViewHolder by id and clears them on
 * unbind. It can be unbound only once.
 */
package com.obviro.ejiaxiu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obviro.ejiaxiu.R;

public class ConsumerOptionListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ConsumerOptionListAdapter.ViewHolder target;

  @UiThread
  public ConsumerOptionListAdapter$ViewHolder_ViewBinding(ConsumerOptionListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails when the row layout has no such id or the view is not a TextView.
    target.consumerOptionTitle = Utils.findRequiredViewAsType(source, R.id.consumerOptionTitle, "field 'consumerOptionTitle'", TextView.class);
    target.consumerOptionToals = Utils.findRequiredViewAsType(source, R.id.consumerOptionToals, "field 'consumerOptionToals'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumerOptionListAdapter.ViewHolder target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.consumerOptionTitle = null;
    target.consumerOptionToals = null;
  }
}
