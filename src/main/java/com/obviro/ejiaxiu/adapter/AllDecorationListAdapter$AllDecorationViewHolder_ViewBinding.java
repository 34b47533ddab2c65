/*
 * Fills the six view fields of an AllDecorationViewHolder by id from its item view and clears them
 * again on unbind. Create it once per holder with the inflated row. unbind may be called only
 * once: after it, target is null and a second call throws IllegalStateException.
 */
package com.obviro.ejiaxiu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obviro.ejiaxiu.R;

public class AllDecorationListAdapter$AllDecorationViewHolder_ViewBinding implements Unbinder {
  private AllDecorationListAdapter.AllDecorationViewHolder target;

  @UiThread
  public AllDecorationListAdapter$AllDecorationViewHolder_ViewBinding(
      AllDecorationListAdapter.AllDecorationViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the layout lacks the id or the view is not of the
    // requested class, so layout changes must keep these ids and types.
    target.ivInAllDecorationOfIcon = Utils.findRequiredViewAsType(source, R.id.iv_in_all_decoration_of_icon, "field 'ivInAllDecorationOfIcon'", ImageView.class);
    target.tvInDeStyle = Utils.findRequiredViewAsType(source, R.id.tv_in_de_style, "field 'tvInDeStyle'", TextView.class);
    target.btnAppointmentNow = Utils.findRequiredViewAsType(source, R.id.btn_appointment_now, "field 'btnAppointmentNow'", Button.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvStyle = Utils.findRequiredViewAsType(source, R.id.tv_style, "field 'tvStyle'", TextView.class);
    target.tvAppointmentPeople = Utils.findRequiredViewAsType(source, R.id.tv_appointment_people, "field 'tvAppointmentPeople'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllDecorationListAdapter.AllDecorationViewHolder target = this.target;
    // Clearing target first marks the binding as used, so a second unbind fails here instead of
    // touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivInAllDecorationOfIcon = null;
    target.tvInDeStyle = null;
    target.btnAppointmentNow = null;
    target.tvCity = null;
    target.tvStyle = null;
    target.tvAppointmentPeople = null;
  }
}
