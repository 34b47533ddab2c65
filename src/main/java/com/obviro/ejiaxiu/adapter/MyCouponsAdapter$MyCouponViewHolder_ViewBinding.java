/*
 * Butter Knife view binding for the coupon row holder. The constructor finds four text views and
 * the coupon container under the row's root, and unbind clears all five. Each lookup throws if the
 * id is missing or the view has another type, and the error names the field.
 */
package com.obviro.ejiaxiu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obviro.ejiaxiu.R;

public class MyCouponsAdapter$MyCouponViewHolder_ViewBinding implements Unbinder {
  private MyCouponsAdapter.MyCouponViewHolder target;

  @UiThread
  public MyCouponsAdapter$MyCouponViewHolder_ViewBinding(MyCouponsAdapter.MyCouponViewHolder target,
      View source) {
    // Kept so that unbind can null the fields of this same holder.
    this.target = target;

    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvManUse = Utils.findRequiredViewAsType(source, R.id.tv_man_use, "field 'tvManUse'", TextView.class);
    target.tvUseDate = Utils.findRequiredViewAsType(source, R.id.tv_use_date, "field 'tvUseDate'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.llCoupons = Utils.findRequiredViewAsType(source, R.id.ll_coupons, "field 'llCoupons'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponsAdapter.MyCouponViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so any later call fails the check above.
    this.target = null;

    target.tvMoney = null;
    target.tvManUse = null;
    target.tvUseDate = null;
    target.tvCoupon = null;
    target.llCoupons = null;
  }
}
