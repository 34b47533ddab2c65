/*
 * Looks up the three views MyMaintenanceActivity declares with BindView and stores them in its
 * fields: the empty-state layout, the order RecyclerView and the refresh layout. unbind clears
 * them again. A lookup throws if an id is missing or the view has another type, and a second
 * unbind throws. No listeners are set here; the activity sets its own.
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

public class MyMaintenanceActivity_ViewBinding implements Unbinder {
  private MyMaintenanceActivity target;

  @UiThread
  public MyMaintenanceActivity_ViewBinding(MyMaintenanceActivity target) {
    // Uses the decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMaintenanceActivity_ViewBinding(MyMaintenanceActivity target, View source) {
    this.target = target;

    target.maintenanceEmtyLayout = Utils.findRequiredViewAsType(source, R.id.maintenanceEmtyLayout, "field 'maintenanceEmtyLayout'", EmptyLayout.class);
    target.mOrderRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_refresh_recycler, "field 'mOrderRecyclerView'", RecyclerView.class);
    target.mOrderRefreshLayout = Utils.findRequiredViewAsType(source, R.id.order_refresh_bga, "field 'mOrderRefreshLayout'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMaintenanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.maintenanceEmtyLayout = null;
    target.mOrderRecyclerView = null;
    target.mOrderRefreshLayout = null;
  }
}
