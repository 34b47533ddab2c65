/*
 * Butter Knife binding for the evaluation screen. It finds four rating bars with their four
 * labels, the worker's image and name, the comment field and the submit button, and sends button
 * clicks to target.onClick. unbind nulls every field and removes the click listener, and it may
 * run only once.
 */
package com.obviro.ejiaxiu.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.obviro.ejiaxiu.R;

public class ServiceEvaluationActivity_ViewBinding implements Unbinder {
  private ServiceEvaluationActivity target;

  /**
   * Kept apart from the target's field because unbind nulls that field first and still needs the
   * view to remove its listener.
   */
  private View btnSubmitEvalutaionView;

  @UiThread
  public ServiceEvaluationActivity_ViewBinding(ServiceEvaluationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceEvaluationActivity_ViewBinding(final ServiceEvaluationActivity target, View source) {
    this.target = target;

    View view;
    target.rbYibiao = Utils.findRequiredViewAsType(source, R.id.rb_yibiao, "field 'rbYibiao'", RatingBar.class);
    target.rbOntime = Utils.findRequiredViewAsType(source, R.id.rb_ontime, "field 'rbOntime'", RatingBar.class);
    target.rbService = Utils.findRequiredViewAsType(source, R.id.rb_service, "field 'rbService'", RatingBar.class);
    target.rbQuality = Utils.findRequiredViewAsType(source, R.id.rb_quality, "field 'rbQuality'", RatingBar.class);
    target.ivTou = Utils.findRequiredViewAsType(source, R.id.iv_tou, "field 'ivTou'", ImageView.class);
    target.tvWorkerName = Utils.findRequiredViewAsType(source, R.id.tv_worker_name, "field 'tvWorkerName'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // Fetched first as a plain View so that one reference serves both the listener and the typed
    // field cast below; the message names both uses if the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_submit_evalutaion, "field 'btnSubmitEvalutaion' and method 'onClick'");
    target.btnSubmitEvalutaion = Utils.castView(view, R.id.btn_submit_evalutaion, "field 'btnSubmitEvalutaion'", Button.class);
    btnSubmitEvalutaionView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvYibaio = Utils.findRequiredViewAsType(source, R.id.tv_yibaio, "field 'tvYibaio'", TextView.class);
    target.tvOntime = Utils.findRequiredViewAsType(source, R.id.tv_ontime, "field 'tvOntime'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.tvQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality, "field 'tvQuality'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceEvaluationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbYibiao = null;
    target.rbOntime = null;
    target.rbService = null;
    target.rbQuality = null;
    target.ivTou = null;
    target.tvWorkerName = null;
    target.etContent = null;
    target.btnSubmitEvalutaion = null;
    target.tvYibaio = null;
    target.tvOntime = null;
    target.tvService = null;
    target.tvQuality = null;

    // Clearing the listener drops the anonymous listener's reference to the target, so the button
    // no longer holds on to the activity.
    btnSubmitEvalutaionView.setOnClickListener(null);
    btnSubmitEvalutaionView = null;
  }
}
