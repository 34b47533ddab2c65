/*
 * Binds ContinuePriceActivity's reason field and confirm button from its layout and sends button
 * clicks to the activity's onClick; unbind undoes every assignment. The one-argument constructor
 * searches the window's decor view, and the two-argument one searches any given root.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obviro.ejiaxiu.R;

public class ContinuePriceActivity_ViewBinding implements Unbinder {
  private ContinuePriceActivity target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View view2131296523;

  @UiThread
  public ContinuePriceActivity_ViewBinding(ContinuePriceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContinuePriceActivity_ViewBinding(final ContinuePriceActivity target, View source) {
    this.target = target;

    View view;
    target.etMyReason = Utils.findRequiredViewAsType(source, R.id.et_my_reason, "field 'etMyReason'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    view2131296523 = view;
    // A debouncing listener, so a burst of quick taps is not all forwarded to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContinuePriceActivity target = this.target;
    // A second unbind finds target null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMyReason = null;
    target.btnSure = null;

    view2131296523.setOnClickListener(null);
    view2131296523 = null;
  }
}
