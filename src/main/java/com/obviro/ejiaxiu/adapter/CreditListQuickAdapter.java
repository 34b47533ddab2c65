/*
 * Shows a credit ranking: each row has a name, a total score, a rank badge and a circular avatar
 * loaded from App.mHttpImageIP plus the item's image path. The adapter is also its own item-click
 * listener. A tap opens MasterHomePageActivity for that row's Masterid, unless ButtonUtils reports
 * a fast double click.
 */
package com.obviro.ejiaxiu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obviro.ejiaxiu.App;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.bean.CreditListBean;
import com.obviro.ejiaxiu.ui.user.activity.MasterHomePageActivity;
import com.obviro.ejiaxiu.utils.ButtonUtils;
import com.obviro.ejiaxiu.utils.GlideImgManager;

public class CreditListQuickAdapter extends BaseQuickAdapter<CreditListBean,BaseViewHolder> implements  BaseQuickAdapter.OnItemClickListener{

    private Context mContext;

    public CreditListQuickAdapter(Context context) {
        super(R.layout.item_of_creditlist);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CreditListBean item) {
        // Registers this adapter as the click listener; every convert sets the same object again.
        setOnItemClickListener(this);
        helper.setText(R.id.tv_creditlist_of_name,item.getName());
        helper.setText(R.id.tv_total_score,item.getTotalScore());
        // Layout positions 0, 1 and 2 get badges 1, 2 and 3. Any other row, such as position 5,
        // gets resource 0, which clears a badge left on a recycled view.
        if (helper.getLayoutPosition() == 0){
            helper.setImageResource(R.id.iv_rank,R.mipmap.number_icon1);
        } else if (helper.getLayoutPosition() == 1){
            helper.setImageResource(R.id.iv_rank,R.mipmap.number_icon2);

        } else if (helper.getLayoutPosition() == 2){
            helper.setImageResource(R.id.iv_rank,R.mipmap.number_icon3);
        } else {
            helper.setImageResource(R.id.iv_rank,0);
        }
        GlideImgManager.loadCirclePic(mContext,App.mHttpImageIP+item.getImage(),(ImageView)helper.getView(R.id.iv_in_creditlist_of_tx));

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CreditListBean creditListBean = (CreditListBean)adapter.getItem(position);
        // Skips taps that come too soon after the previous one, so one fast double tap does not
        // open the page twice.
        if (!ButtonUtils.isFastDoubleClick()){
            mContext.startActivity(new Intent(mContext, MasterHomePageActivity.class).putExtra("Masterid",creditListBean.getMasterid()));
        }
    }
}
