/*
 * Builds a title-less dialog in code: a title row holding the confirm text, then a RecyclerView
 * backed by MaterialCostAdapter. addData loads the materials and seeds the adapter's mNumber
 * array, and the confirm click reads the counts back through getNumber before dismissing. Because
 * setRequestCode can change the code, one instance can be reused across entries; the code goes to
 * the listener unchanged.
 */
package com.obviro.ejiaxiu.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obviro.ejiaxiu.adapter.MaterialCostAdapter;
import com.obviro.ejiaxiu.bean.PriceRequestBean;

import java.util.List;

/**
 * Lists the materials of one repair type with +/- counters; 确定 reports (requestCode, counts)
 * and closes the dialog.
 */
public class MaterialCostDialog extends Dialog {
    private int mRequestCode;
    private SelectMaterialCostInterfaceOnClickListener mListener;
    private MaterialCostAdapter mAdapter;

    public interface SelectMaterialCostInterfaceOnClickListener {
        /**
         * The first argument carries the dialog's request code, not a row position.
         */
        void OnClickListener(int position, int[] cnt);
    }

    public MaterialCostDialog(Context context, int requestCode, SelectMaterialCostInterfaceOnClickListener listener) {
        super(context);
        mRequestCode = requestCode;
        mListener = listener;
        // Must run before setContentView, since window features are fixed once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Title row with 确定 on the right, so a long list never pushes the button away
        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(context);
        title.setText("选择材料数量");
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(16);
        title.setPadding(40, 30, 0, 30);
        // Zero width with weight 1 lets the title take the leftover space, keeping the confirm
        // text at its natural size on the right.
        titleRow.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView ok = new TextView(context);
        ok.setText("确定");
        ok.setTextColor(Color.parseColor("#ff8800"));
        ok.setTextSize(16);
        ok.setPadding(40, 30, 40, 30);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mRequestCode is read at click time, so a later setRequestCode changes what this
                // click reports.
                mListener.OnClickListener(mRequestCode, mAdapter.getNumber());
                dismiss();
            }
        });
        titleRow.addView(ok);
        root.addView(titleRow);

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new MaterialCostAdapter(context);
        recyclerView.setAdapter(mAdapter);
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /**
     * Call this before showing the dialog again so the confirm click reports the new code.
     */
    public void setRequestCode(int requestCode) {
        mRequestCode = requestCode;
    }

    /**
     * Shows this type's materials, starting from a copy of the previous counts (or zeros), so a
     * dismissed dialog leaves the caller's counts unchanged.
     */
    public void addData(List<PriceRequestBean.MaterialpricesBean> datas, int[] counts) {
        // A null counts array starts every material at 0 with one slot per row; for three
        // materials that is {0, 0, 0}.
        mAdapter.mNumber = counts != null ? counts.clone() : new int[datas.size()];
        mAdapter.replaceDatas(datas);
    }
}
