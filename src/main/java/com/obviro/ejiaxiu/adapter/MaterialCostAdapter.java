/*
 * Lists material prices, each row with a minus button, a plus button and a quantity, and keeps one
 * quantity per row in mNumber, which callers read through getNumber. The counts live in the
 * adapter rather than in the views, so a recycled row shows the count of the position it is bound
 * to.
 */
package com.obviro.ejiaxiu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.base.BaseRecyclerAdapter;
import com.obviro.ejiaxiu.bean.PriceRequestBean;
import com.obviro.ejiaxiu.utils.IUtils;

public class MaterialCostAdapter  extends BaseRecyclerAdapter{
    /**
     * One counter per row, indexed by the position given to onBind. It is null until the first
     * bind, so getNumber returns null before any row is bound.
     */
    public int[] mNumber;
    public int[] getNumber(){
        return mNumber;
    }
    public MaterialCostAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        return new ViewHolder(IUtils.setRipple(LayoutInflater.from(mContext).inflate(R.layout.item_material_cost,parent,false)));
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int realPosition, Object o) {
        if (mNumber == null) {
            // Allocated only once, sized by getItemCount() at that moment, with every counter
            // starting at 0.
            mNumber = new int[getItemCount()];
        }
        final PriceRequestBean.MaterialpricesBean dataBeans = (PriceRequestBean.MaterialpricesBean) o;
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.layoutText.setText(""+mNumber[realPosition]);
        // Description, price, "/" and unit are joined without spaces: desc "Pipe", price 12 and
        // unit "m" give "Pipe12/m".
        viewHolder.materialText.setText(dataBeans.getDesc()+dataBeans.getPrice()+"/"+dataBeans.getUnit());
        // The listeners are replaced on each bind and capture this bind's realPosition and holder.
        viewHolder.layoutAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pre-increment updates the array before the text is built, so a count of 2 shows
                // as 3.
                viewHolder.layoutText.setText(""+ ++mNumber[realPosition]);
            }
        });
        viewHolder.layoutJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A counter never drops below zero; a tap at 0 changes nothing.
                if (mNumber[realPosition] == 0){
                    return;
                }else {
                    viewHolder.layoutText.setText(""+ --mNumber[realPosition]);
                }
            }
        });
    }

    /**
     * Its four fields are assigned by the generated binding class when ButterKnife.bind runs in
     * the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.materialText)
        TextView materialText;
        @BindView(R.id.layoutJian)
        ImageView layoutJian;
        @BindView(R.id.layoutText)
        TextView layoutText;
        @BindView(R.id.layoutAdd)
        ImageView layoutAdd;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
