/*
 * Shows decoration listings in a RecyclerView: BaseRecyclerAdapter supplies the data list and
 * calls onCreate and onBind. Each row shows a title, an introduction, a booking count and a sample
 * image loaded from App.mHttpImageIP plus the bean's relative path. Tapping the appointment button
 * passes the row's position to the AllDecorationOnClick given to the constructor, which then looks
 * up the item itself.
 */
package com.obviro.ejiaxiu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obviro.ejiaxiu.App;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.base.BaseRecyclerAdapter;
import com.obviro.ejiaxiu.bean.AllDecorationListBean;
import com.obviro.ejiaxiu.utils.GlideImageLoader;
import com.obviro.ejiaxiu.utils.IUtils;

import java.util.HashMap;
import java.util.List;

public class AllDecorationListAdapter extends BaseRecyclerAdapter {
    private Context mContext;
    private GlideImageLoader glideImageLoader = new GlideImageLoader();
    private List<AllDecorationListBean> mAllDecorationListBeanList;
    /**
     * Records, by position, the rows whose appointment button was tapped.
     */
    private HashMap<Integer, Boolean> map = new HashMap<>();
    private AllDecorationOnClick mAllDecorationOnClick;


    /**
     * position is an index into the adapter's getmDatas list, not a layout position.
     */
    public interface AllDecorationOnClick{
        void AllDecorationOnClick(int position);
    }
    public AllDecorationListAdapter(Context context, AllDecorationOnClick allDecorationOnClick) {
        super(context);
        mContext = context;
        mAllDecorationOnClick = allDecorationOnClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        return new AllDecorationViewHolder(IUtils.setRipple(LayoutInflater.from(mContext).inflate(R.layout.item_of_all_decoration, parent, false)));
    }

    @Override
    public void onBind(RecyclerView.ViewHolder baseHolder, final int realPosition, Object o) {
        // Fetched again on every bind so that changes to the base adapter's data are seen.
        mAllDecorationListBeanList = getmDatas();
        AllDecorationViewHolder holder = (AllDecorationViewHolder)baseHolder;
        holder.tvInDeStyle.setText(mAllDecorationListBeanList.get(realPosition).getTitle());
        holder.tvStyle.setText(mAllDecorationListBeanList.get(realPosition).getIntroduction());
        holder.tvAppointmentPeople.setTextColor(mContext.getResources().getColor(R.color.yellow));
        // Wraps the total booking count in a label, for example 12 gives "已有12人预约".
        holder.tvAppointmentPeople.setText("已有"+mAllDecorationListBeanList.get(realPosition).getTotalbooking()+"人预约");
        glideImageLoader.displayImage(mContext,App.mHttpImageIP + mAllDecorationListBeanList.get(realPosition).getSampleimg(),holder.ivInAllDecorationOfIcon);
        // A recycled holder gets a new listener on each bind, so a click always reports the
        // position that was last bound to it.
        holder.btnAppointmentNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.put(realPosition, true);
                mAllDecorationOnClick.AllDecorationOnClick(realPosition);
            }
        });
    }

    class AllDecorationViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_in_all_decoration_of_icon)
        ImageView ivInAllDecorationOfIcon;
        @BindView(R.id.tv_in_de_style)
        TextView tvInDeStyle;
        @BindView(R.id.btn_appointment_now)
        Button btnAppointmentNow;
        @BindView(R.id.tv_city)
        TextView tvCity;
        @BindView(R.id.tv_style)
        TextView tvStyle;
        @BindView(R.id.tv_appointment_people)
        TextView tvAppointmentPeople;
        public AllDecorationViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the generated binding class, so the fields are
            // set only after this call.
            ButterKnife.bind(this, itemView);
        }
    }
}
