/*
 * Binds a MyFragment's views from its inflated layout and routes taps on ten of them to the
 * fragment's one onClick method. The constructor looks up each view by id, writes nine of them
 * into the fragment's fields and attaches a debouncing listener to every clickable view. It also
 * keeps each clickable view in a field of its own, because eight of those views have no fragment
 * field. unbind later nulls the fragment fields, detaches every listener and drops this object's
 * references. It must be called at most once per binding; a second call throws.
 */
package com.obviro.ejiaxiu.ui.user.fragment.MainFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obviro.ejiaxiu.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binder held by the fragment for the life of its view; target is non-null from construction until
 * unbind runs.
 */
public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * Clickable views kept only so unbind can remove their listeners; tvInMyOfTx and btnMyLogin are
   * also fragment fields, while the eight row layouts are reachable only through these fields.
   */
  private View tvInMyOfTxClick;
  private View btnMyLoginClick;
  private View rlMyFitClick;
  private View rlMyViewClick;
  private View rlMyCouponClick;
  private View rlMyIntelligentClick;
  private View rlMyServiceClick;
  private View rlMyInforClick;
  private View rlMyUpdateClick;
  private View rlMyAboutClick;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", Toolbar.class);
    // The view is looked up once and then cast, so the same instance serves as both the fragment
    // field and the click target.
    view = Utils.findRequiredView(source, R.id.tv_in_my_of_tx, "field 'tvInMyOfTx' and method 'onClick'");
    target.tvInMyOfTx = Utils.castView(view, R.id.tv_in_my_of_tx, "field 'tvInMyOfTx'", CircleImageView.class);
    tvInMyOfTxClick = view;
    // The library's debouncing listener ignores a rapid repeat tap before forwarding to doClick,
    // so double taps do not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same onClick with the tapped view, so the fragment has to
        // tell the ten views apart by their id.
        target.onClick(p0);
      }
    });
        target.collLayout = Utils.findRequiredViewAsType(source, R.id.coll_layout, "field 'collLayout'", CollapsingToolbarLayout.class);
        target.tvMyName = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'tvMyName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_my_login, "field 'btnMyLogin' and method 'onClick'");
    target.btnMyLogin = Utils.castView(view, R.id.btn_my_login, "field 'btnMyLogin'", Button.class);
    btnMyLoginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
        target.tvMyNumber = Utils.findRequiredViewAsType(source, R.id.tv_my_number, "field 'tvMyNumber'", TextView.class);
        target.tvMyPoint = Utils.findRequiredViewAsType(source, R.id.tv_my_point, "field 'tvMyPoint'", TextView.class);
        target.tvNewUpdate = Utils.findRequiredViewAsType(source, R.id.tv_new_update, "field 'tvNewUpdate'", TextView.class);
        target.ivDot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'ivDot'", ImageView.class);
        // Bound only for its click: the fragment has no field for this row, so the view reference
        // lives just in rlMyFitClick.
        view = Utils.findRequiredView(source, R.id.rl_my_fit, "method 'onClick'");
    rlMyFitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_view, "method 'onClick'");
    rlMyViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_coupon, "method 'onClick'");
    rlMyCouponClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_Intelligent, "method 'onClick'");
    rlMyIntelligentClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_service, "method 'onClick'");
    rlMyServiceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_infor, "method 'onClick'");
    rlMyInforClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_update, "method 'onClick'");
    rlMyUpdateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_about, "method 'onClick'");
    rlMyAboutClick = view;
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
    // Copies target to a local and clears the field first, so a second unbind sees null and throws
    // instead of clearing twice.
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

        // Nulling the view fields lets the fragment outlive its view hierarchy without keeping
        // those views alive.
        target.myToolbar = null;
        target.tvInMyOfTx = null;
        target.collLayout = null;
        target.tvMyName = null;
        target.btnMyLogin = null;
        target.tvMyNumber = null;
        target.tvMyPoint = null;
        target.tvNewUpdate = null;
        target.ivDot = null;

    // Listeners are detached before the references are dropped, because each anonymous listener
    // captures the fragment as target.
    tvInMyOfTxClick.setOnClickListener(null);
    tvInMyOfTxClick = null;
    btnMyLoginClick.setOnClickListener(null);
    btnMyLoginClick = null;
    rlMyFitClick.setOnClickListener(null);
    rlMyFitClick = null;
    rlMyViewClick.setOnClickListener(null);
    rlMyViewClick = null;
    rlMyCouponClick.setOnClickListener(null);
    rlMyCouponClick = null;
    rlMyIntelligentClick.setOnClickListener(null);
    rlMyIntelligentClick = null;
    rlMyServiceClick.setOnClickListener(null);
    rlMyServiceClick = null;
    rlMyInforClick.setOnClickListener(null);
    rlMyInforClick = null;
    rlMyUpdateClick.setOnClickListener(null);
    rlMyUpdateClick = null;
    rlMyAboutClick.setOnClickListener(null);
    rlMyAboutClick = null;
  }
}
