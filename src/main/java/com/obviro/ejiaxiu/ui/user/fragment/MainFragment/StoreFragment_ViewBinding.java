/*
 * Binds a StoreFragment's six layout views into its annotated fields and clears them on unbind.
 * The constructor must run against the inflated root view; unbind may be called only once.
 */
package com.obviro.ejiaxiu.ui.user.fragment.MainFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.view.EmptyLayout;

public class StoreFragment_ViewBinding implements Unbinder {
  private StoreFragment target;

  @UiThread
  public StoreFragment_ViewBinding(StoreFragment target, View source) {
    this.target = target;

    target.noDataWeikong = Utils.findRequiredViewAsType(source, R.id.noDataWeikong, "field 'noDataWeikong'", ImageView.class);
    target.btnJiazai = Utils.findRequiredViewAsType(source, R.id.btn_jiazai, "field 'btnJiazai'", Button.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'noDataLayout'", RelativeLayout.class);
    target.storeEmptyLayout = Utils.findRequiredViewAsType(source, R.id.storeEmptyLayout, "field 'storeEmptyLayout'", EmptyLayout.class);
    target.mStoreRecyclerView = Utils.findRequiredViewAsType(source, R.id.store_refresh_recycler, "field 'mStoreRecyclerView'", RecyclerView.class);
    target.mStoreRefreshLayout = Utils.findRequiredViewAsType(source, R.id.store_refresh_bga, "field 'mStoreRefreshLayout'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreFragment target = this.target;
    // Reading target into a local and nulling the field makes a second unbind throw rather than
    // clear fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these lets the fragment outlive its view without holding the old hierarchy.
    target.noDataWeikong = null;
    target.btnJiazai = null;
    target.noDataLayout = null;
    target.storeEmptyLayout = null;
    target.mStoreRecyclerView = null;
    target.mStoreRefreshLayout = null;
  }
}
