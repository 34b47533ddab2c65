/*
 * Walks three ListViews in order. The province list loads on start, picking a province loads its
 * cities, picking a city loads its regions, and picking a region returns the result. Each level
 * uses the same index in KEYS, URLS, mLists, mRecords and mPicked, so these arrays must keep the
 * same order and length. Replies are JSON with a "status" of 0 and a "records" array.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.base.BaseActivity;
import com.obviro.ejiaxiu.http.HttpConsts;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Region picker: province, city and region in turn, one list per level. Returns "Regionid" and
 * "address" ("省 市 区") with RESULT_OK.
 */
public class AddressActivity extends BaseActivity {

    // Level i reads records[].{KEYS[i]} and records[].{KEYS[i]}id.
    private static final String[] KEYS = {"Province", "City", "Region"};
    /**
     * The city and region URLs end with a query key, and pick appends the parent's id to them.
     */
    private static final String[] URLS = {HttpConsts.E_URL_PROVINCE, HttpConsts.E_URL_CITY + "Provinceid=", HttpConsts.E_URL_REGION + "Cityid="};
    private ListView[] mLists = new ListView[3];
    /**
     * Raw records per level, kept so pick can read the tapped row by its list position; names are
     * added in record order, so the two match.
     */
    private JSONArray[] mRecords = new JSONArray[3];
    /**
     * Names chosen so far at each level, joined with single spaces once a region is picked.
     */
    private String[] mPicked = new String[3];

    @Override
    protected int setActivityContentView() {
        return R.layout.activity_address;
    }

    @Override
    protected void init() {
        setDefaultTitle("选择地区");
        int[] ids = {R.id.lv_address_province, R.id.lv_address_city, R.id.lv_address_region};
        for (int i = 0; i < 3; i++) {
            final int level = i;
            mLists[i] = (ListView) findViewById(ids[i]);
            mLists[i].setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    pick(level, position);
                }
            });
        }
        load(0, URLS[0]);
    }

    private void pick(int level, int position) {
        try {
            JSONObject record = mRecords[level].getJSONObject(position);
            mPicked[level] = record.getString(KEYS[level]);
            int id = record.getInt(KEYS[level] + "id");
            if (level == 2) {
                setResult(RESULT_OK, new Intent().putExtra("Regionid", id)
                        .putExtra("address", mPicked[0] + " " + mPicked[1] + " " + mPicked[2]));
                finish();
                return;
            }
            // Deeper lists are emptied so that, after a new pick, the old cities or regions cannot
            // be tapped while the new list loads.
            for (int i = level + 1; i < 3; i++) {
                mLists[i].setAdapter(null);
            }
            load(level + 1, URLS[level + 1] + id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void load(final int level, String url) {
        new AsyncHttpClient().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject json = new JSONObject(new String(responseBody, "UTF-8"));
                    // A non-zero status leaves the list unchanged and shows no message.
                    if (json.getInt("status") == 0) {
                        mRecords[level] = json.getJSONArray("records");
                        List<String> names = new ArrayList<>();
                        for (int i = 0; i < mRecords[level].length(); i++) {
                            names.add(mRecords[level].getJSONObject(i).getString(KEYS[level]));
                        }
                        mLists[level].setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, names));
                    }
                } catch (Exception e) {
                    // A parse or decoding error is logged and reported through httpAccessFailed,
                    // like a network failure.
                    e.printStackTrace();
                    httpAccessFailed();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                httpAccessFailed();
            }
        });
    }
}
