/*
 * Connects ProgressPaymentActivity's annotated fields to views in its layout and sends clicks on
 * the confirm button to its onClick method. The constructor looks up each required view by id and
 * checks its type. unbind undoes this by clearing those fields and the button's listener, and it
 * can run only once.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obviro.ejiaxiu.R;

public class ProgressPaymentActivity_ViewBinding implements Unbinder {
  private ProgressPaymentActivity target;

  /**
   * Keeps the confirm button so unbind can still remove its listener after the activity's field
   * has been cleared.
   */
  private View view7f0a0092;

  @UiThread
  public ProgressPaymentActivity_ViewBinding(ProgressPaymentActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProgressPaymentActivity_ViewBinding(final ProgressPaymentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or has another view type.
    target.tvInPaymentOfStyle = Utils.findRequiredViewAsType(source, R.id.tv_in_payment_of_style, "field 'tvInPaymentOfStyle'", TextView.class);
    target.tvInPaymentOfNum = Utils.findRequiredViewAsType(source, R.id.tv_in_payment_of_num, "field 'tvInPaymentOfNum'", TextView.class);
    target.tvInPaymentOfTime = Utils.findRequiredViewAsType(source, R.id.tv_in_payment_of_time, "field 'tvInPaymentOfTime'", TextView.class);
    target.tvInPaymentOfOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_in_payment_of_order_price, "field 'tvInPaymentOfOrderPrice'", TextView.class);
    target.tvInPaymentOfNoPay = Utils.findRequiredViewAsType(source, R.id.tv_in_payment_of_no_pay, "field 'tvInPaymentOfNoPay'", TextView.class);
    target.rbAlipay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'rbAlipay'", RadioButton.class);
    target.rbWeixin = Utils.findRequiredViewAsType(source, R.id.rb_weixin, "field 'rbWeixin'", RadioButton.class);
    target.rgId = Utils.findRequiredViewAsType(source, R.id.rg_id, "field 'rgId'", RadioGroup.class);
    // The button is looked up once and then used for both the field and the click listener, which
    // is why lookup and cast are separate steps.
    view = Utils.findRequiredView(source, R.id.btn_sure_payment, "field 'btnSurePayment' and method 'onClick'");
    target.btnSurePayment = Utils.castView(view, R.id.btn_sure_payment, "field 'btnSurePayment'", Button.class);
    view7f0a0092 = view;
    // The debouncing listener ignores repeated clicks that arrive before the first one has been
    // handled, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etInPaymentOfMoney = Utils.findRequiredViewAsType(source, R.id.et_in_payment_of_money, "field 'etInPaymentOfMoney'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgressPaymentActivity target = this.target;
    // A second call finds target already null and throws, so unbind must be called at most once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInPaymentOfStyle = null;
    target.tvInPaymentOfNum = null;
    target.tvInPaymentOfTime = null;
    target.tvInPaymentOfOrderPrice = null;
    target.tvInPaymentOfNoPay = null;
    target.rbAlipay = null;
    target.rbWeixin = null;
    target.rgId = null;
    target.btnSurePayment = null;
    target.etInPaymentOfMoney = null;

    view7f0a0092.setOnClickListener(null);
    view7f0a0092 = null;
  }
}
