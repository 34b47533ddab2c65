/*
 * Connects a HomeFragment to the views of an inflated layout. The constructor finds each view
 * under source, casts it to the field's type and stores it on the fragment. It then attaches click
 * listeners that all forward to the fragment's single onClick(View). unbind undoes this by
 * clearing the fragment's view fields and detaching every listener. Between the two calls the
 * object holds the fragment and ten clickable views, and each binding can be unbound only once.
 */
package com.obviro.ejiaxiu.ui.user.fragment.MainFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obviro.ejiaxiu.R;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private HomeFragment target;

  /**
   * Each of the ten view fields keeps one view that was given a click listener, so unbind can
   * detach exactly that listener. They pair one-to-one with the ten setOnClickListener calls in
   * the constructor.
   */
  private View view2131296695;

  private View view2131296904;

  private View view2131297069;

  private View view2131297041;

  private View view2131297165;

  private View view2131297046;

  private View view2131297123;

  private View view2131296895;

  private View view2131296896;

  private View view2131296897;

  /**
   * Must run on the UI thread with a source that already contains every id listed below.
   * ButterKnife's findRequired lookups throw when a view is missing, so a layout lacking any id
   * fails here and not later as a null field.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The lookups assign straight into the fragment's fields, so those fields cannot be private
    // for this class to compile.
    target.llHome = Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'llHome'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // ivCalculator is both a field and a click source. Its view is found once, cast for the field
    // and kept for the listener, and the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.iv_calculator, "field 'ivCalculator' and method 'onClick'");
    target.ivCalculator = Utils.castView(view, R.id.iv_calculator, "field 'ivCalculator'", ImageView.class);
    view2131296695 = view;
    // DebouncingOnClickListener ignores a click that comes too soon after the previous one and
    // otherwise calls doClick. Every listener here passes the raw view on, so HomeFragment.onClick
    // must tell the sources apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvLoaction = Utils.findRequiredViewAsType(source, R.id.tv_loaction, "field 'tvLoaction'", TextView.class);
    target.ivInHomeOfMessageNull = Utils.findRequiredViewAsType(source, R.id.iv_in_home_of_message_null, "field 'ivInHomeOfMessageNull'", ImageView.class);
    target.ivInHomeOfMessageTips = Utils.findRequiredViewAsType(source, R.id.iv_in_home_of_message_tips, "field 'ivInHomeOfMessageTips'", ImageView.class);
    target.mMainSwipeLayout = Utils.findRequiredViewAsType(source, R.id.main_swipeLayout, "field 'mMainSwipeLayout'", SwipeRefreshLayout.class);
    target.mRvHotActivityList = Utils.findRequiredViewAsType(source, R.id.rv_hot_activity_list, "field 'mRvHotActivityList'", RecyclerView.class);
    target.mRlHotActivity = Utils.findRequiredViewAsType(source, R.id.rl_hot_activity, "field 'mRlHotActivity'", RelativeLayout.class);
    target.mIvInCreditlistOfTx1 = Utils.findRequiredViewAsType(source, R.id.iv_in_creditlist_of_tx1, "field 'mIvInCreditlistOfTx1'", CircleImageView.class);
    target.mTvCreditlistOfName1 = Utils.findRequiredViewAsType(source, R.id.tv_creditlist_of_name1, "field 'mTvCreditlistOfName1'", TextView.class);
    target.mTvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'mTvTotalScore'", TextView.class);
    target.mIvInCreditlistOfTx2 = Utils.findRequiredViewAsType(source, R.id.iv_in_creditlist_of_tx2, "field 'mIvInCreditlistOfTx2'", CircleImageView.class);
    target.mTvCreditlistOfName2 = Utils.findRequiredViewAsType(source, R.id.tv_creditlist_of_name2, "field 'mTvCreditlistOfName2'", TextView.class);
    target.mTvTotalScore2 = Utils.findRequiredViewAsType(source, R.id.tv_total_score2, "field 'mTvTotalScore2'", TextView.class);
    target.mIvInCreditlistOfTx3 = Utils.findRequiredViewAsType(source, R.id.iv_in_creditlist_of_tx3, "field 'mIvInCreditlistOfTx3'", CircleImageView.class);
    target.mTvCreditlistOfName3 = Utils.findRequiredViewAsType(source, R.id.tv_creditlist_of_name3, "field 'mTvCreditlistOfName3'", TextView.class);
    target.mTvTotalScore3 = Utils.findRequiredViewAsType(source, R.id.tv_total_score3, "field 'mTvTotalScore3'", TextView.class);
    // From here on the views only get listeners and no fragment field, so the kept view reference
    // is the only way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.rl_in_home_of_message, "method 'onClick'");
    view2131296904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_repair, "method 'onClick'");
    view2131297069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_decoration, "method 'onClick'");
    view2131297041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_red_wars, "method 'onClick'");
    view2131297165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_case, "method 'onClick'");
    view2131297046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_more, "method 'onClick'");
    view2131297123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_credit, "method 'onClick'");
    view2131296895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_credit2, "method 'onClick'");
    view2131296896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_credit3, "method 'onClick'");
    view2131296897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // target doubles as the bound flag: a second unbind finds null and throws instead of touching
    // listeners that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own fragment reference first, then clears the fragment's view fields,
    // so neither side keeps views after the layout is released.
    this.target = null;

    target.llHome = null;
    target.banner = null;
    target.ivCalculator = null;
    target.tvLoaction = null;
    target.ivInHomeOfMessageNull = null;
    target.ivInHomeOfMessageTips = null;
    target.mMainSwipeLayout = null;
    target.mRvHotActivityList = null;
    target.mRlHotActivity = null;
    target.mIvInCreditlistOfTx1 = null;
    target.mTvCreditlistOfName1 = null;
    target.mTvTotalScore = null;
    target.mIvInCreditlistOfTx2 = null;
    target.mTvCreditlistOfName2 = null;
    target.mTvTotalScore2 = null;
    target.mIvInCreditlistOfTx3 = null;
    target.mTvCreditlistOfName3 = null;
    target.mTvTotalScore3 = null;

    // Listeners are removed before the references are dropped. Each anonymous listener captures
    // the fragment, so leaving one on a view would keep the fragment reachable from the view tree.
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
    view2131296904.setOnClickListener(null);
    view2131296904 = null;
    view2131297069.setOnClickListener(null);
    view2131297069 = null;
    view2131297041.setOnClickListener(null);
    view2131297041 = null;
    view2131297165.setOnClickListener(null);
    view2131297165 = null;
    view2131297046.setOnClickListener(null);
    view2131297046 = null;
    view2131297123.setOnClickListener(null);
    view2131297123 = null;
    view2131296895.setOnClickListener(null);
    view2131296895 = null;
    view2131296896.setOnClickListener(null);
    view2131296896 = null;
    view2131296897.setOnClickListener(null);
    view2131296897 = null;
  }
}
