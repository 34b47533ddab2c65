/*
 * Connects the address management screen to its layout. It finds the add button, the RecyclerView
 * and the EmptyLayout, stores them in the activity's fields, and routes add-button taps to the
 * activity's onClick. unbind reverses this by clearing the fields and removing the click listener,
 * and it can run only once.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.view.EmptyLayout;

public class AdressManagementActivity_ViewBinding implements Unbinder {
  private AdressManagementActivity target;

  /**
   * Kept so unbind can still detach the click listener after the activity's field has been
   * cleared.
   */
  private View viewBtnAddAddress;

  @UiThread
  public AdressManagementActivity_ViewBinding(AdressManagementActivity target) {
    // Using the window's decor view as the root makes the lookups search the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdressManagementActivity_ViewBinding(final AdressManagementActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding; the message names both so a missing
    // id explains what failed.
    view = Utils.findRequiredView(source, R.id.btn_add_address, "field 'btnAddAddress' and method 'onClick'");
    target.btnAddAddress = Utils.castView(view, R.id.btn_add_address, "field 'btnAddAddress'", Button.class);
    viewBtnAddAddress = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a fast double tap
    // calls onClick once instead of opening the add screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.addressRecycler = Utils.findRequiredViewAsType(source, R.id.addressRecycler, "field 'addressRecycler'", RecyclerView.class);
    target.addressEmptyLayout = Utils.findRequiredViewAsType(source, R.id.addressEmptyLayout, "field 'addressEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdressManagementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAddAddress = null;
    target.addressRecycler = null;
    target.addressEmptyLayout = null;

    // Detaching the listener releases the anonymous listener, which holds the activity as target.
    viewBtnAddAddress.setOnClickListener(null);
    viewBtnAddAddress = null;
  }
}
