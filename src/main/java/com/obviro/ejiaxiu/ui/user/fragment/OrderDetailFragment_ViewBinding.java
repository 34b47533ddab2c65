/*
 * Connects OrderDetailFragment's annotated fields to views found by id in the inflated layout and
 * routes clicks on four views to the fragment's onClick. The constructor fills the fields and
 * attaches debounced listeners. unbind clears the fields, detaches the listeners and drops the
 * fragment, and it may run only once.
 */
package com.obviro.ejiaxiu.ui.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.view.OtherGridView;

public class OrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private OrderDetailFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View ivLyView;
  private View cancelOrderView;
  private View rlMasterDetailView;
  private View rlPayHistoryView;

  @UiThread
  public OrderDetailFragment_ViewBinding(final OrderDetailFragment target, View source) {
    this.target = target;

    target.tvStatic = Utils.findRequiredViewAsType(source, R.id.tv_static, "field 'tvStatic'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvSureMoney = Utils.findRequiredViewAsType(source, R.id.tv_sure_money, "field 'tvSureMoney'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvInOrderOfName = Utils.findRequiredViewAsType(source, R.id.tv_in_order_of_name, "field 'tvInOrderOfName'", TextView.class);
    target.tvInOrderOfNumber = Utils.findRequiredViewAsType(source, R.id.tv_in_order_of_number, "field 'tvInOrderOfNumber'", TextView.class);
    target.tvInOrderOfRegion = Utils.findRequiredViewAsType(source, R.id.tv_in_order_of_region, "field 'tvInOrderOfRegion'", TextView.class);
    target.tvInOrderOfAddress = Utils.findRequiredViewAsType(source, R.id.tv_in_order_of_address, "field 'tvInOrderOfAddress'", TextView.class);
    target.ogvImage = Utils.findRequiredViewAsType(source, R.id.ogv_image, "field 'ogvImage'", OtherGridView.class);
    target.ivLyHui = Utils.findRequiredViewAsType(source, R.id.iv_ly_hui, "field 'ivLyHui'", ImageView.class);
    View view;
    // A clickable view is found as a plain View first, so the same instance can be cast for the
    // field and also receive a listener; the message names both uses.
    view = Utils.findRequiredView(source, R.id.iv_ly, "field 'ivLy' and method 'onClick'");
    target.ivLy = Utils.castView(view, R.id.iv_ly, "field 'ivLy'", ImageView.class);
    ivLyView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, then passes the view to the fragment's onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvInOrderOfAttcat = Utils.findRequiredViewAsType(source, R.id.tv_in_order_of_attcat, "field 'tvInOrderOfAttcat'", TextView.class);
    target.tvOrdertime = Utils.findRequiredViewAsType(source, R.id.tv_ordertime, "field 'tvOrdertime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel_order, "field 'mIvCancelOrder' and method 'onClick'");
    target.mIvCancelOrder = Utils.castView(view, R.id.iv_cancel_order, "field 'mIvCancelOrder'", ImageView.class);
    cancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlCancelOrder = Utils.findRequiredViewAsType(source, R.id.rl_cancel_order, "field 'mRlCancelOrder'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_master_detail, "field 'mRlMasterDetail' and method 'onClick'");
    target.mRlMasterDetail = Utils.castView(view, R.id.rl_master_detail, "field 'mRlMasterDetail'", RelativeLayout.class);
    rlMasterDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_pay_history has no field in the fragment, so it is kept only here, for its listener.
    view = Utils.findRequiredView(source, R.id.rl_pay_history, "method 'onClick'");
    rlPayHistoryView = view;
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
    OrderDetailFragment target = this.target;
    // Calling unbind a second time throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null and must not be used.
    target.tvStatic = null;
    target.tvMoney = null;
    target.tvSureMoney = null;
    target.tvType = null;
    target.tvTime = null;
    target.tvInOrderOfName = null;
    target.tvInOrderOfNumber = null;
    target.tvInOrderOfRegion = null;
    target.tvInOrderOfAddress = null;
    target.ogvImage = null;
    target.ivLyHui = null;
    target.ivLy = null;
    target.tvInOrderOfAttcat = null;
    target.tvOrdertime = null;
    target.mIvCancelOrder = null;
    target.mRlCancelOrder = null;
    target.mRlMasterDetail = null;

    // Listeners are removed so the views no longer hold the fragment through them.
    ivLyView.setOnClickListener(null);
    ivLyView = null;
    cancelOrderView.setOnClickListener(null);
    cancelOrderView = null;
    rlMasterDetailView.setOnClickListener(null);
    rlMasterDetailView = null;
    rlPayHistoryView.setOnClickListener(null);
    rlPayHistoryView = null;
  }
}
