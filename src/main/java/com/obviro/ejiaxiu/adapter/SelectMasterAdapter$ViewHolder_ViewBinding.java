/*
 * Looks up the selectMaster TextView in a row view and stores it in a
 * SelectMasterAdapter.ViewHolder, then clears that field again on unbind.
 */
package com.obviro.ejiaxiu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obviro.ejiaxiu.R;

public class SelectMasterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectMasterAdapter.ViewHolder target;

  @UiThread
  public SelectMasterAdapter$ViewHolder_ViewBinding(SelectMasterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the view has no child with this id or its type is wrong, and names the field in
    // the message.
    target.selectMaster = Utils.findRequiredViewAsType(source, R.id.selectMaster, "field 'selectMaster'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectMasterAdapter.ViewHolder target = this.target;
    // Because target is nulled on the first call, any later unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectMaster = null;
  }
}
