/*
 * Binds the type screen's submit button, which it routes to the activity's onClick, and its
 * thirteen check boxes, stored into the activity's fields. The check boxes get no listeners here.
 * The activity adds its own change listeners in init, after these fields are set. unbind may run
 * once per binding: it nulls the activity's fields and removes the submit listener.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obviro.ejiaxiu.R;

public class MaintenanceTypeActivity_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can null the activity's fields. Setting it to null marks the bindings as
   * cleared.
   */
  private MaintenanceTypeActivity target;

  /**
   * The submit button is the only view given a listener here, so it is the only one unbind has to
   * detach.
   */
  private View viewSubmit;

  @UiThread
  public MaintenanceTypeActivity_ViewBinding(MaintenanceTypeActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaintenanceTypeActivity_ViewBinding(final MaintenanceTypeActivity target, View source) {
    this.target = target;

    View view;
    // The button is found once, stored in the field and kept in viewSubmit, so the same instance
    // carries the listener.
    view = Utils.findRequiredView(source, R.id.btn_in_type_of_submit, "field 'btnInTypeOfSubmit' and method 'onClick'");
    target.btnInTypeOfSubmit = Utils.castView(view, R.id.btn_in_type_of_submit, "field 'btnInTypeOfSubmit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's onClick switches on the view id, and only the submit id is bound to it.
        target.onClick(p0);
      }
    });
    // Each check box lookup throws if the id is missing or the view is not a CheckBox. That would
    // surface before init could register the boxes.
    target.cbQiangmian = Utils.findRequiredViewAsType(source, R.id.cb_qiangmian, "field 'cbQiangmian'", CheckBox.class);
    target.cbZhaoming = Utils.findRequiredViewAsType(source, R.id.cb_zhaoming, "field 'cbZhaoming'", CheckBox.class);
    target.cbShuinuan = Utils.findRequiredViewAsType(source, R.id.cb_shuinuan, "field 'cbShuinuan'", CheckBox.class);
    target.cbTianhua = Utils.findRequiredViewAsType(source, R.id.cb_tianhua, "field 'cbTianhua'", CheckBox.class);
    target.cbComputer = Utils.findRequiredViewAsType(source, R.id.cb_computer, "field 'cbComputer'", CheckBox.class);
    target.cbRs = Utils.findRequiredViewAsType(source, R.id.cb_rs, "field 'cbRs'", CheckBox.class);
    target.cbDoor = Utils.findRequiredViewAsType(source, R.id.cb_door, "field 'cbDoor'", CheckBox.class);
    target.cbMu = Utils.findRequiredViewAsType(source, R.id.cb_mu, "field 'cbMu'", CheckBox.class);
    target.cbGuangdao = Utils.findRequiredViewAsType(source, R.id.cb_guangdao, "field 'cbGuangdao'", CheckBox.class);
    target.cbFangshui = Utils.findRequiredViewAsType(source, R.id.cb_fangshui, "field 'cbFangshui'", CheckBox.class);
    target.cbDimian = Utils.findRequiredViewAsType(source, R.id.cb_dimian, "field 'cbDimian'", CheckBox.class);
    target.cbDianxian = Utils.findRequiredViewAsType(source, R.id.cb_dianxian, "field 'cbDianxian'", CheckBox.class);
    target.mCbAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'mCbAll'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaintenanceTypeActivity target = this.target;
    // A second unbind throws, because every field would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnInTypeOfSubmit = null;
    target.cbQiangmian = null;
    target.cbZhaoming = null;
    target.cbShuinuan = null;
    target.cbTianhua = null;
    target.cbComputer = null;
    target.cbRs = null;
    target.cbDoor = null;
    target.cbMu = null;
    target.cbGuangdao = null;
    target.cbFangshui = null;
    target.cbDimian = null;
    target.cbDianxian = null;
    target.mCbAll = null;

    // The listener is dropped after the fields are nulled, so a late click no longer reaches an
    // activity whose view fields are null.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
