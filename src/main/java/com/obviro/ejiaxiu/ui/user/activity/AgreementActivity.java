/*
 * Shows the agreement layout under a fixed title; the screen has no other logic.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.base.BaseActivity;

/**
 * 用户协议 (opened with isSource 1001, the only agreement there is)
 */
public class AgreementActivity extends BaseActivity {

    @Override
    protected int setActivityContentView() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void init() {
        setDefaultTitle("用户协议");
    }
}
