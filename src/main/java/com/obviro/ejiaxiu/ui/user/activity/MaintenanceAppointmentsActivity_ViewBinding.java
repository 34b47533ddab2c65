/*
 * Finds the appointment screen's views under a root view, stores them in the activity's fields and
 * sends clicks on six of them to the activity's single onClick. The one-argument constructor uses
 * the window's decor view as that root. Each clickable view is also kept here, so that unbind can
 * later remove its listener. unbind nulls the activity's fields and these references. It may run
 * only once per binding: a second call throws.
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

import com.fcp.browse.view.PictureSelectView;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.view.AudioRecorderButton;
import com.obviro.ejiaxiu.view.OtherGridView;

public class MaintenanceAppointmentsActivity_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can reach the activity's fields. Once unbind sets it to null, the bindings
   * count as cleared.
   */
  private MaintenanceAppointmentsActivity target;

  /**
   * Private copies of the click targets. unbind uses them to detach listeners, even though it has
   * already nulled the activity's matching fields.
   */
  private View viewRlTime;
  private View viewRlAddress;
  private View viewBtnOk;
  private View viewBtnJixu;
  private View viewBtnSubmit;
  private View viewBtnGetPrice;

  @UiThread
  public MaintenanceAppointmentsActivity_ViewBinding(MaintenanceAppointmentsActivity target) {
    // The lookups below are required, so the layout must already be inflated into the window
    // before this runs. Otherwise the first missing id throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaintenanceAppointmentsActivity_ViewBinding(final MaintenanceAppointmentsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not a TextView. The quoted text only names the
    // field in that error message.
    target.mTvInSubmitOfType = Utils.findRequiredViewAsType(source, R.id.tv_in_submit_of_type, "field 'mTvInSubmitOfType'", TextView.class);
    target.mTvInSubmitOfTime = Utils.findRequiredViewAsType(source, R.id.tv_in_submit_of_time, "field 'mTvInSubmitOfTime'", TextView.class);
    // Views that are both a field and a click target are looked up once and then cast. The same
    // View instance therefore ends up in the field, in viewRlTime and as the listener's owner.
    view = Utils.findRequiredView(source, R.id.rl_time, "field 'mRlTime' and method 'onClick'");
    target.mRlTime = Utils.castView(view, R.id.rl_time, "field 'mRlTime'", RelativeLayout.class);
    viewRlTime = view;
    // The debouncing listener ignores a further click that arrives before its reset runs on the
    // main thread. This keeps quick repeat taps from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same onClick with the clicked view, so the activity tells
        // them apart by view id.
        target.onClick(p0);
      }
    });
    target.mTvInSubmitOfAddress = Utils.findRequiredViewAsType(source, R.id.tv_in_submit_of_address, "field 'mTvInSubmitOfAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'mRlAddress' and method 'onClick'");
    target.mRlAddress = Utils.castView(view, R.id.rl_address, "field 'mRlAddress'", RelativeLayout.class);
    viewRlAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_in_submit_of_ok, "field 'mBtnInSubmitOfOk' and method 'onClick'");
    target.mBtnInSubmitOfOk = Utils.castView(view, R.id.btn_in_submit_of_ok, "field 'mBtnInSubmitOfOk'", ImageView.class);
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBtnRecorder = Utils.findRequiredViewAsType(source, R.id.btnRecorder, "field 'mBtnRecorder'", AudioRecorderButton.class);
    view = Utils.findRequiredView(source, R.id.btn_in_submit_of_jixu, "field 'mBtnInSubmitOfJixu' and method 'onClick'");
    target.mBtnInSubmitOfJixu = Utils.castView(view, R.id.btn_in_submit_of_jixu, "field 'mBtnInSubmitOfJixu'", ImageView.class);
    viewBtnJixu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Every lookup in this run is field-only, so none of these views gets a click listener here.
    target.mImgeXX = Utils.findRequiredViewAsType(source, R.id.imgeXX, "field 'mImgeXX'", Button.class);
    target.mPictureView = Utils.findRequiredViewAsType(source, R.id.picture_view, "field 'mPictureView'", PictureSelectView.class);
    target.mMaintenanceImage = Utils.findRequiredViewAsType(source, R.id.maintenanceImage, "field 'mMaintenanceImage'", OtherGridView.class);
    target.mMaitenanceMessageBoard = Utils.findRequiredViewAsType(source, R.id.maitenanceMessageBoard, "field 'mMaitenanceMessageBoard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_dingdan, "field 'mBtnSubmitDingdan' and method 'onClick'");
    target.mBtnSubmitDingdan = Utils.castView(view, R.id.btn_submit_dingdan, "field 'mBtnSubmitDingdan'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike the others, btn_get_price fills no activity field. Only a listener is bound, so
    // viewBtnGetPrice is the sole reference to it.
    view = Utils.findRequiredView(source, R.id.btn_get_price, "method 'onClick'");
    viewBtnGetPrice = view;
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
    MaintenanceAppointmentsActivity target = this.target;
    // Guards against a double unbind, since the fields and listener references below would already
    // be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvInSubmitOfType = null;
    target.mTvInSubmitOfTime = null;
    target.mRlTime = null;
    target.mTvInSubmitOfAddress = null;
    target.mRlAddress = null;
    target.mBtnInSubmitOfOk = null;
    target.mBtnRecorder = null;
    target.mBtnInSubmitOfJixu = null;
    target.mImgeXX = null;
    target.mPictureView = null;
    target.mMaintenanceImage = null;
    target.mMaitenanceMessageBoard = null;
    target.mBtnSubmitDingdan = null;

    // Each listener is removed before its reference is dropped, so the views stop calling back
    // into an activity whose view fields are now null.
    viewRlTime.setOnClickListener(null);
    viewRlTime = null;
    viewRlAddress.setOnClickListener(null);
    viewRlAddress = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewBtnJixu.setOnClickListener(null);
    viewBtnJixu = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewBtnGetPrice.setOnClickListener(null);
    viewBtnGetPrice = null;
  }
}
