/*
 * Connects CaseFragment's six view fields to views found by id in the inflated layout, and
 * releases them again. The constructor looks each view up and casts it to the field's type, with
 * the field name given for the error text if a view is missing. unbind nulls every bound field and
 * forgets the target, so a second call throws instead of running again.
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

public class CaseFragment_ViewBinding implements Unbinder {
  private CaseFragment target;

  @UiThread
  public CaseFragment_ViewBinding(CaseFragment target, View source) {
    this.target = target;

    target.noDataWeikong = Utils.findRequiredViewAsType(source, R.id.noDataWeikong, "field 'noDataWeikong'", ImageView.class);
    target.btnJiazai = Utils.findRequiredViewAsType(source, R.id.btn_jiazai, "field 'btnJiazai'", Button.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'noDataLayout'", RelativeLayout.class);
    target.caseEmptyLayout = Utils.findRequiredViewAsType(source, R.id.caseEmptyLayout, "field 'caseEmptyLayout'", EmptyLayout.class);
    target.mCaseRefreshRecycler = Utils.findRequiredViewAsType(source, R.id.case_refresh_recycler, "field 'mCaseRefreshRecycler'", RecyclerView.class);
    target.mCaseRefreshBga = Utils.findRequiredViewAsType(source, R.id.case_refresh_bga, "field 'mCaseRefreshBga'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseFragment target = this.target;
    // Guards against a double unbind: target is cleared just below, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noDataWeikong = null;
    target.btnJiazai = null;
    target.noDataLayout = null;
    target.caseEmptyLayout = null;
    target.mCaseRefreshRecycler = null;
    target.mCaseRefreshBga = null;
  }
}
