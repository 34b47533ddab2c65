/*
 * Butter Knife view binding for the material-cost row holder. The constructor finds the label, the
 * minus and plus images and the count text under the row's root, and unbind clears them. Each
 * lookup throws if the id is missing or the view has another type.
 */
package com.obviro.ejiaxiu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obviro.ejiaxiu.R;

public class MaterialCostAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MaterialCostAdapter.ViewHolder target;

  @UiThread
  public MaterialCostAdapter$ViewHolder_ViewBinding(MaterialCostAdapter.ViewHolder target,
      View source) {
    // Kept so that unbind can null the fields of this same holder.
    this.target = target;

    target.materialText = Utils.findRequiredViewAsType(source, R.id.materialText, "field 'materialText'", TextView.class);
    target.layoutJian = Utils.findRequiredViewAsType(source, R.id.layoutJian, "field 'layoutJian'", ImageView.class);
    target.layoutText = Utils.findRequiredViewAsType(source, R.id.layoutText, "field 'layoutText'", TextView.class);
    target.layoutAdd = Utils.findRequiredViewAsType(source, R.id.layoutAdd, "field 'layoutAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialCostAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so any later call fails the check above.
    this.target = null;

    target.materialText = null;
    target.layoutJian = null;
    target.layoutText = null;
    target.layoutAdd = null;
  }
}
