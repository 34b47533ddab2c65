/*
 * Wires the views of a MyInformationActivity layout into the activity's fields and sends clicks on
 * four of them to the activity's single onClick method. The constructor looks up each view by id
 * under a root view and casts it to its field's type. It also keeps the four clickable views in
 * private fields so that unbind can detach their listeners. Call unbind at most once after
 * construction; a second call throws because target has already been cleared.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obviro.ejiaxiu.R;

public class MyInformationActivity_ViewBinding implements Unbinder {
  private MyInformationActivity target;

  private View view2131296907;

  private View view2131296492;

  private View view2131296905;

  private View view2131296906;

  @UiThread
  public MyInformationActivity_ViewBinding(MyInformationActivity target) {
    // Lookups run against the window's decor view when no source is given, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInformationActivity_ViewBinding(final MyInformationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.tvInInformationOfNumber = Utils.findRequiredViewAsType(source, R.id.tv_in_information_of_number, "field 'tvInInformationOfNumber'", TextView.class);
    target.tvInInformationOfName = Utils.findRequiredViewAsType(source, R.id.tv_in_information_of_name, "field 'tvInInformationOfName'", TextView.class);
    // The password row is both a field and a click source, so it is fetched once as a plain View
    // and then cast.
    view = Utils.findRequiredView(source, R.id.rl_in_information_of_psw, "field 'rlInInformationOfPsw' and method 'onClick'");
    target.rlInInformationOfPsw = Utils.castView(view, R.id.rl_in_information_of_psw, "field 'rlInInformationOfPsw'", RelativeLayout.class);
    view2131296907 = view;
    // Each of the four handlers forwards the tapped view to target.onClick.
    // DebouncingOnClickListener skips repeated taps in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'onClick'");
    target.btnExit = Utils.castView(view, R.id.btn_exit, "field 'btnExit'", Button.class);
    view2131296492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
    // The address and clear rows have no field on the activity; they are held only here, for their
    // click handlers and the later removal.
    view = Utils.findRequiredView(source, R.id.rl_in_information_of_address, "method 'onClick'");
    view2131296905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_in_information_of_clear, "method 'onClick'");
    view2131296906 = view;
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
    MyInformationActivity target = this.target;
    // Fails fast on a second unbind instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInInformationOfNumber = null;
    target.tvInInformationOfName = null;
    target.rlInInformationOfPsw = null;
    target.btnExit = null;
    target.tvClear = null;

    // Detaching the listeners means the views no longer hold the anonymous listeners, which
    // reference target.
    view2131296907.setOnClickListener(null);
    view2131296907 = null;
    view2131296492.setOnClickListener(null);
    view2131296492 = null;
    view2131296905.setOnClickListener(null);
    view2131296905 = null;
    view2131296906.setOnClickListener(null);
    view2131296906 = null;
  }
}
