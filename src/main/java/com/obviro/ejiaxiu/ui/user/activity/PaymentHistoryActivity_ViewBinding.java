/*
 * Binds the three annotated views of PaymentHistoryActivity (the payment RecyclerView, the
 * BGARefreshLayout and the EmptyLayout) from a root view by id, and unbind sets them to null; each
 * lookup throws if its id is missing or the view has another type.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.view.EmptyLayout;

public class PaymentHistoryActivity_ViewBinding implements Unbinder {
  private PaymentHistoryActivity target;

  @UiThread
  public PaymentHistoryActivity_ViewBinding(PaymentHistoryActivity target) {
    // Defaults the root to the window's decor view, so the lookups see whatever content the window
    // holds at this point.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentHistoryActivity_ViewBinding(PaymentHistoryActivity target, View source) {
    this.target = target;

    target.payHistoryRefreshRecycler = Utils.findRequiredViewAsType(source, R.id.pay_history_refresh_recycler, "field 'payHistoryRefreshRecycler'", RecyclerView.class);
    target.payHistoryRefreshBga = Utils.findRequiredViewAsType(source, R.id.pay_history_refresh_bga, "field 'payHistoryRefreshBga'", BGARefreshLayout.class);
    target.payHistoryEmptyLayout = Utils.findRequiredViewAsType(source, R.id.payHistoryEmptyLayout, "field 'payHistoryEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentHistoryActivity target = this.target;
    // Unbinding twice throws; target is cleared first so that any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payHistoryRefreshRecycler = null;
    target.payHistoryRefreshBga = null;
    target.payHistoryEmptyLayout = null;
  }
}
