/*
 * Binds the seven views of one address row to the fields of an AddressAdapterView holder and later
 * clears them. ButterKnife.bind in the holder's constructor reaches this class by its name. The
 * constructor looks up each id under the row view. unbind nulls the same fields and may run only
 * once per binding object.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obviro.ejiaxiu.R;

public class AdressManagementActivity$AddressAdapter$AddressAdapterView_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a second unbind is detected.
   */
  private AdressManagementActivity.AddressAdapter.AddressAdapterView target;

  @UiThread
  public AdressManagementActivity$AddressAdapter$AddressAdapterView_ViewBinding(AdressManagementActivity.AddressAdapter.AddressAdapterView target,
      View source) {
    this.target = target;

    // Each lookup searches only inside source, the inflated row, so every id must exist in that
    // layout with the stated type or the lookup fails; the quoted string names the field in that
    // error.
    target.tvInAddressOfName = Utils.findRequiredViewAsType(source, R.id.tv_in_address_of_name, "field 'tvInAddressOfName'", TextView.class);
    target.tvInAddressOfTel = Utils.findRequiredViewAsType(source, R.id.tv_in_address_of_tel, "field 'tvInAddressOfTel'", TextView.class);
    target.tvInAddressOfAddress = Utils.findRequiredViewAsType(source, R.id.tv_in_address_of_address, "field 'tvInAddressOfAddress'", TextView.class);
    target.cbAddressCheck = Utils.findRequiredViewAsType(source, R.id.cb_address_check, "field 'cbAddressCheck'", CheckBox.class);
    target.llDel = Utils.findRequiredViewAsType(source, R.id.ll_del, "field 'llDel'", LinearLayout.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and nulled before the holder's fields are cleared, so a
    // repeated call finds null and throws IllegalStateException instead of clearing twice.
    AdressManagementActivity.AddressAdapter.AddressAdapterView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInAddressOfName = null;
    target.tvInAddressOfTel = null;
    target.tvInAddressOfAddress = null;
    target.cbAddressCheck = null;
    target.llDel = null;
    target.llEdit = null;
    target.llAddress = null;
  }
}
