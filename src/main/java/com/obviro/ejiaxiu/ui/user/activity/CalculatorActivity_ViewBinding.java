/*
 * Butter Knife binding for CalculatorActivity. The constructor looks up each required view in the
 * source tree, casts it to its field type and stores it on the activity. For five views it also
 * installs a debouncing click listener that forwards to the activity's onClick. These clickable
 * views are held here so unbind can detach their listeners, and unbind also nulls every field it
 * set and refuses a second call.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obviro.ejiaxiu.R;

public class CalculatorActivity_ViewBinding implements Unbinder {
  private CalculatorActivity target;

  /**
   * Kept only so unbind can remove their listeners after the activity's fields are cleared.
   */
  private View checkTypeClickView;
  private View laborCostClickView;
  private View materialCostClickView;
  private View backHomeClickView;
  private View offerClickView;

  @UiThread
  public CalculatorActivity_ViewBinding(CalculatorActivity target) {
    // The decor view is the search root, so the content view must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalculatorActivity_ViewBinding(final CalculatorActivity target, View source) {
    this.target = target;

    View view;
    // The description string becomes part of the error thrown when the id is missing; a view with
    // a click method is found once and reused for both its field and its listener.
    view = Utils.findRequiredView(source, R.id.rl_check_type, "field 'rlCheckType' and method 'onClick'");
    target.rlCheckType = Utils.castView(view, R.id.rl_check_type, "field 'rlCheckType'", RelativeLayout.class);
    checkTypeClickView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on an earlier one, then
    // calls the shared onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLaborCost = Utils.findRequiredViewAsType(source, R.id.tv_labor_cost, "field 'tvLaborCost'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_labor_cost, "field 'rlLaborCost' and method 'onClick'");
    target.rlLaborCost = Utils.castView(view, R.id.rl_labor_cost, "field 'rlLaborCost'", RelativeLayout.class);
    laborCostClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMateriaCost = Utils.findRequiredViewAsType(source, R.id.tv_materia_cost, "field 'tvMateriaCost'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_material_cost, "field 'rlMaterialCost' and method 'onClick'");
    target.rlMaterialCost = Utils.castView(view, R.id.rl_material_cost, "field 'rlMaterialCost'", RelativeLayout.class);
    materialCostClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCountMoney = Utils.findRequiredViewAsType(source, R.id.tv_count_money, "field 'tvCountMoney'", TextView.class);
    target.rlCountMoney = Utils.findRequiredViewAsType(source, R.id.rl_count_money, "field 'rlCountMoney'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back_home, "field 'btnBackHome' and method 'onClick'");
    target.btnBackHome = Utils.castView(view, R.id.btn_back_home, "field 'btnBackHome'", Button.class);
    backHomeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.spinnerType = Utils.findRequiredViewAsType(source, R.id.spinner_type, "field 'spinnerType'", Spinner.class);
    // btn_offer has no field on the activity, so it is found only for its click listener and kept
    // in offerClickView.
    view = Utils.findRequiredView(source, R.id.btn_offer, "method 'onClick'");
    offerClickView = view;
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
    CalculatorActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCheckType = null;
    target.tvLaborCost = null;
    target.rlLaborCost = null;
    target.tvMateriaCost = null;
    target.rlMaterialCost = null;
    target.tvCountMoney = null;
    target.rlCountMoney = null;
    target.btnBackHome = null;
    target.spinnerType = null;

    // Removing the listeners stops clicks from reaching the activity after unbinding.
    checkTypeClickView.setOnClickListener(null);
    checkTypeClickView = null;
    laborCostClickView.setOnClickListener(null);
    laborCostClickView = null;
    materialCostClickView.setOnClickListener(null);
    materialCostClickView = null;
    backHomeClickView.setOnClickListener(null);
    backHomeClickView = null;
    offerClickView.setOnClickListener(null);
    offerClickView = null;
  }
}
