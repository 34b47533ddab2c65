/*
 * Builds a title-less dialog with a centred title above a RecyclerView of labour prices. The
 * dialog is its own item listener on SelectMasterAdapter, so a row tap arrives in onItemClick with
 * that row's data. addData and setRequestCode let one instance be reused for several repair types.
 */
package com.obviro.ejiaxiu.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obviro.ejiaxiu.adapter.SelectMasterAdapter;
import com.obviro.ejiaxiu.base.BaseRecyclerAdapter;
import com.obviro.ejiaxiu.bean.PriceRequestBean;

import java.util.List;

/**
 * Lists the labour prices of one repair type; a tap reports (requestCode, price, id, position)
 * and closes the dialog.
 */
public class SelectMasterDialog extends Dialog implements BaseRecyclerAdapter.OnItemClickListener {
    private int mRequestCode;
    private SelectMasterInterfaceOnClickListener mListener;
    private SelectMasterAdapter mAdapter;

    public interface SelectMasterInterfaceOnClickListener {
        void OnClickListener(int requestCode, int price, int id, int position);
    }

    public SelectMasterDialog(Context context, int requestCode, SelectMasterInterfaceOnClickListener listener) {
        super(context);
        mRequestCode = requestCode;
        mListener = listener;
        // Requested before setContentView, which fixes the window's features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(context);
        title.setText("选择人工费");
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(16);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 30, 0, 30);
        root.addView(title);

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new SelectMasterAdapter(context);
        // Registered before any data is loaded, so every row tap reaches onItemClick.
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    public void setRequestCode(int requestCode) {
        mRequestCode = requestCode;
    }

    /** Replaces the listed labour prices. */
    public void addData(List<PriceRequestBean.LabourpricesBean> datas) {
        mAdapter.replaceDatas(datas);
    }

    @Override
    public void onItemClick(int position, Object data) {
        // Assumes the adapter passes each row's LabourpricesBean as data; any other type would
        // throw ClassCastException here.
        PriceRequestBean.LabourpricesBean bean = (PriceRequestBean.LabourpricesBean) data;
        // Uses the current mRequestCode, so the reported code follows the last setRequestCode
        // call.
        mListener.OnClickListener(mRequestCode, bean.getPrice(), bean.getId(), position);
        // Dismisses right after reporting, so one tap picks exactly one price.
        dismiss();
    }
}
