/*
 * Builds the bottom tab bar. Checking a radio button recolours every button and shows the tab at
 * the same child position. That tab fragment is created on first use, and all others are hidden
 * inside one child transaction. mTabs caches the five fragments by position, so switching tabs
 * keeps each one's state. Activity results are forwarded to every tab created so far.
 */
package com.obviro.ejiaxiu.ui.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.base.BaseFragment;
import com.obviro.ejiaxiu.ui.user.fragment.MainFragment.CaseFragment;
import com.obviro.ejiaxiu.ui.user.fragment.MainFragment.HomeFragment;
import com.obviro.ejiaxiu.ui.user.fragment.MainFragment.MyFragment;
import com.obviro.ejiaxiu.ui.user.fragment.MainFragment.StoreFragment;
import com.obviro.ejiaxiu.ui.user.fragment.MainFragment.TopicFragment;

/**
 * Main screen body: a bottom tab bar over the five tab fragments, each added once and then shown
 * or hidden.
 */
public class RadioFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * Indexed by the radio button's position in rg_radio. A slot stays null until that tab is
     * first shown, and a sixth button would overflow the array.
     */
    private Fragment[] mTabs = new Fragment[5];

    public static RadioFragment newInstance(String param) {
        RadioFragment fragment = new RadioFragment();
        Bundle args = new Bundle();
        args.putString("args", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setFragmentViews() {
        return R.layout.fragment_radio;
    }

    @Override
    protected void init() {
        RadioGroup radioGroup = (RadioGroup) mFragmentView.findViewById(R.id.rg_radio);
        radioGroup.setOnCheckedChangeListener(this);
        // The listener is set first, so this programmatic check already fires onCheckedChanged and
        // shows the home button's tab.
        radioGroup.check(R.id.rb_radio_home);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Child position is the tab index, so the RadioGroup must hold only RadioButtons, in the
        // same order as newTab's cases; the cast fails on any other child.
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            boolean checked = button.getId() == checkedId;
            button.setTextColor(checked ? 0xFFFF8800 : 0xFF666666);
            if (checked) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Created and added only once; later visits just show it again. For example, first tapping
        // position 2 adds a CaseFragment, hides the home tab and shows the new one.
        if (mTabs[index] == null) {
            mTabs[index] = newTab(index);
            transaction.add(R.id.fl_radio_content, mTabs[index]);
        }
        for (Fragment tab : mTabs) {
            if (tab != null && tab != mTabs[index]) {
                transaction.hide(tab);
            }
        }
        transaction.show(mTabs[index]).commit();
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 1:
                return StoreFragment.newInstance(null);
            case 2:
                return CaseFragment.newInstance(null);
            case 3:
                return TopicFragment.newInstance(null);
            case 4:
                return MyFragment.newInstance(null);
            default:
                // Position 0 and any other unlisted index get the home tab.
                return HomeFragment.newInstance(null);
        }
    }

    // UserMainActivity hands every result here; MyFragment's avatar flow waits for them.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tabs never opened are null and receive nothing.
        for (Fragment tab : mTabs) {
            if (tab != null) {
                tab.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
