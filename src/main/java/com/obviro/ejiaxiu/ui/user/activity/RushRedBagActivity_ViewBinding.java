/*
 * Connects RushRedBagActivity to its layout: the constructor looks up each required view under
 * source, casts it into the activity's field, and routes clicks on the four buttons to
 * target.onClick through debouncing listeners. unbind reverses this by clearing the fields and the
 * listeners. The one-argument constructor searches the window's decor view, so the activity's
 * content view must already be set when it runs.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obviro.ejiaxiu.R;

public class RushRedBagActivity_ViewBinding implements Unbinder {
  private RushRedBagActivity target;

  /**
   * The four clickable views are kept here so that unbind can remove their listeners after the
   * target's fields are cleared.
   */
  private View btnRuleView;
  private View btnRedGardView;
  private View btnContinueView;
  private View btnShareView;

  @UiThread
  public RushRedBagActivity_ViewBinding(RushRedBagActivity target) {
    // Searching from the decor view finds an id anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RushRedBagActivity_ViewBinding(final RushRedBagActivity target, View source) {
    this.target = target;

    View view;
    // Finds the view by id, and the description text names the field and method in the error if
    // the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.btn_rule, "field 'btnRule' and method 'onClick'");
    target.btnRule = Utils.castView(view, R.id.btn_rule, "field 'btnRule'", Button.class);
    btnRuleView = view;
    // A debouncing listener drops a click that follows another too quickly, so a fast double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_red_gard, "field 'btnRedGard' and method 'onClick'");
    target.btnRedGard = Utils.castView(view, R.id.btn_red_gard, "field 'btnRedGard'", Button.class);
    btnRedGardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in a single step.
    target.ivHappy = Utils.findRequiredViewAsType(source, R.id.iv_happy, "field 'ivHappy'", ImageView.class);
    target.ivSad = Utils.findRequiredViewAsType(source, R.id.iv_sad, "field 'ivSad'", ImageView.class);
    target.tvContext = Utils.findRequiredViewAsType(source, R.id.tv_context, "field 'tvContext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onClick'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    btnContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onClick'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llReb = Utils.findRequiredViewAsType(source, R.id.ll_reb, "field 'llReb'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RushRedBagActivity target = this.target;
    // The target is nulled before anything else is cleared, so a second call throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRule = null;
    target.btnRedGard = null;
    target.ivHappy = null;
    target.ivSad = null;
    target.tvContext = null;
    target.btnContinue = null;
    target.btnShare = null;
    target.llReb = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    btnRuleView.setOnClickListener(null);
    btnRuleView = null;
    btnRedGardView.setOnClickListener(null);
    btnRedGardView = null;
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
  }
}
