package com.obviro.ejiaxiu.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.view.OtherGridView;

public class MasterQuotationActivity_ViewBinding implements Unbinder {
  private MasterQuotationActivity target;

  private View view2131296508;

  private View view2131296700;

  @UiThread
  public MasterQuotationActivity_ViewBinding(MasterQuotationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MasterQuotationActivity_ViewBinding(final MasterQuotationActivity target, View source) {
    this.target = target;

    View view;
    target.tvSystemQuotation = Utils.findRequiredViewAsType(source, R.id.tv_system_quotation, "field 'tvSystemQuotation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok_price, "field 'btnOkPrice' and method 'onClick'");
    target.btnOkPrice = Utils.castView(view, R.id.btn_ok_price, "field 'btnOkPrice'", Button.class);
    view2131296508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_go, "field 'ivGo' and method 'onClick'");
    target.ivGo = Utils.castView(view, R.id.iv_go, "field 'ivGo'", ImageView.class);
    view2131296700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvMasterPrice = Utils.findRequiredViewAsType(source, R.id.tv_master_price, "field 'tvMasterPrice'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", TextView.class);
    target.ogvImage = Utils.findRequiredViewAsType(source, R.id.ogv_image, "field 'ogvImage'", OtherGridView.class);
    target.layoutOfWorkerInfo = Utils.findRequiredViewAsType(source, R.id.layout_of_worker_info, "field 'layoutOfWorkerInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterQuotationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSystemQuotation = null;
    target.btnOkPrice = null;
    target.ivGo = null;
    target.tvMasterPrice = null;
    target.tvReason = null;
    target.etReason = null;
    target.ogvImage = null;
    target.layoutOfWorkerInfo = null;

    view2131296508.setOnClickListener(null);
    view2131296508 = null;
    view2131296700.setOnClickListener(null);
    view2131296700 = null;
  }
}
