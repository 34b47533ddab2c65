/*
 * Binds TopicFragment's grid and its empty-state layout into the fragment's fields, and nulls them
 * on unbind. A second unbind throws IllegalStateException.
 */
package com.obviro.ejiaxiu.ui.user.fragment.MainFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.view.EmptyLayout;

public class TopicFragment_ViewBinding implements Unbinder {
  private TopicFragment target;

  @UiThread
  public TopicFragment_ViewBinding(TopicFragment target, View source) {
    this.target = target;

    // Throws when either id is missing or the view has a different type.
    target.mRvTopic = Utils.findRequiredViewAsType(source, R.id.rv_topic, "field 'mRvTopic'", RecyclerView.class);
    target.mElTopic = Utils.findRequiredViewAsType(source, R.id.el_topic, "field 'mElTopic'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvTopic = null;
    target.mElTopic = null;
  }
}
