/*
 * Connects DecorationAppointmentActivity to its layout. The description text and style image are
 * looked up as required views and assigned to its fields. The submit button has no field and gets
 * a click listener that forwards to the activity's onClick. unbind clears both fields and the
 * listener and marks the binding as used up.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obviro.ejiaxiu.R;

public class DecorationAppointmentActivity_ViewBinding implements Unbinder {
  private DecorationAppointmentActivity target;

  /**
   * Holds the submit button only so unbind can remove its listener, since the activity keeps no
   * reference to it.
   */
  private View view2131296521;

  @UiThread
  public DecorationAppointmentActivity_ViewBinding(DecorationAppointmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DecorationAppointmentActivity_ViewBinding(final DecorationAppointmentActivity target, View source) {
    this.target = target;

    View view;
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.ivInDecorationOfIcon = Utils.findRequiredViewAsType(source, R.id.iv_in_decoration_of_icon, "field 'ivInDecorationOfIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_ok, "method 'onClick'");
    view2131296521 = view;
    // Debounced, so a burst of taps does not start SubmitAppointmentActivity several times.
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
    DecorationAppointmentActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescribe = null;
    target.ivInDecorationOfIcon = null;

    view2131296521.setOnClickListener(null);
    view2131296521 = null;
  }
}
