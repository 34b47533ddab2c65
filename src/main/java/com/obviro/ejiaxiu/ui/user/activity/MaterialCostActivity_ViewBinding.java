package com.obviro.ejiaxiu.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obviro.ejiaxiu.R;

public class MaterialCostActivity_ViewBinding implements Unbinder {
  private MaterialCostActivity target;

  @UiThread
  public MaterialCostActivity_ViewBinding(MaterialCostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialCostActivity_ViewBinding(MaterialCostActivity target, View source) {
    this.target = target;

    target.constRecycler = Utils.findRequiredViewAsType(source, R.id.constRecycler, "field 'constRecycler'", RecyclerView.class);
    target.constTotalText = Utils.findRequiredViewAsType(source, R.id.constTotalText, "field 'constTotalText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialCostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constRecycler = null;
    target.constTotalText = null;
  }
}
