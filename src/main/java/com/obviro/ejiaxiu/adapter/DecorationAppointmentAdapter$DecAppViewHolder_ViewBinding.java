/*
 * Fills the checkbox and the price text of a DecAppViewHolder by id and clears them on unbind. A
 * second unbind throws IllegalStateException.
 */
package com.obviro.ejiaxiu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obviro.ejiaxiu.R;

public class DecorationAppointmentAdapter$DecAppViewHolder_ViewBinding implements Unbinder {
  private DecorationAppointmentAdapter.DecAppViewHolder target;

  @UiThread
  public DecorationAppointmentAdapter$DecAppViewHolder_ViewBinding(
      DecorationAppointmentAdapter.DecAppViewHolder target, View source) {
    this.target = target;

    // Both lookups fail at bind time if item_of_decoration_appointment lacks the id or holds a
    // different view type.
    target.cbPaperback = Utils.findRequiredViewAsType(source, R.id.cb_paperback, "field 'cbPaperback'", CheckBox.class);
    target.tvPaperbackSite = Utils.findRequiredViewAsType(source, R.id.tv_paperback_site, "field 'tvPaperbackSite'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DecorationAppointmentAdapter.DecAppViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbPaperback = null;
    target.tvPaperbackSite = null;
  }
}
