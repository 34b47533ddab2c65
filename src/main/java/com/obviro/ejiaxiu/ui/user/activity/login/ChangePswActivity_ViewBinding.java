/*
 * Connects ChangePswActivity's fields to views in its layout and its onClick to the OK button,
 * then undoes both in unbind. The constructor looks up each id in the source view, stores the
 * button view so its listener can be removed later, and wraps onClick in ButterKnife's debouncing
 * listener. unbind nulls the fields and may run only once; a second call throws.
 */
package com.obviro.ejiaxiu.ui.user.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.utils.ClearEditText;

public class ChangePswActivity_ViewBinding implements Unbinder {
    private ChangePswActivity target;

    private View btnOkView;

    @UiThread
    public ChangePswActivity_ViewBinding(final ChangePswActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ChangePswActivity_ViewBinding(final ChangePswActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view is not a ClearEditText;
        // the quoted text names the field in that error.
        target.etRegOldPsw = Utils.findRequiredViewAsType(source, R.id.et_reg_oldPsw, "field 'etRegOldPsw'", ClearEditText.class);
        target.etRegNewPsw = Utils.findRequiredViewAsType(source, R.id.et_reg_newPsw, "field 'etRegNewPsw'", ClearEditText.class);
        target.etRegSureNewPsw = Utils.findRequiredViewAsType(source, R.id.et_reg_sure_newPsw, "field 'etRegSureNewPsw'", ClearEditText.class);
        View view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
        btnOkView = view;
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
        ChangePswActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etRegOldPsw = null;
        target.etRegNewPsw = null;
        target.etRegSureNewPsw = null;
        target.btnOk = null;

        btnOkView.setOnClickListener(null);
        btnOkView = null;

    }
}
