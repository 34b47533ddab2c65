/*
 * Binds the WeChat phone-binding screen's layout views into the activity's fields and sends clicks
 * on three of them to the activity's onClick, using ButterKnife's helpers. Every id must exist
 * under the source view with the expected type, or binding stops with an error that names the
 * field. The clickable views are kept here so that unbind can detach their listeners. unbind is
 * meant to be called once.
 */
package com.obviro.ejiaxiu.ui.user.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.utils.ClearEditText;
import com.zhy.android.percent.support.PercentLinearLayout;

public class WxLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private WxLoginActivity target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View tvRegisterCodeView;
  private View plAgreementView;
  private View btnRegLoginView;

  @UiThread
  public WxLoginActivity_ViewBinding(WxLoginActivity target) {
    // Uses the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WxLoginActivity_ViewBinding(final WxLoginActivity target, View source) {
    this.target = target;

    View view;
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // Found and cast in two steps so that the same View can be kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_register_code, "field 'tvRegisterCode' and method 'onClick'");
    target.tvRegisterCode = Utils.castView(view, R.id.tv_register_code, "field 'tvRegisterCode'", TextView.class);
    tvRegisterCodeView = view;
    // Debounced, so a click that arrives before a previous debounced click has been processed is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etRegPhone = Utils.findRequiredViewAsType(source, R.id.et_reg_phone, "field 'etRegPhone'", ClearEditText.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.etRegCode = Utils.findRequiredViewAsType(source, R.id.et_reg_code, "field 'etRegCode'", ClearEditText.class);
    target.rbCheck = Utils.findRequiredViewAsType(source, R.id.rb_check, "field 'rbCheck'", RadioButton.class);
    target.rgCheck = Utils.findRequiredViewAsType(source, R.id.rg_check, "field 'rgCheck'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.pl_agreement, "field 'plAgreement' and method 'onClick'");
    target.plAgreement = Utils.castView(view, R.id.pl_agreement, "field 'plAgreement'", PercentLinearLayout.class);
    plAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reg_login, "field 'btnRegLogin' and method 'onClick'");
    target.btnRegLogin = Utils.castView(view, R.id.btn_reg_login, "field 'btnRegLogin'", Button.class);
    btnRegLoginView = view;
    // The activity may later replace this listener with itself once the agreement is checked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a click listener; the activity only changes its visibility.
    target.btnRegNoLogin = Utils.findRequiredViewAsType(source, R.id.btn_reg_no_login, "field 'btnRegNoLogin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WxLoginActivity target = this.target;
    // A second call throws, so the bindings are cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAgreement = null;
    target.tvPhone = null;
    target.tvRegisterCode = null;
    target.etRegPhone = null;
    target.tvCode = null;
    target.etRegCode = null;
    target.rbCheck = null;
    target.rgCheck = null;
    target.plAgreement = null;
    target.btnRegLogin = null;
    target.btnRegNoLogin = null;

    tvRegisterCodeView.setOnClickListener(null);
    tvRegisterCodeView = null;
    plAgreementView.setOnClickListener(null);
    plAgreementView = null;
    // Setting the listener to null removes whichever listener is set at that point, including one
    // the activity installed in place of this binding's.
    btnRegLoginView.setOnClickListener(null);
    btnRegLoginView = null;
  }
}
