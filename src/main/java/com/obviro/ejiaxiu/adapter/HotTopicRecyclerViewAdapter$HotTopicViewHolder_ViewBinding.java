/*
 * Butter Knife view binding for the hot-topic row holder. The constructor looks up four views
 * under the row's root and assigns them to the holder's fields, and unbind clears those fields.
 * Each lookup throws if the id is missing or the view has another type, and the error names the
 * field.
 */
package com.obviro.ejiaxiu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obviro.ejiaxiu.R;

public class HotTopicRecyclerViewAdapter$HotTopicViewHolder_ViewBinding implements Unbinder {
  private HotTopicRecyclerViewAdapter.HotTopicViewHolder target;

  @UiThread
  public HotTopicRecyclerViewAdapter$HotTopicViewHolder_ViewBinding(
      HotTopicRecyclerViewAdapter.HotTopicViewHolder target, View source) {
    // Kept so that unbind can null the fields of this same holder.
    this.target = target;

    target.ivHottopic = Utils.findRequiredViewAsType(source, R.id.iv_hottopic, "field 'ivHottopic'", ImageView.class);
    target.tvHottopicTitle = Utils.findRequiredViewAsType(source, R.id.tv_hottopic_title, "field 'tvHottopicTitle'", TextView.class);
    target.tvHottopicScore = Utils.findRequiredViewAsType(source, R.id.tv_hottopic_score, "field 'tvHottopicScore'", TextView.class);
    target.tvHottopicNum = Utils.findRequiredViewAsType(source, R.id.tv_hottopic_num, "field 'tvHottopicNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotTopicRecyclerViewAdapter.HotTopicViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so any later call fails the check above.
    this.target = null;

    target.ivHottopic = null;
    target.tvHottopicTitle = null;
    target.tvHottopicScore = null;
    target.tvHottopicNum = null;
  }
}
