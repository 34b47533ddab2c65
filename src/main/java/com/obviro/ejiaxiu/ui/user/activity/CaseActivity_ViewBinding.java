/*
 * Binds CaseActivity's grid, refresh layout and empty layout fields to views found by ID, and
 * nulls them again on unbind. The one-argument constructor searches the activity's window decor
 * view. findRequiredViewAsType fails when a view is missing or has another type.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.view.EmptyLayout;

public class CaseActivity_ViewBinding implements Unbinder {
  private CaseActivity target;

  @UiThread
  public CaseActivity_ViewBinding(CaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseActivity_ViewBinding(CaseActivity target, View source) {
    this.target = target;

    target.mRvCase = Utils.findRequiredViewAsType(source, R.id.rv_case, "field 'mRvCase'", RecyclerView.class);
    target.mBagCase = Utils.findRequiredViewAsType(source, R.id.bag_case, "field 'mBagCase'", BGARefreshLayout.class);
    target.mElCase = Utils.findRequiredViewAsType(source, R.id.el_case, "field 'mElCase'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseActivity target = this.target;
    // unbind works once; target is nulled next, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCase = null;
    target.mBagCase = null;
    target.mElCase = null;
  }
}
