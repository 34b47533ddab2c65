/*
 * Binds LaborCostActivity's recycler and total label by id from the activity's decor view, and
 * nulls both in unbind; a second unbind throws.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obviro.ejiaxiu.R;

public class LaborCostActivity_ViewBinding implements Unbinder {
    private LaborCostActivity target;

    @UiThread
    public LaborCostActivity_ViewBinding(LaborCostActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LaborCostActivity_ViewBinding(LaborCostActivity target, View source) {
        this.target = target;


        // Each required lookup throws if its id is absent or the view has another type.
        target.constRecycler = Utils.findRequiredViewAsType(source, R.id.constRecycler, "field 'constRecycler'", RecyclerView.class);
        target.constTotalText = Utils.findRequiredViewAsType(source, R.id.constTotalText, "field 'constTotalText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LaborCostActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.constRecycler = null;
        target.constTotalText = null;

    }
}
