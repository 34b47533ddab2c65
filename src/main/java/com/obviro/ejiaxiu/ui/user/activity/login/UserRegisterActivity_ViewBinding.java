/*
 * Binds the registration screen's layout views into the activity's fields and sends clicks on four
 * of them to the activity's single onClick, using ButterKnife's helpers. The constructor finds
 * each view by id under the source view, so the layout must contain every one of them; a missing
 * view or a wrong type stops binding with an error that names the field. The views that take
 * clicks are also kept here so that unbind can detach their listeners. The binding is built after
 * the content view is set, and unbind is called once when the activity is done with its views.
 */
package com.obviro.ejiaxiu.ui.user.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.utils.ClearEditText;

public class UserRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled in. unbind sets this to null, which marks the binding as
   * cleared.
   */
  private UserRegisterActivity target;

  /**
   * Kept only so that unbind can remove the click listener. The activity's own field for this view
   * is cleared separately.
   */
  private View tvRegisterCodeView;
  private View btnRegRegisterView;
  private View tvInRegisterOfXieyiView;
  private View tvInRegisterOfLoginView;

  @UiThread
  public UserRegisterActivity_ViewBinding(UserRegisterActivity target) {
    // Looks views up under the window's decor view, so the activity's content view must already be
    // set or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRegisterActivity_ViewBinding(final UserRegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step. If it fails here, no later field is
    // assigned.
    target.etRegNumber = Utils.findRequiredViewAsType(source, R.id.et_reg_number, "field 'etRegNumber'", ClearEditText.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    // Clickable views are found and cast in two steps so that the same View object can be kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_register_code, "field 'tvRegisterCode' and method 'onClick'");
    target.tvRegisterCode = Utils.castView(view, R.id.tv_register_code, "field 'tvRegisterCode'", TextView.class);
    tvRegisterCodeView = view;
    // ButterKnife's debouncing listener drops a click that arrives before a previous debounced
    // click has been processed, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share the one onClick, which has to tell them apart by view id.
        target.onClick(p0);
      }
    });
    target.etRegCode = Utils.findRequiredViewAsType(source, R.id.et_reg_code, "field 'etRegCode'", ClearEditText.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.etRegPwd = Utils.findRequiredViewAsType(source, R.id.et_reg_pwd, "field 'etRegPwd'", ClearEditText.class);
    target.registerShowPasswordCb = Utils.findRequiredViewAsType(source, R.id.registerShowPasswordCb, "field 'registerShowPasswordCb'", CheckBox.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etRegName = Utils.findRequiredViewAsType(source, R.id.et_reg_name, "field 'etRegName'", ClearEditText.class);
    target.rgCheck = Utils.findRequiredViewAsType(source, R.id.rg_check, "field 'rgCheck'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_reg_register, "field 'btnRegRegister' and method 'onClick'");
    target.btnRegRegister = Utils.castView(view, R.id.btn_reg_register, "field 'btnRegRegister'", Button.class);
    btnRegRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_in_register_of_xieyi, "field 'tvInRegisterOfXieyi' and method 'onClick'");
    target.tvInRegisterOfXieyi = Utils.castView(view, R.id.tv_in_register_of_xieyi, "field 'tvInRegisterOfXieyi'", TextView.class);
    tvInRegisterOfXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_in_register_of_login, "field 'tvInRegisterOfLogin' and method 'onClick'");
    target.tvInRegisterOfLogin = Utils.castView(view, R.id.tv_in_register_of_login, "field 'tvInRegisterOfLogin'", TextView.class);
    tvInRegisterOfLoginView = view;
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
    UserRegisterActivity target = this.target;
    // A second call finds target already null and throws, so the bindings are cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the check above guards all of the rest.
    this.target = null;

    target.etRegNumber = null;
    target.tvCode = null;
    target.tvRegisterCode = null;
    target.etRegCode = null;
    target.tvLogin = null;
    target.etRegPwd = null;
    target.registerShowPasswordCb = null;
    target.tvName = null;
    target.etRegName = null;
    target.rgCheck = null;
    target.btnRegRegister = null;
    target.tvInRegisterOfXieyi = null;
    target.tvInRegisterOfLogin = null;

    // Removing the listeners drops the references to the activity that the views hold through the
    // anonymous listeners.
    tvRegisterCodeView.setOnClickListener(null);
    tvRegisterCodeView = null;
    btnRegRegisterView.setOnClickListener(null);
    btnRegRegisterView = null;
    tvInRegisterOfXieyiView.setOnClickListener(null);
    tvInRegisterOfXieyiView = null;
    tvInRegisterOfLoginView.setOnClickListener(null);
    tvInRegisterOfLoginView = null;
  }
}
