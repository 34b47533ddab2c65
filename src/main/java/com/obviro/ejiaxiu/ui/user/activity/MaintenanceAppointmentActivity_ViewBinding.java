/*
 * Connects a MaintenanceAppointmentActivity's view fields to the views in a layout. The
 * constructor looks each view up by resource id and stores it on the target. It gives eight of
 * those views a click listener that forwards to target.onClick, and unbind undoes all of it. The
 * one-argument constructor searches the activity window's decor view, while the two-argument one
 * searches any root it is given. The views that got listeners are also kept in this object's own
 * fields, because unbind still needs them to detach the listeners after the target's fields are
 * cleared. unbind may run only once per binding.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.view.AudioRecorderButton;
import com.obviro.ejiaxiu.view.OtherGridView;

public class MaintenanceAppointmentActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, which sets it to null and uses that null as the sign that the
   * bindings are already cleared.
   */
  private MaintenanceAppointmentActivity target;

  /**
   * This field and the seven like it keep each view that received a click listener, so unbind can
   * remove the listener after the target's own field is gone.
   */
  private View view2131296908;

  private View view2131296910;

  private View view2131296923;

  private View view2131296888;

  private View view2131296499;

  private View view2131296498;

  private View view2131296519;

  private View view2131296497;

  @UiThread
  public MaintenanceAppointmentActivity_ViewBinding(MaintenanceAppointmentActivity target) {
    // Searches the window's whole decor view, so the activity's content must already be set before
    // this runs. Otherwise each required lookup below finds nothing and throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaintenanceAppointmentActivity_ViewBinding(final MaintenanceAppointmentActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and casts it in one call. The quoted text only names
    // the field in the exception raised when the view is missing or of another type.
    target.tvInSubmitOfType = Utils.findRequiredViewAsType(source, R.id.tv_in_submit_of_type, "field 'tvInSubmitOfType'", TextView.class);
    target.tvInSubmitOfTime = Utils.findRequiredViewAsType(source, R.id.tv_in_submit_of_time, "field 'tvInSubmitOfTime'", TextView.class);
    target.constTotalText = Utils.findRequiredViewAsType(source, R.id.constTotalText, "field 'constTotalText'", TextView.class);
    target.tvLaborCost = Utils.findRequiredViewAsType(source, R.id.tv_labor_cost, "field 'tvLaborCost'", TextView.class);
    // Views that take clicks are found first as plain Views and then cast. This lets the same
    // instance be stored in the target field and also kept in view2131296908 for listener removal.
    view = Utils.findRequiredView(source, R.id.rl_labor_cost, "field 'rlLaborCost' and method 'onClick'");
    target.rlLaborCost = Utils.castView(view, R.id.rl_labor_cost, "field 'rlLaborCost'", RelativeLayout.class);
    view2131296908 = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same target.onClick, so that method has to
        // tell the views apart by the id of p0.
        target.onClick(p0);
      }
    });
    target.tvMateriaCost = Utils.findRequiredViewAsType(source, R.id.tv_materia_cost, "field 'tvMateriaCost'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_material_cost, "field 'rlMaterialCost' and method 'onClick'");
    target.rlMaterialCost = Utils.castView(view, R.id.rl_material_cost, "field 'rlMaterialCost'", RelativeLayout.class);
    view2131296910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time, "field 'rlTime' and method 'onClick'");
    target.rlTime = Utils.castView(view, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    view2131296923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvInSubmitOfAddress = Utils.findRequiredViewAsType(source, R.id.tv_in_submit_of_address, "field 'tvInSubmitOfAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onClick'");
    target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    view2131296888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_in_submit_of_ok, "field 'btnInSubmitOfOk' and method 'onClick'");
    target.btnInSubmitOfOk = Utils.castView(view, R.id.btn_in_submit_of_ok, "field 'btnInSubmitOfOk'", ImageView.class);
    view2131296499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_in_submit_of_jixu, "field 'btnInSubmitOfJixu' and method 'onClick'");
    target.btnInSubmitOfJixu = Utils.castView(view, R.id.btn_in_submit_of_jixu, "field 'btnInSubmitOfJixu'", ImageView.class);
    view2131296498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.maintenanceImage = Utils.findRequiredViewAsType(source, R.id.maintenanceImage, "field 'maintenanceImage'", OtherGridView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_dingdan, "field 'btnSubmitDingdan' and method 'onClick'");
    target.btnSubmitDingdan = Utils.castView(view, R.id.btn_submit_dingdan, "field 'btnSubmitDingdan'", Button.class);
    view2131296519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_price, "field 'btnGetPrice' and method 'onClick'");
    target.btnGetPrice = Utils.castView(view, R.id.btn_get_price, "field 'btnGetPrice'", Button.class);
    view2131296497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last three views are bound without a click listener, so unbind only has to null their
    // fields.
    target.btnRecorder = Utils.findRequiredViewAsType(source, R.id.btnRecorder, "field 'btnRecorder'", AudioRecorderButton.class);
    target.imgeXX = Utils.findRequiredViewAsType(source, R.id.imgeXX, "field 'imgeXX'", Button.class);
    target.maitenanceMessageBoard = Utils.findRequiredViewAsType(source, R.id.maitenanceMessageBoard, "field 'maitenanceMessageBoard'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaintenanceAppointmentActivity target = this.target;
    // A second unbind finds target already null and throws instead of running the detach steps
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so this binding stops referencing the activity even
    // though the rest of the method works through the local copy.
    this.target = null;

    // Setting every bound field to null releases the activity's references to the old view
    // hierarchy.
    target.tvInSubmitOfType = null;
    target.tvInSubmitOfTime = null;
    target.constTotalText = null;
    target.tvLaborCost = null;
    target.rlLaborCost = null;
    target.tvMateriaCost = null;
    target.rlMaterialCost = null;
    target.rlTime = null;
    target.tvInSubmitOfAddress = null;
    target.rlAddress = null;
    target.btnInSubmitOfOk = null;
    target.btnInSubmitOfJixu = null;
    target.maintenanceImage = null;
    target.btnSubmitDingdan = null;
    target.btnGetPrice = null;
    target.btnRecorder = null;
    target.imgeXX = null;
    target.maitenanceMessageBoard = null;

    // Each anonymous listener captures target, so removing it stops the views from holding the
    // activity after unbind.
    view2131296908.setOnClickListener(null);
    view2131296908 = null;
    view2131296910.setOnClickListener(null);
    view2131296910 = null;
    view2131296923.setOnClickListener(null);
    view2131296923 = null;
    view2131296888.setOnClickListener(null);
    view2131296888 = null;
    view2131296499.setOnClickListener(null);
    view2131296499 = null;
    view2131296498.setOnClickListener(null);
    view2131296498 = null;
    view2131296519.setOnClickListener(null);
    view2131296519 = null;
    view2131296497.setOnClickListener(null);
    view2131296497 = null;
  }
}
