/*
 * Butter Knife binder for MyCouponsActivity. Its constructor looks up six views in the given root,
 * stores them in the activity's fields, and routes clicks on the coupon-count row to the
 * activity's onClick. unbind() nulls every bound field and removes that listener, and calling it
 * twice throws.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.view.EmptyLayout;

public class MyCouponsActivity_ViewBinding implements Unbinder {
  private MyCouponsActivity target;

  /**
   * Kept so unbind can detach the listener set on the coupon-count row.
   */
  private View rlCountsClickView;

  @UiThread
  public MyCouponsActivity_ViewBinding(MyCouponsActivity target) {
    // Searches from the window's decor view, which requires the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponsActivity_ViewBinding(final MyCouponsActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws when the id is missing from the layout or the view is not of
    // the stated type.
    target.tvCouponCount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_count, "field 'tvCouponCount'", TextView.class);
    target.tvGoOrder = Utils.findRequiredViewAsType(source, R.id.tv_go_order, "field 'tvGoOrder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_counts, "field 'rlCounts' and method 'onClick'");
    target.rlCounts = Utils.castView(view, R.id.rl_counts, "field 'rlCounts'", RelativeLayout.class);
    rlCountsClickView = view;
    // The debouncing listener ignores clicks that come too soon after the last one before calling
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.myCouponsRefreshRecycler = Utils.findRequiredViewAsType(source, R.id.my_coupons_refresh_recycler, "field 'myCouponsRefreshRecycler'", RecyclerView.class);
    target.myCouponsRefreshBga = Utils.findRequiredViewAsType(source, R.id.my_coupons_refresh_bga, "field 'myCouponsRefreshBga'", BGARefreshLayout.class);
    target.myCouponsEmptyLayout = Utils.findRequiredViewAsType(source, R.id.myCouponsEmptyLayout, "field 'myCouponsEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponsActivity target = this.target;
    // Guards against a repeated unbind, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCouponCount = null;
    target.tvGoOrder = null;
    target.rlCounts = null;
    target.myCouponsRefreshRecycler = null;
    target.myCouponsRefreshBga = null;
    target.myCouponsEmptyLayout = null;

    rlCountsClickView.setOnClickListener(null);
    rlCountsClickView = null;
  }
}
