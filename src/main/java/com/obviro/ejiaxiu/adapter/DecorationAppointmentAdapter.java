/*
 * Lists decoration options as single-choice checkboxes, each with its introduction and price per
 * m². tempPosition holds the checked row index, or -1 for none, and getSelectPosition exposes it
 * to the caller. Each checkbox's view id is set to its row position so the listener can find the
 * previously checked box in the Activity with findViewById. The adapter therefore needs an
 * Activity rather than a plain Context.
 */
package com.obviro.ejiaxiu.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.base.BaseRecyclerAdapter;
import com.obviro.ejiaxiu.bean.DecorationAppointmentBean;

import java.util.ArrayList;
import java.util.List;

public class DecorationAppointmentAdapter extends BaseRecyclerAdapter {

    private Activity mContext;

    private LayoutInflater mLayoutInflater;
    private List<DecorationAppointmentBean> decorationAppointmentBeen = new ArrayList<>();
    /**
     * -1 means no row is selected.
     */
    private int tempPosition = -1;


    public DecorationAppointmentAdapter(Activity context) {
        super(context);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        return new DecAppViewHolder(mLayoutInflater.inflate(R.layout.item_of_decoration_appointment,parent,false));
    }

    @Override
    public void onBind(RecyclerView.ViewHolder baseHolder, final int realPosition, Object datas) {
        // Fetched again on each bind so that the listener below updates the current beans.
        decorationAppointmentBeen = getmDatas();
        DecAppViewHolder holder = (DecAppViewHolder) baseHolder;
        holder.cbPaperback.setText(decorationAppointmentBeen.get(realPosition).getIntroduction());
        // A price of 120, for example, shows as "约￥120/m²".
        holder.tvPaperbackSite.setText("约￥"+decorationAppointmentBeen.get(realPosition).getPrice()+"/m²");

        // The position serves both as the lookup id and as the value stored in tempPosition when
        // the box is checked.
        holder.cbPaperback.setId(realPosition);
        // Holders are recycled, so the checked state is restored from tempPosition on every bind,
        // before this position's listener is attached.
        holder.cbPaperback.setOnCheckedChangeListener(null);
        if (realPosition == tempPosition){
            holder.cbPaperback.setChecked(true);
        } else {
            holder.cbPaperback.setChecked(false);
        }
        holder.cbPaperback.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps the bean's own flag in step with the checkbox.
                decorationAppointmentBeen.get(realPosition).setIscheck(isChecked);
                if (isChecked){
                    if (tempPosition != -1){
                        CheckBox tempCheckBox = (CheckBox) mContext.findViewById(tempPosition);
                        // The old box is null when its row is not attached; it is shown unchecked
                        // at its next bind because tempPosition no longer matches it.
                        if (tempCheckBox != null){
                            tempCheckBox.setChecked(false);
                        }
                    }
                    tempPosition = buttonView.getId();
                } else {
                    // Unchecking the selected row leaves nothing selected.
                    tempPosition = -1;
                }
            }
        });

    }

    public int getSelectPosition(){
        return tempPosition;
    }
    class DecAppViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.cb_paperback)
        CheckBox cbPaperback;
        @BindView(R.id.tv_paperback_site)
        TextView tvPaperbackSite;

        public DecAppViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
