/*
 * Robolectric tests of the user main screen. The first test stores a user, runs App.initUserInfo
 * and checks the user is reloaded. The second taps each bottom radio button and checks that
 * exactly one tab fragment is left visible. The third checks that a first back press only shows a
 * toast and a second one finishes the activity. The tab check reads the child fragment manager of
 * the activity's first fragment, so the tabs that are not chosen must stay in that manager and be
 * hidden.
 */
package com.obviro.ejiaxiu;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.obviro.ejiaxiu.bean.UserInfo;
import com.obviro.ejiaxiu.ui.user.activity.UserMainActivity;
import com.obviro.ejiaxiu.ui.user.fragment.MainFragment.CaseFragment;
import com.obviro.ejiaxiu.ui.user.fragment.MainFragment.HomeFragment;
import com.obviro.ejiaxiu.ui.user.fragment.MainFragment.MyFragment;
import com.obviro.ejiaxiu.ui.user.fragment.MainFragment.StoreFragment;
import com.obviro.ejiaxiu.ui.user.fragment.MainFragment.TopicFragment;
import com.obviro.ejiaxiu.utils.IUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainScreenTest extends AppTestBase {

    @Test
    public void savedUserIsRestoredAtStart() {
        UserInfo saved = new UserInfo();
        saved.setMobileno("13912345678");
        // The user is stored under the key "userInfo" before initUserInfo runs, and the assertion
        // shows initUserInfo reads that key back into the static App.mUserInfo.
        IUtils.setObject(App.getInstance(), "userInfo", saved);
        App.getInstance().initUserInfo();
        assertEquals("13912345678", App.mUserInfo.getMobileno());
    }

    @Test
    public void tabsShowTheirScreensHomeFirst() {
        UserMainActivity main = Robolectric.buildActivity(UserMainActivity.class).setup().get();
        assertEquals(HomeFragment.class, shownTab(main));
        // tabs and screens are parallel arrays: tapping tabs[i] must show screens[i]. Ending on
        // the home tab checks that it comes back after every other tab has been shown.
        int[] tabs = {R.id.rb_radio_store, R.id.rb_radio_case, R.id.rb_radio_topic, R.id.rb_radio_my, R.id.rb_radio_home};
        Class<?>[] screens = {StoreFragment.class, CaseFragment.class, TopicFragment.class, MyFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            tap(main.findViewById(tabs[i]));
            assertEquals(screens[i], shownTab(main));
        }
    }

    @Test
    public void backTwiceClosesEveryScreen() {
        UserMainActivity main = Robolectric.buildActivity(UserMainActivity.class).setup().get();
        main.onBackPressed();
        assertEquals("再按一次退出程序！", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    private static Class<?> shownTab(UserMainActivity main) {
        FragmentManager tabs = main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        Class<?> shown = null;
        for (Fragment f : tabs.getFragments()) {
            if (!f.isHidden()) {
                // The test fails if a second fragment is also visible, so the result is the single
                // shown tab, or null when every tab is hidden.
                assertEquals(null, shown);
                shown = f.getClass();
            }
        }
        return shown;
    }
}
