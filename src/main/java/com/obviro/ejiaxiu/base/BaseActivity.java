/*
 * Base screen that subclasses build on. onCreate sets up swipe-to-go-back, inflates the layout id
 * the subclass returns, and registers the screen with ActivityStackManager through a weak
 * reference. It then binds ButterKnife fields and only after that calls the subclass's init, so
 * init can use bound views. onDestroy takes the screen off the stack again. Around that lifecycle
 * it shares helpers: one lazily created loading dialog, shortcuts for starting other screens,
 * title-bar setup that looks up views by fixed ids, and a network-failure handler that toasts and
 * closes the dialog.
 */
package com.obviro.ejiaxiu.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.obviro.ejiaxiu.R;
import com.obviro.ejiaxiu.utils.ActivityStackManager;
import com.obviro.ejiaxiu.utils.MToast;
import com.obviro.ejiaxiu.view.dialog.SweetAlertDialog;

import java.lang.ref.WeakReference;

/**
 * Implements the swipe-back delegate so the helper built in initSwipeBackFinish can ask whether
 * swiping is allowed and report slide progress, cancel and completion back to this class.
 */
public abstract class BaseActivity extends AppCompatActivity implements BGASwipeBackHelper.Delegate{
     /**
      * Set to this in onCreate and used as the Intent context by the start helpers; null before
      * onCreate runs.
      */
     public Activity mActivity;
    /**
     * Title-bar views found lazily on the first setLoginTitle or setDefaultTitle call and reused
     * afterwards; null until then.
     */
    protected TextView tv_in_default_title, tv_in_login_title;
    protected Button leftBtn_in_default_title, leftBtn_in_login_title, rightBtn_in_default_title;
    protected ImageView rightIv_in_default_title;
    protected BGASwipeBackHelper mSwipeBackHelper;


    /**
     * Returns the layout resource id handed to setContentView; called once per onCreate.
     */
    protected abstract int setActivityContentView();
    /**
     * Called last in onCreate, after the layout is set and views are bound.
     */
    protected abstract void init();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swipe-back helper is configured before super.onCreate and before the layout is set.
        initSwipeBackFinish();
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Content must be set before ButterKnife.bind, which looks up the annotated views in this
        // layout.
        setContentView(setActivityContentView());
        ActivityStackManager.getInstance().addActivity(new WeakReference<Activity>(mActivity));
        // A binding failure is only printed, so init still runs and any field left unbound stays
        // null.
        try {
           ButterKnife.bind(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        init();
    }

    private void initSwipeBackFinish() {
        // Passes this twice: as the activity to control and as the delegate that receives its
        // callbacks.
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);
        // 设置当前Activity是否支持滑动返回
        mSwipeBackHelper.setSwipeBackEnable(true);
        // 是否仅在左侧边缘滑动才返回
        mSwipeBackHelper.setIsOnlyTrackingLeftEdge(false);
        // 是否是微信滑动返回样式
        mSwipeBackHelper.setIsWeChatStyle(true);
        // 设置阴影资源 id
        mSwipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
        // 是否显示滑动返回的阴影效果
        mSwipeBackHelper.setIsNeedShowShadow(true);
        // 阴影是否渐变
        mSwipeBackHelper.setIsShadowAlphaGradient(true);
        // 触发释放后自动滑动返回的阈值
        mSwipeBackHelper.setSwipeBackThreshold(0.3f);
    }

    // 是否支持滑动返回。这里在父类中默认返回 true 来支持滑动返回，如果某个界面不需要滑动返回则重写 isSupportSwipeBack 方法返回 false 即可
    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }
    /**
     * Slide progress and cancel need no handling here.
     */
    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {
    }

    @Override
    public void onSwipeBackLayoutCancel() {
    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        // Called when a swipe-back gesture completes; hands the actual go-back to the helper.
        mSwipeBackHelper.swipeBackward();
    }



    //菊花
    protected SweetAlertDialog sweetAlertDialog=null;
    /**
     * Creates the dialog on this activity the first time only, then resets its waiting title and
     * shows it on every call.
     */
    public void showreotateDialog(){//菊花开始转
        if(sweetAlertDialog==null){
            sweetAlertDialog=new SweetAlertDialog(this);
        }
        sweetAlertDialog.setTitleText("请稍候...");
        sweetAlertDialog.show();
    }
    public void dismissreotateDialog(){//菊花不转了
        // Does nothing when no dialog was created yet or it is not showing, so failure paths can
        // call it unconditionally.
        if(sweetAlertDialog!=null&&sweetAlertDialog.isShowing()){
            sweetAlertDialog.dismiss();
        }
    }

//Intent Start Activity=======================================================================================
    public void startActivity(Class mActivity) {
        // The parameter shadows the field: this.mActivity is the starting context, mActivity is
        // the target class.
        startActivity(new Intent(this.mActivity, mActivity));
    }
    public void startActivityForTopClear(Class mActivity) {
        Intent intent = new Intent();
        intent.setClass(this.mActivity, mActivity);
        // With CLEAR_TOP, if the target is already in the task, the screens above it are finished,
        // returning the user to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
//公共头部布局=======================================================================================
    //公共头部布局==登录用的
    public void setLoginTitle(String title) {
        // Looks the views up only on the first call; the layout must contain both ids, otherwise
        // setText fails on a null view.
        if (tv_in_login_title == null) {
            tv_in_login_title = (TextView) findViewById(R.id.tv_in_login_title);
            leftBtn_in_login_title = (Button) findViewById(R.id.leftBtn_in_login_title);
        }
        tv_in_login_title.setText(title);
        // The back button finishes this screen; each call replaces the previous listener.
        leftBtn_in_login_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    //公共头部布局==默认title 包括左边的按钮
    public void setDefaultTitle(String title) {
        if (tv_in_default_title == null) {
            tv_in_default_title = (TextView) findViewById(R.id.tv_in_default_title);
            leftBtn_in_default_title = (Button) findViewById(R.id.leftBtn_in_default_title);
        }
        tv_in_default_title.setText(title);
        leftBtn_in_default_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    //公共头部布局==默认的右边带有图标按钮
    public void setDefaultTitle(String title, String rightTitle, int resid, View.OnClickListener onClickListener) {
        // Reuses the plain variant for the text and back button, then looks up the right-hand
        // views again on every call.
        setDefaultTitle(title);
        rightBtn_in_default_title = (Button) findViewById(R.id.rightBtn_in_default_title);
        rightIv_in_default_title = (ImageView) findViewById(R.id.rightIv_in_default_title);

        rightBtn_in_default_title.setText(rightTitle);
        rightBtn_in_default_title.setTextColor(getResources().getColor(R.color.white));
        rightBtn_in_default_title.setOnClickListener(onClickListener);

        rightIv_in_default_title.setImageResource(resid);
        rightIv_in_default_title.setOnClickListener(onClickListener);

        // Exactly one right-hand control is shown. An empty or null rightTitle shows the icon,
        // e.g. ("Home", "", icon, l) shows only the icon, while ("Home", "Save", icon, l) shows
        // only the text button. Both controls get the same listener.
        if (TextUtils.isEmpty(rightTitle)) {
            rightBtn_in_default_title.setVisibility(View.GONE);
            rightIv_in_default_title.setVisibility(View.VISIBLE);
        } else {
            rightBtn_in_default_title.setVisibility(View.VISIBLE);
            rightIv_in_default_title.setVisibility(View.GONE);
        }
    }
    //其他=======================================================================================
    //请求网络失败时
    public void httpAccessFailed(){
        // Toasts a fixed message and closes the loading dialog so a failed request does not leave
        // it spinning.
        MToast.showToast("亲，网络不给力哦~");
        dismissreotateDialog();
    }
    //获取TextView的值
    public String getTextViewString(TextView textView) {
        // Returns the text with leading and trailing whitespace removed, e.g. "  abc " becomes
        // "abc"; the view must not be null.
        return textView.getText().toString().trim();
    }

    //获取etText的值
    public String getEditTextString(EditText editText) {
        // Same trimming as getTextViewString; the field must not be null.
        return editText.getText().toString().trim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreate.
        ActivityStackManager.getInstance().removeActivity(new WeakReference<Activity>(this));
    }

}
