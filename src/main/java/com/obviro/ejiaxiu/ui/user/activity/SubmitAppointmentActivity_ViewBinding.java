/*
 * Binds the views of SubmitAppointmentActivity's layout into that activity's fields and sends
 * clicks from six of them to its single onClick, then undoes both in unbind. The one-argument
 * constructor searches the whole window. The two-argument constructor does every lookup and fails
 * if an id is missing or the view has another type. Views that get a click listener are also kept
 * in private fields here, so unbind can detach the listeners after the target's fields are
 * cleared. unbind works once per binding; a second call throws.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.view.AudioRecorderButton;

public class SubmitAppointmentActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private SubmitAppointmentActivity target;

  /**
   * Each of these *View fields holds the raw view that got a click listener, so unbind can remove
   * that listener.
   */
  private View ivAddressView;

  private View btnGetPriceView;

  private View btnSubmitAppointmentView;

  private View btnInSubmitOfOkView;

  private View btnInSubmitOfJixuView;

  private View rlAppTimeView;

  @UiThread
  public SubmitAppointmentActivity_ViewBinding(SubmitAppointmentActivity target) {
    // The decor view is the root of the whole window, so every id in the content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitAppointmentActivity_ViewBinding(final SubmitAppointmentActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the quoted field if the id is absent
    // or the view is not a TextView.
    target.tvInSubmitOfType = Utils.findRequiredViewAsType(source, R.id.tv_in_submit_of_type, "field 'tvInSubmitOfType'", TextView.class);
    // For clickable views, lookup and cast are split so the same View can be stored in
    // ivAddressView and given a listener. The quoted text names both the field and the method for
    // error messages.
    view = Utils.findRequiredView(source, R.id.iv_address, "field 'ivAddress' and method 'onClick'");
    target.ivAddress = Utils.castView(view, R.id.iv_address, "field 'ivAddress'", ImageView.class);
    ivAddressView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls onClick once. Every handler passes the clicked view, so onClick
    // must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", ImageView.class);
    target.etTime = Utils.findRequiredViewAsType(source, R.id.et_time, "field 'etTime'", EditText.class);
    target.etArea = Utils.findRequiredViewAsType(source, R.id.et_area, "field 'etArea'", EditText.class);
    target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoom'", TextView.class);
    target.tvTing = Utils.findRequiredViewAsType(source, R.id.tv_ting, "field 'tvTing'", TextView.class);
    target.tvChu = Utils.findRequiredViewAsType(source, R.id.tv_chu, "field 'tvChu'", TextView.class);
    target.tvWei = Utils.findRequiredViewAsType(source, R.id.tv_wei, "field 'tvWei'", TextView.class);
    target.ivAddCount = Utils.findRequiredViewAsType(source, R.id.iv_add_count, "field 'ivAddCount'", ImageView.class);
    target.ivReduceCount = Utils.findRequiredViewAsType(source, R.id.iv_reduce_count, "field 'ivReduceCount'", ImageView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_get_price, "field 'btnGetPrice' and method 'onClick'");
    target.btnGetPrice = Utils.castView(view, R.id.btn_get_price, "field 'btnGetPrice'", Button.class);
    btnGetPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit_appointment, "field 'btnSubmitAppointment' and method 'onClick'");
    target.btnSubmitAppointment = Utils.castView(view, R.id.btn_submit_appointment, "field 'btnSubmitAppointment'", Button.class);
    btnSubmitAppointmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivAddTing = Utils.findRequiredViewAsType(source, R.id.iv_add_ting, "field 'ivAddTing'", ImageView.class);
    target.ivReduceTing = Utils.findRequiredViewAsType(source, R.id.iv_reduce_ting, "field 'ivReduceTing'", ImageView.class);
    target.ivAddChu = Utils.findRequiredViewAsType(source, R.id.iv_add_chu, "field 'ivAddChu'", ImageView.class);
    target.ivReduceChu = Utils.findRequiredViewAsType(source, R.id.iv_reduce_chu, "field 'ivReduceChu'", ImageView.class);
    target.ivAddWei = Utils.findRequiredViewAsType(source, R.id.iv_add_wei, "field 'ivAddWei'", ImageView.class);
    target.ivReduceWei = Utils.findRequiredViewAsType(source, R.id.iv_reduce_wei, "field 'ivReduceWei'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_in_submit_of_ok, "field 'btnInSubmitOfOk' and method 'onClick'");
    // Despite its name, btnInSubmitOfOk is cast to ImageView, so the layout view must be an
    // ImageView or a subclass, or castView fails.
    target.btnInSubmitOfOk = Utils.castView(view, R.id.btn_in_submit_of_ok, "field 'btnInSubmitOfOk'", ImageView.class);
    btnInSubmitOfOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout must use the custom AudioRecorderButton for this id, not a plain button.
    target.btnRecorder = Utils.findRequiredViewAsType(source, R.id.btnRecorder, "field 'btnRecorder'", AudioRecorderButton.class);
    view = Utils.findRequiredView(source, R.id.btn_in_submit_of_jixu, "field 'btnInSubmitOfJixu' and method 'onClick'");
    target.btnInSubmitOfJixu = Utils.castView(view, R.id.btn_in_submit_of_jixu, "field 'btnInSubmitOfJixu'", ImageView.class);
    btnInSubmitOfJixuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // imgeXX is bound as a Button.
    target.imgeXX = Utils.findRequiredViewAsType(source, R.id.imgeXX, "field 'imgeXX'", Button.class);
    target.constTotalText = Utils.findRequiredViewAsType(source, R.id.constTotalText, "field 'constTotalText'", TextView.class);
    // rl_app_time is looked up only to get a click listener. No field on the target is set for it,
    // so rlAppTimeView is the only reference unbind has to it.
    view = Utils.findRequiredView(source, R.id.rl_app_time, "method 'onClick'");
    rlAppTimeView = view;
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
    // A local copy keeps the activity reachable for clearing its fields after this.target is
    // nulled.
    SubmitAppointmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views after unbind.
    target.tvInSubmitOfType = null;
    target.ivAddress = null;
    target.etAddress = null;
    target.ivTime = null;
    target.etTime = null;
    target.etArea = null;
    target.tvRoom = null;
    target.tvTing = null;
    target.tvChu = null;
    target.tvWei = null;
    target.ivAddCount = null;
    target.ivReduceCount = null;
    target.tvTotal = null;
    target.btnGetPrice = null;
    target.btnSubmitAppointment = null;
    target.ivAddTing = null;
    target.ivReduceTing = null;
    target.ivAddChu = null;
    target.ivReduceChu = null;
    target.ivAddWei = null;
    target.ivReduceWei = null;
    target.btnInSubmitOfOk = null;
    target.btnRecorder = null;
    target.btnInSubmitOfJixu = null;
    target.imgeXX = null;
    target.constTotalText = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    ivAddressView.setOnClickListener(null);
    ivAddressView = null;
    btnGetPriceView.setOnClickListener(null);
    btnGetPriceView = null;
    btnSubmitAppointmentView.setOnClickListener(null);
    btnSubmitAppointmentView = null;
    btnInSubmitOfOkView.setOnClickListener(null);
    btnInSubmitOfOkView = null;
    btnInSubmitOfJixuView.setOnClickListener(null);
    btnInSubmitOfJixuView = null;
    rlAppTimeView.setOnClickListener(null);
    rlAppTimeView = null;
  }
}
