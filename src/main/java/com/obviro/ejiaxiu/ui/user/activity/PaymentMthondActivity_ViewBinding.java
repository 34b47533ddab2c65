/*
 * Binds PaymentMthondActivity's view fields by id and routes taps on the pay button and the coupon
 * row to its onClick. The one-argument constructor looks views up under the activity window's
 * decor view. unbind then clears every field and both listeners, and it may run only once per
 * binding.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obviro.ejiaxiu.R;

public class PaymentMthondActivity_ViewBinding implements Unbinder {
	/**
	 * Cleared by unbind; null marks a binding that has already been released.
	 */
	private PaymentMthondActivity target;

	/**
	 * The clickable views are kept so unbind can remove their listeners.
	 */
	private View view2131296894;
	private View view2131296526;

	@UiThread
	public PaymentMthondActivity_ViewBinding(PaymentMthondActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PaymentMthondActivity_ViewBinding(final PaymentMthondActivity target, View source) {
		this.target = target;

		View view;
		// Each lookup throws if the id is missing or the view has another type, and the quoted
		// field name goes into the message.
		target.tvInPaymentOfStyle = Utils.findRequiredViewAsType(source, R.id.tv_in_payment_of_style, "field 'tvInPaymentOfStyle'", TextView.class);
		target.tvInPaymentOfNum = Utils.findRequiredViewAsType(source, R.id.tv_in_payment_of_num, "field 'tvInPaymentOfNum'", TextView.class);
		target.tvInPaymentOfTime = Utils.findRequiredViewAsType(source, R.id.tv_in_payment_of_time, "field 'tvInPaymentOfTime'", TextView.class);
		target.tvInPaymentOfMoney = Utils.findRequiredViewAsType(source, R.id.tv_in_payment_of_money, "field 'tvInPaymentOfMoney'", TextView.class);
		target.rbAlipay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'rbAlipay'", RadioButton.class);
		target.rbWeixin = Utils.findRequiredViewAsType(source, R.id.rb_weixin, "field 'rbWeixin'", RadioButton.class);
		// The pay button is both a field and a click source, so it is found once, cast, and kept
		// for unbind.
		view = Utils.findRequiredView(source, R.id.btn_sure_payment, "field 'btnSurePayment' and method 'onClick'");
		target.btnSurePayment = Utils.castView(view, R.id.btn_sure_payment, "field 'btnSurePayment'", Button.class);
		view2131296526 = view;
		// DebouncingOnClickListener ignores further taps until the current one has been handled on
		// the main thread, then forwards the view to onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.rgId = Utils.findRequiredViewAsType(source, R.id.rg_id, "field 'rgId'", RadioGroup.class);
		target.tvBonus = Utils.findRequiredViewAsType(source, R.id.tv_bonus, "field 'tvBonus'", TextView.class);
		target.cbCheckBonus = Utils.findRequiredViewAsType(source, R.id.cb_check_bonus, "field 'cbCheckBonus'", CheckBox.class);
		target.tvCountM = Utils.findRequiredViewAsType(source, R.id.tv_count_m, "field 'tvCountM'", TextView.class);
		target.tvInPaymentOfNoPay = Utils.findRequiredViewAsType(source, R.id.tv_in_payment_of_no_pay, "field 'tvInPaymentOfNoPay'", TextView.class);
		target.tvInPaymentOfCoupons = Utils.findRequiredViewAsType(source, R.id.tv_in_payment_of_coupons, "field 'tvInPaymentOfCoupons'", TextView.class);
		target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
		// The coupon row has no field, so only its listener is bound.
		view = Utils.findRequiredView(source, R.id.rl_coupons, "method 'onClick'");
		view2131296894 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		PaymentMthondActivity target = this.target;
		// A second unbind throws instead of clearing twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvInPaymentOfStyle = null;
		target.tvInPaymentOfNum = null;
		target.tvInPaymentOfTime = null;
		target.tvInPaymentOfMoney = null;
		target.rbAlipay = null;
		target.rbWeixin = null;
		target.btnSurePayment = null;
		target.rgId = null;
		target.tvBonus = null;
		target.cbCheckBonus = null;
		target.tvCountM = null;
		target.tvInPaymentOfNoPay = null;
		target.tvInPaymentOfCoupons = null;
		target.tvCount = null;

		// Listeners are removed so these views stop calling into the released activity.
		view2131296526.setOnClickListener(null);
		view2131296526 = null;
		view2131296894.setOnClickListener(null);
		view2131296894 = null;
	}
}
