/*
 * Maps adapter positions to data indexes around an optional header view. With a header, position 0
 * is the header and position p shows item p-1; without one, positions and indexes match. Callers
 * fill the list through addDatas or replaceDatas, which refresh the whole view, and subclasses
 * only supply onCreate and onBind. Row clicks reach the listener with the data index and its item.
 */
package com.obviro.ejiaxiu.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter with an optional header at position 0. Subclasses build rows in onCreate
 * and fill them in onBind, which gets the data index (header excluded) and that item.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_NORMAL = 1;
    protected Context mContext;
    /**
     * Owned by the adapter; getmDatas hands out this same list, so changes made through it show
     * only after a notify call.
     */
    private ArrayList mDatas = new ArrayList();
    private View mHeaderView;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position, Object data);
    }

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
    }

    public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType);

    public abstract void onBind(RecyclerView.ViewHolder holder, int realPosition, Object data);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    public List getmDatas() {
        return mDatas;
    }

    /** Copies the items into this adapter's own list, so the caller may clear its list afterwards. */
    public void addDatas(List datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void replaceDatas(List datas) {
        // When given this adapter's own list, e.g. from getmDatas, clearing first would empty the
        // source before the copy, so the list is only refreshed.
        if (datas != mDatas) {
            mDatas.clear();
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    private int headerCount() {
        return mHeaderView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return mHeaderView != null && position == 0 ? TYPE_HEADER : TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The holder wraps mHeaderView itself, so only one header holder can exist; only
            // position 0 asks for one.
            return new RecyclerView.ViewHolder(mHeaderView) {
            };
        }
        return onCreate(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        int realPosition = position - headerCount();
        // Set before onBind, so a row can switch its own click off by clearing the listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recomputed at click time: with a header, holder position 3 gives index 2; a
                // removed row (-1 - 1 = -2) fails the range check and is ignored.
                int pos = holder.getAdapterPosition() - headerCount();
                if (mListener != null && pos >= 0 && pos < mDatas.size()) {
                    mListener.onItemClick(pos, mDatas.get(pos));
                }
            }
        });
        onBind(holder, realPosition, mDatas.get(realPosition));
    }

    @Override
    public int getItemCount() {
        // E.g. 5 items plus a header give 6 positions.
        return mDatas.size() + headerCount();
    }
}
