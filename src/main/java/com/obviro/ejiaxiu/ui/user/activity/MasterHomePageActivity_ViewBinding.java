/*
 * Connects MasterHomePageActivity to its layout. The constructor looks up each annotated view by
 * id in the source view and stores it in the activity's matching field, and unbind reverses that.
 * Lookups go through the required-view helpers, which throw if an id is missing or of the wrong
 * type and use the quoted field description in the message. The phone number view is the one with
 * a click handler, and it is kept separately so unbind can detach it. Unbind may run only once per
 * instance.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.obviro.ejiaxiu.R;

public class MasterHomePageActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private MasterHomePageActivity target;

    /**
     * Kept only so unbind can remove the click listener installed on it.
     */
    private View viewTvInfoNumber;

    @UiThread
    public MasterHomePageActivity_ViewBinding(MasterHomePageActivity target) {
        // Without an explicit source, the window's decor view is searched, so the activity's
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MasterHomePageActivity_ViewBinding(final MasterHomePageActivity target, View source) {
        this.target = target;

        View view;
        target.mIvInMyInfoTx = Utils.findRequiredViewAsType(source, R.id.iv_in_my_info_tx, "field 'mIvInMyInfoTx'", ImageView.class);
        target.mTvInfoName = Utils.findRequiredViewAsType(source, R.id.tv_info_name, "field 'mTvInfoName'", TextView.class);
        // Found as a plain view first because the same object needs both the typed field and a
        // click listener; the description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.tv_info_number, "field 'mTvInfoNumber' and method 'onClick'");
        target.mTvInfoNumber = Utils.castView(view, R.id.tv_info_number, "field 'mTvInfoNumber'", TextView.class);
        viewTvInfoNumber = view;
        // The debouncing listener forwards clicks to the activity's onClick and drops clicks that
        // arrive in rapid succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mTvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'mTvOrderAmount'", TextView.class);
        target.mTvInMyInfoAuth = Utils.findRequiredViewAsType(source, R.id.tv_in_my_info_auth, "field 'mTvInMyInfoAuth'", ImageView.class);
        target.mTvInfoAuth = Utils.findRequiredViewAsType(source, R.id.tv_info_auth, "field 'mTvInfoAuth'", TextView.class);
        target.mIvInfoNoAuth = Utils.findRequiredViewAsType(source, R.id.iv_info_no_auth, "field 'mIvInfoNoAuth'", ImageView.class);
        target.mIvInfoYesAuth = Utils.findRequiredViewAsType(source, R.id.iv_info_yes_auth, "field 'mIvInfoYesAuth'", ImageView.class);
        target.mTvInfoContent = Utils.findRequiredViewAsType(source, R.id.tv_info_content, "field 'mTvInfoContent'", TextView.class);
        target.mIvInMyInfoCash = Utils.findRequiredViewAsType(source, R.id.iv_in_my_info_cash, "field 'mIvInMyInfoCash'", ImageView.class);
        target.mTvInfoCash = Utils.findRequiredViewAsType(source, R.id.tv_info_cash, "field 'mTvInfoCash'", TextView.class);
        target.mIvInfoNoCash = Utils.findRequiredViewAsType(source, R.id.iv_info_no_cash, "field 'mIvInfoNoCash'", ImageView.class);
        target.mIvInfoYesCash = Utils.findRequiredViewAsType(source, R.id.iv_info_yes_cash, "field 'mIvInfoYesCash'", ImageView.class);
        target.mTvInfoContent1 = Utils.findRequiredViewAsType(source, R.id.tv_info_content1, "field 'mTvInfoContent1'", TextView.class);
        target.mRbGrade = Utils.findRequiredViewAsType(source, R.id.rb_grade, "field 'mRbGrade'", RatingBar.class);
        target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
        target.mTvInfoClean = Utils.findRequiredViewAsType(source, R.id.tv_info_clean, "field 'mTvInfoClean'", TextView.class);
        target.mTvInfoArrive = Utils.findRequiredViewAsType(source, R.id.tv_info_arrive, "field 'mTvInfoArrive'", TextView.class);
        target.mTvInfoGood = Utils.findRequiredViewAsType(source, R.id.tv_info_good, "field 'mTvInfoGood'", TextView.class);
        target.mTvInfoWonderful = Utils.findRequiredViewAsType(source, R.id.tv_info_wonderful, "field 'mTvInfoWonderful'", TextView.class);
        target.mRvCommentList = Utils.findRequiredViewAsType(source, R.id.rv_comment_list, "field 'mRvCommentList'", RecyclerView.class);
        target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MasterHomePageActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, then each bound field on the activity is nulled so the
        // views are no longer held through it.
        this.target = null;

        target.mIvInMyInfoTx = null;
        target.mTvInfoName = null;
        target.mTvInfoNumber = null;
        target.mTvOrderAmount = null;
        target.mTvInMyInfoAuth = null;
        target.mTvInfoAuth = null;
        target.mIvInfoNoAuth = null;
        target.mIvInfoYesAuth = null;
        target.mTvInfoContent = null;
        target.mIvInMyInfoCash = null;
        target.mTvInfoCash = null;
        target.mIvInfoNoCash = null;
        target.mIvInfoYesCash = null;
        target.mTvInfoContent1 = null;
        target.mRbGrade = null;
        target.mTvGrade = null;
        target.mTvInfoClean = null;
        target.mTvInfoArrive = null;
        target.mTvInfoGood = null;
        target.mTvInfoWonderful = null;
        target.mRvCommentList = null;
        target.mTvComment = null;

        // The listener is removed before the reference is dropped, so the view no longer calls
        // into the activity.
        viewTvInfoNumber.setOnClickListener(null);
        viewTvInfoNumber = null;
    }
}
