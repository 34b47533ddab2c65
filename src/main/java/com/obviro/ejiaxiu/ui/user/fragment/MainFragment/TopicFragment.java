/*
 * Loads the list of hot-topic categories once and shows it in a two-column grid. init builds the
 * views and adapter, then calls getData, which fills the adapter from the response's records
 * array. On a failed request or bad JSON it shows the error view, and a tap on that view calls
 * getData again. Tapping a grid item opens HotTopicActivity with the item's position and the full
 * list.
 */
package com.obviro.ejiaxiu.ui.user.fragment.MainFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.adapter.HomeQuickAdapter;
import com.obviro.ejiaxiu.base.BaseFragment;
import com.obviro.ejiaxiu.bean.HomeBean;
import com.obviro.ejiaxiu.http.HttpApi;
import com.obviro.ejiaxiu.http.HttpApiImpl;
import com.obviro.ejiaxiu.http.JsonUtil;
import com.obviro.ejiaxiu.ui.user.activity.HotTopicActivity;
import com.obviro.ejiaxiu.utils.ButtonUtils;
import com.obviro.ejiaxiu.utils.MToast;
import com.obviro.ejiaxiu.view.EmptyLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_topic)
    RecyclerView mRvTopic;
    @BindView(R.id.el_topic)
    EmptyLayout mElTopic;

    private HomeQuickAdapter mHomeQuickAdapter = null;
    /**
     * The list from the latest successful response; it is sent whole to the detail screen, which
     * uses the tapped position as an index into it.
     */
    private List<HomeBean> homeBeanList = new ArrayList<>();

    /**
     * Stores type in the arguments under "args"; this class never reads it back.
     */
    public static TopicFragment newInstance(String type) {
        TopicFragment mTopicFragment = new TopicFragment();
        Bundle args = new Bundle();
        args.putString("args", type);
        mTopicFragment.setArguments(args);
        return mTopicFragment;
    }

    @Override
    protected int setFragmentViews() {
        return R.layout.fragment_topic;
    }

    @Override
    protected void init() {
        // The adapter must exist before getData runs, since the response handler writes into it.
        initView();
        setRecyclerCommadapter();
        getData();
    }


    private void initView() {
        // Starts in the loading state until the first response arrives.
        mElTopic.showLoading();
        mElTopic.mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mElTopic.getEmptyType() == EmptyLayout.TYPE_ERROR) {
                    mElTopic.showLoading();
                    getData();
                }
            }
        });
    }

    private void setRecyclerCommadapter() {
        // Two columns per row, with items running top to bottom.
        mRvTopic.setLayoutManager(new GridLayoutManager(mActivity, 2));//默认VERTICAL
        mHomeQuickAdapter = new HomeQuickAdapter();
        mRvTopic.setAdapter(mHomeQuickAdapter);
        mHomeQuickAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!ButtonUtils.isFastDoubleClick()) {
            // The detail screen gets the tapped position and the whole list, so it relies on the
            // grid order matching homeBeanList.
            startActivity(new Intent(mActivity, HotTopicActivity.class).putExtra("index", position).putExtra("data", (Serializable) homeBeanList));
        }
    }


    private void getData() {
        HttpApiImpl.getInstance().HottopicsCategory(new HttpApi.HttpJsonHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                // The success view is shown before parsing, so a non-zero status leaves an empty
                // grid; bad JSON shows the error view, whose tap retries.
                mElTopic.showSuccess();
                try {
                    if (response.getInt("status") == 0) {
                        JSONArray jsonArray = response.getJSONArray("records");
                        // Replaces the list reference rather than adding to it; the null check
                        // below guards the parse result.
                        homeBeanList = JsonUtil.getObjects(jsonArray.toString(), HomeBean.class);

                        if (homeBeanList != null && homeBeanList.size() > 0) {
                            // addData appends, so the grid grows by the whole list; getData runs
                            // again only from the error state.
                            mHomeQuickAdapter.addData(homeBeanList);
                        }
                        mHomeQuickAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mElTopic.showError();
                }
            }

            @Override
            public void onFailure() {
                // A failed request shows the error view, so a tap on it can retry.
                MToast.showToast("亲，网络不给力哦~");
                mElTopic.showError();
            }
        });
    }

}
