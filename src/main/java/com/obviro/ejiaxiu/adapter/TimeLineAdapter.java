/*
 * Binds a list of TimeLineBean steps to timeline rows. Each row shows the step's text and finish
 * time, colours its text and dot by whether a finish time is set, and sends taps on its button to
 * the ivGoOnClick callback given at construction. The list is kept by reference, not copied, so
 * changes the caller makes to it show after a notify call.
 */
package com.obviro.ejiaxiu.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.bean.TimeLineBean;

import java.util.List;

/**
 * Order steps, one row each: introduction and finish time ("" = step not reached, shown grey),
 * and a "…" button that reports the row's index.
 */
public class TimeLineAdapter extends RecyclerView.Adapter<TimeLineAdapter.ViewHolder> {
    private List<TimeLineBean> mDatas;
    private ivGoOnClick mIvGoOnClick;

    /** 三个点的点击事件 */
    public interface ivGoOnClick {
        void onIvGoOnClick(int nowPos);
    }

    public TimeLineAdapter(List<TimeLineBean> datas, ivGoOnClick ivGoOnClick) {
        mDatas = datas;
        mIvGoOnClick = ivGoOnClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_of_time_line, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        TimeLineBean bean = mDatas.get(position);
        // Only the exact empty string counts as not reached; a null finish time counts as reached,
        // since "".equals(null) is false.
        boolean reached = !"".equals(bean.getFinishTime());
        holder.tvIntroduction.setText(bean.getIntroduction());
        holder.tvIntroduction.setTextColor(Color.parseColor(reached ? "#333333" : "#b2b2b2"));
        holder.tvFinishTime.setText(bean.getFinishTime());
        holder.vDot.setBackgroundColor(Color.parseColor(reached ? "#ff8800" : "#dddddd"));
        // A new listener is set on every bind, replacing the one left from the row this holder
        // showed before.
        holder.ivGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time instead of using the bound position, so the
                // index stays right after rows move; it is RecyclerView.NO_POSITION (-1) while the
                // row is being removed.
                mIvGoOnClick.onIvGoOnClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Looks up the row's views once per holder, so binding does no findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View vDot;
        TextView tvIntroduction;
        TextView tvFinishTime;
        View ivGo;

        ViewHolder(View itemView) {
            super(itemView);
            vDot = itemView.findViewById(R.id.v_time_line_dot);
            tvIntroduction = (TextView) itemView.findViewById(R.id.tv_time_line_introduction);
            tvFinishTime = (TextView) itemView.findViewById(R.id.tv_time_line_finish_time);
            ivGo = itemView.findViewById(R.id.iv_time_line_go);
        }
    }
}
