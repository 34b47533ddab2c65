/*
 * Declares a page that only supplies the fragment_knowledge_base layout and does no setup of its
 * own.
 */
package com.obviro.ejiaxiu.ui.user.fragment;

import android.os.Bundle;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.base.BaseFragment;

public class KnowledgeBaseFragment extends BaseFragment {

    /**
     * Stores the given string under the key "args"; nothing in this class reads it back.
     */
    public static KnowledgeBaseFragment newInstance(String append) {
        KnowledgeBaseFragment fragment = new KnowledgeBaseFragment();
        Bundle args = new Bundle();
        args.putString("args", append);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setFragmentViews() {
        return R.layout.fragment_knowledge_base;
    }

    @Override
    protected void init() {

    }
}
