/*
 * Finds the activity's required RecyclerView and EmptyLayout in the given root, or in the window's
 * decor view through the one-argument constructor, and assigns them to its fields; unbind sets
 * both back to null.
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

public class CreditListActivity_ViewBinding implements Unbinder {
  private CreditListActivity target;

  @UiThread
  public CreditListActivity_ViewBinding(CreditListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditListActivity_ViewBinding(CreditListActivity target, View source) {
    this.target = target;

    target.mRvCreditList = Utils.findRequiredViewAsType(source, R.id.rv_credit_list, "field 'mRvCreditList'", RecyclerView.class);
    target.mElCreditList = Utils.findRequiredViewAsType(source, R.id.el_credit_list, "field 'mElCreditList'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditListActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCreditList = null;
    target.mElCreditList = null;
  }
}
