/*
 * Shows the about layout under a fixed title, with the version from IUtils.getVersion prefixed by
 * "v".
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.widget.TextView;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.base.BaseActivity;
import com.obviro.ejiaxiu.utils.IUtils;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int setActivityContentView() {
        return R.layout.activity_about;
    }

    @Override
    protected void init() {
        setDefaultTitle("关于我们");
        ((TextView) findViewById(R.id.tv_about_version)).setText("当前版本：v" + IUtils.getVersion(this));
    }
}
