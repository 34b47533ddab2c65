/*
 * Shows the user's coupons with the amount, the minimum spend and the validity range, and greys
 * out rows that are past their expiry or already used. Each bind reads the list again from the
 * base adapter's getmDatas() and indexes it with RealPosition. Colours are reset to the normal
 * scheme before the two checks, because a recycled row may still carry the grey of a coupon bound
 * earlier.
 */
package com.obviro.ejiaxiu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.base.BaseRecyclerAdapter;
import com.obviro.ejiaxiu.bean.MyCouponsBean;
import com.obviro.ejiaxiu.utils.DateUtils;
import com.obviro.ejiaxiu.utils.IUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCouponsAdapter extends BaseRecyclerAdapter{
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<MyCouponsBean> myCouponsBeanList = new ArrayList<>();
    /**
     * Status of the row being bound; it is read only inside onBind, and status 1 is handled as
     * used.
     */
    private int mStatus;
    public MyCouponsAdapter(Context context) {
        super(context);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup viewGroup, int viewType) {
        return new MyCouponViewHolder(mLayoutInflater.inflate(R.layout.item_of_my_coupons,viewGroup,false));
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int RealPosition, Object data) {
        myCouponsBeanList = getmDatas();
        MyCouponViewHolder viewHolder = (MyCouponViewHolder) holder;
        mStatus = myCouponsBeanList.get(RealPosition).getStatus();
        // The amount is prefixed with the yuan sign, so 20 shows as "￥20".
        viewHolder.tvMoney.setText("￥"+myCouponsBeanList.get(RealPosition).getMoney());
        // The restrict total is wrapped in the surrounding text, so 100 gives "满100可用".
        viewHolder.tvManUse.setText("满"+myCouponsBeanList.get(RealPosition).getRestrictTotal()+"可用");
        String createTime = myCouponsBeanList.get(RealPosition).getCreateTime();
        String expiredTime = myCouponsBeanList.get(RealPosition).getExpiredTime();
        // Only the first ten characters of each time are shown, so a null time or one shorter than
        // ten characters throws.
        viewHolder.tvUseDate.setText("有效期："+createTime.substring(0,10)+"—"+expiredTime.substring(0,10));
        // The expiry is rebuilt from characters 0–9, a space, then 11–18, so it needs at least 19
        // characters. IUtils.compare_date compares the current time string with it, and a result
        // of 1 is treated below as expired.
        int flag = IUtils.compare_date(DateUtils.getStringDate(),expiredTime.substring(0,10) +" " +expiredTime.substring(11,19));
        // Normal colours are set on every bind, so a row greyed for an earlier coupon does not
        // stay grey.
        viewHolder.tvMoney.setTextColor(mContext.getResources().getColor(R.color.text_gules));
        viewHolder.tvCoupon.setTextColor(mContext.getResources().getColor(R.color.black_light));
        viewHolder.tvManUse.setTextColor(mContext.getResources().getColor(R.color.black_light));
        if(flag == 1){// 当前时间大于过期时间，为过期优惠券，需要置灰
            viewHolder.llCoupons.setOnClickListener(null);
            viewHolder.tvMoney.setTextColor(mContext.getResources().getColor(R.color.text_ash_b2));
            viewHolder.tvCoupon.setTextColor(mContext.getResources().getColor(R.color.text_ash_b2));
            viewHolder.tvManUse.setTextColor(mContext.getResources().getColor(R.color.text_ash_b2));
        }
        // Both checks can match the same row; the second one applies the same grey styling again.
        if (mStatus ==1) {//优惠券被使用了，置灰
            viewHolder.llCoupons.setOnClickListener(null);
            viewHolder.tvMoney.setTextColor(mContext.getResources().getColor(R.color.text_ash_b2));
            viewHolder.tvCoupon.setTextColor(mContext.getResources().getColor(R.color.text_ash_b2));
            viewHolder.tvManUse.setTextColor(mContext.getResources().getColor(R.color.text_ash_b2));
        }
    }
    /**
     * Its five fields are assigned by the generated binding class when ButterKnife.bind runs in
     * the constructor.
     */
    class MyCouponViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_man_use)
        TextView tvManUse;
        @BindView(R.id.tv_use_date)
        TextView tvUseDate;
        @BindView(R.id.tv_coupon)
        TextView tvCoupon;
        @BindView(R.id.ll_coupons)
        LinearLayout llCoupons;
        public MyCouponViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
