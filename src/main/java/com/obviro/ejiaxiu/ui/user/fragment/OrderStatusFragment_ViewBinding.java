/*
 * Binds OrderStatusFragment's annotated fields and click method to views in its inflated layout.
 * The constructor looks up the three views by id, throwing if any is missing, and routes the pay
 * button's clicks to onClick. unbind reverses this and can run only once.
 */
package com.obviro.ejiaxiu.ui.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obviro.ejiaxiu.R;

public class OrderStatusFragment_ViewBinding implements Unbinder {
  private OrderStatusFragment target;

  /**
   * Holds the pay button so unbind can remove its listener.
   */
  private View view2131296510;

  @UiThread
  public OrderStatusFragment_ViewBinding(final OrderStatusFragment target, View source) {
    this.target = target;

    View view;
    target.timeLineRecycler = Utils.findRequiredViewAsType(source, R.id.time_line_recycler, "field 'timeLineRecycler'", RecyclerView.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    target.mBtnSettlementGray = Utils.findRequiredViewAsType(source, R.id.btn_settlement_gray, "field 'mBtnSettlementGray'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_progress_pay, "method 'onClick'");
    view2131296510 = view;
    // The debouncing listener filters out rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderStatusFragment target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from keeping its old views alive after its view is
    // destroyed.
    target.timeLineRecycler = null;
    target.llPay = null;
    target.mBtnSettlementGray = null;

    view2131296510.setOnClickListener(null);
    view2131296510 = null;
  }
}
