/*
 * Binds ForgetPswActivity's six view fields to its layout and routes clicks on the code link and
 * the OK button to its single onClick, which tells them apart by view id. The same local view is
 * reused for both clickable views. Each is also stored in its own field so unbind can remove its
 * listener after the activity's fields are nulled. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.obviro.ejiaxiu.ui.user.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.utils.ClearEditText;

public class ForgetPswActivity_ViewBinding implements Unbinder {

    private ForgetPswActivity target;

    private View tvForgetPswCodeView;
    private View btnForgetPswOkView;

    @UiThread
    public ForgetPswActivity_ViewBinding(final ForgetPswActivity activity) {
        // Uses the window's decor view as the search root, so any id in the activity's whole
        // window can be found.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ForgetPswActivity_ViewBinding(final ForgetPswActivity target, View source) {
        this.target = target;
        target.etForgetPswNumber = Utils.findRequiredViewAsType(source, R.id.et_forget_psw_number, "field 'etForgetPswNumber'", ClearEditText.class);
        View view = Utils.findRequiredView(source, R.id.tv_forget_psw_code, "field 'tvForgetPswCode' and method 'onClick'");
        target.tvForgetPswCode = Utils.castView(view, R.id.tv_forget_psw_code, "field 'tvForgetPswCode'", TextView.class);
        tvForgetPswCodeView = view;
        // ButterKnife's DebouncingOnClickListener drops taps that arrive before its posted
        // re-enable runs, so a burst of taps yields a single onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etRegCode = Utils.findRequiredViewAsType(source, R.id.et_reg_code, "field 'etRegCode'", ClearEditText.class);
        target.etForgetNewPsw = Utils.findRequiredViewAsType(source, R.id.et_forget_new_psw, "field 'etForgetNewPsw'", ClearEditText.class);
        target.etForgetNewPswOk = Utils.findRequiredViewAsType(source, R.id.et_forget_new_psw_ok, "field 'etForgetNewPswOk'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_forget_psw_ok, "field 'btnForgetPswOk' and method 'onClick'");
        target.btnForgetPswOk = Utils.castView(view, R.id.btn_forget_psw_ok, "field 'btnForgetPswOk'", Button.class);
        btnForgetPswOkView = view;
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
        ForgetPswActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a later unbind fail fast instead of nulling fields on an
        // activity it no longer holds.
        this.target = null;

        target.etForgetPswNumber = null;
        target.tvForgetPswCode = null;
        target.etRegCode = null;
        target.etForgetNewPsw = null;
        target.etForgetNewPswOk = null;
        target.btnForgetPswOk = null;

        tvForgetPswCodeView.setOnClickListener(null);
        tvForgetPswCodeView = null;
        btnForgetPswOkView.setOnClickListener(null);
        btnForgetPswOkView = null;

    }
}
