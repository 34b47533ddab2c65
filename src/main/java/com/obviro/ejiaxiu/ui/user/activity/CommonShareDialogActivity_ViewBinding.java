/*
 * Wires the four share-dialog buttons to CommonShareDialogActivity.onClick and detaches them on
 * unbind. Each button is found with findRequiredView, kept in its own field, and given a listener
 * that passes the clicked view on, so the activity's switch on getId chooses the platform. The
 * view fields exist only so unbind can remove those listeners. findRequiredView fails at bind time
 * if any button is missing from the layout.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obviro.ejiaxiu.R;

public class CommonShareDialogActivity_ViewBinding implements Unbinder {
  private CommonShareDialogActivity target;

  private View view2131296960;

  private View view2131296958;

  private View view2131296957;

  private View view2131296959;

  @UiThread
  public CommonShareDialogActivity_ViewBinding(CommonShareDialogActivity target) {
    // The one-argument form searches the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonShareDialogActivity_ViewBinding(final CommonShareDialogActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.shareWeixin, "method 'onClick'");
    view2131296960 = view;
    // DebouncingOnClickListener drops a tap that follows another too quickly, so a double tap does
    // not start two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sharePengyouquan, "method 'onClick'");
    view2131296958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareCancel, "method 'onClick'");
    view2131296957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareQq, "method 'onClick'");
    view2131296959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind call hits the throw above.
    target = null;

    // Removing the listeners stops the buttons from holding a reference to the activity; the
    // fields are then dropped.
    view2131296960.setOnClickListener(null);
    view2131296960 = null;
    view2131296958.setOnClickListener(null);
    view2131296958 = null;
    view2131296957.setOnClickListener(null);
    view2131296957 = null;
    view2131296959.setOnClickListener(null);
    view2131296959 = null;
  }
}
