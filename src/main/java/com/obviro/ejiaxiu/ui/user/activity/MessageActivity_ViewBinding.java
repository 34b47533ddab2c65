package com.obviro.ejiaxiu.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obviro.ejiaxiu.R;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  private View view2131296920;

  private View view2131296921;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    target.tvOrderInMessage = Utils.findRequiredViewAsType(source, R.id.tv_order_in_message, "field 'tvOrderInMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_order_in_message, "field 'rlOrderInMessage' and method 'onClick'");
    target.rlOrderInMessage = Utils.castView(view, R.id.rl_order_in_message, "field 'rlOrderInMessage'", RelativeLayout.class);
    view2131296920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvOrderInSystem = Utils.findRequiredViewAsType(source, R.id.tv_order_in_system, "field 'tvOrderInSystem'", TextView.class);
    target.tvOrderInSystemCon = Utils.findRequiredViewAsType(source, R.id.tv_order_in_system_con, "field 'tvOrderInSystemCon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_order_in_system, "field 'rlOrderInSystem' and method 'onClick'");
    target.rlOrderInSystem = Utils.castView(view, R.id.rl_order_in_system, "field 'rlOrderInSystem'", RelativeLayout.class);
    view2131296921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivOrderInNum = Utils.findRequiredViewAsType(source, R.id.iv_order_in_num, "field 'ivOrderInNum'", ImageView.class);
    target.ivOrderInSystemNum = Utils.findRequiredViewAsType(source, R.id.iv_order_in_system_num, "field 'ivOrderInSystemNum'", ImageView.class);
    target.ivOrderInIcon = Utils.findRequiredViewAsType(source, R.id.iv_order_in_icon, "field 'ivOrderInIcon'", ImageView.class);
    target.mMessageSwiperefresh = Utils.findRequiredViewAsType(source, R.id.message_swiperefresh, "field 'mMessageSwiperefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderInMessage = null;
    target.rlOrderInMessage = null;
    target.tvOrderInSystem = null;
    target.tvOrderInSystemCon = null;
    target.rlOrderInSystem = null;
    target.ivOrderInNum = null;
    target.ivOrderInSystemNum = null;
    target.ivOrderInIcon = null;
    target.mMessageSwiperefresh = null;

    view2131296920.setOnClickListener(null);
    view2131296920 = null;
    view2131296921.setOnClickListener(null);
    view2131296921 = null;
  }
}
