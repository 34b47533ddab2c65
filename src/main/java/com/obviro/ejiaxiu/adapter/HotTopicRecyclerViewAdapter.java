/*
 * Binds hot-topic beans into rows that show an image, a title, a source label and a click count.
 * onCreate inflates item_of_hottopics, wraps it with IUtils.setRipple and wraps that in a holder
 * whose views Butter Knife fills in. onBind reads the list from getmDatas() on each call and
 * indexes it with RealPosition; the data argument is not used.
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

import com.obviro.ejiaxiu.App;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.base.BaseRecyclerAdapter;
import com.obviro.ejiaxiu.bean.HotTopicBean;
import com.obviro.ejiaxiu.utils.GlideImageLoader;
import com.obviro.ejiaxiu.utils.IUtils;
import com.obviro.ejiaxiu.utils.OnGlobalLayoutListenerByEllipSize;

import java.util.ArrayList;
import java.util.List;

public class HotTopicRecyclerViewAdapter extends BaseRecyclerAdapter{
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The initial empty list is replaced by the base adapter's data on every bind, so this field
     * only caches getmDatas().
     */
    private List<HotTopicBean> hotTopicBeanList = new ArrayList<>();
    private GlideImageLoader glideImageLoader = new GlideImageLoader();
    public HotTopicRecyclerViewAdapter(Context context) {
        super(context);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup viewGroup, int viewType) {
        return new HotTopicViewHolder(IUtils.setRipple(mLayoutInflater.inflate(R.layout.item_of_hottopics, viewGroup, false)));
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int RealPosition, Object data) {
        hotTopicBeanList = getmDatas();
        HotTopicViewHolder viewHolder = (HotTopicViewHolder) holder;
        // Adds a new layout listener on every bind and passes it the title view and the number 2.
        viewHolder.tvHottopicTitle.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListenerByEllipSize(viewHolder.tvHottopicTitle,2));
        viewHolder.tvHottopicTitle.setText(hotTopicBeanList.get(RealPosition).getTitle());
        viewHolder.tvHottopicScore.setText(hotTopicBeanList.get(RealPosition).getSource());
        // Concatenating with "" makes a String, so setText(CharSequence) is chosen instead of the
        // int overload that expects a resource id.
        viewHolder.tvHottopicNum.setText(hotTopicBeanList.get(RealPosition).getClicks()+"");
        // The image address is App.mHttpImageIP joined directly to the bean's img path.
        glideImageLoader.displayImage(mContext, App.mHttpImageIP +hotTopicBeanList.get(RealPosition).getImg(),viewHolder.ivHottopic);
    }

    /**
     * Its four fields are assigned by the generated binding class when ButterKnife.bind runs in
     * the constructor.
     */
    class HotTopicViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_hottopic)
        ImageView ivHottopic;
        @BindView(R.id.tv_hottopic_title)
        TextView tvHottopicTitle;
        @BindView(R.id.tv_hottopic_score)
        TextView tvHottopicScore;
        @BindView(R.id.tv_hottopic_num)
        TextView tvHottopicNum;
        public HotTopicViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
