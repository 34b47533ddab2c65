/*
 * Hosts RadioFragment in frame_content as the user-side main screen and handles a two-press exit
 * on back. Activity results are forwarded to that fragment. The first back press shows a toast. A
 * second press within two seconds closes every activity through ActivityStackManager.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.base.BaseActivity;
import com.obviro.ejiaxiu.ui.user.fragment.RadioFragment;
import com.obviro.ejiaxiu.utils.ActivityStackManager;

public class UserMainActivity extends BaseActivity{

    private RadioFragment mRadioFragment;
    @Override
    protected int setActivityContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        setCurrentFragment();
    }

    private void setCurrentFragment() {
        FragmentManager manager= this.getSupportFragmentManager();
        FragmentTransaction transaction= manager.beginTransaction();
        // The fragment is created in init, so mRadioFragment is set before any onActivityResult
        // reaches this activity.
        mRadioFragment= RadioFragment.newInstance(null);
        transaction.replace(R.id.frame_content,mRadioFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes straight to the fragment, and the activity's own super handling is not
        // called.
        mRadioFragment.onActivityResult(requestCode,resultCode,data);
    }

    private long lastTime;
    /**
     * True until the first back press; after that, only the gap between presses decides whether
     * the app exits.
     */
    private boolean isFirstExit = true;

    @Override
    public void onBackPressed() {
        if (isFirstExit) {
            Toast.makeText(this, "再按一次退出程序！", Toast.LENGTH_SHORT).show();
            lastTime = System.currentTimeMillis();
            isFirstExit = false;
        } else {
            // For example, a second press 1500 ms after the last exits, since 1500 < 2000. A press
            // after 2500 ms shows the toast again and restarts the timer.
            if (System.currentTimeMillis() - lastTime < 2 * 1000) {
                ActivityStackManager.getInstance().killAllActivity();
            } else {
                Toast.makeText(this, "再按一次退出程序！", Toast.LENGTH_SHORT).show();
                lastTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
