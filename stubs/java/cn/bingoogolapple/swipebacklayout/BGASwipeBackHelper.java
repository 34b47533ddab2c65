// Stand-in for the BGASwipeBackLayout library: keeps an activity's swipe-back settings; a completed swipe closes the activity.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;

public class BGASwipeBackHelper {

    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }

    private final Activity mActivity;
    private final Delegate mDelegate;
    /**
     * These fields only hold what the setters pass; the stub never reads them or calls the
     * delegate, whereas the library applies them to its swipe-back layout.
     */
    private boolean mSwipeBackEnable;
    private boolean mIsOnlyTrackingLeftEdge;
    private boolean mIsWeChatStyle;
    private int mShadowResId;
    private boolean mIsNeedShowShadow;
    private boolean mIsShadowAlphaGradient;
    private float mSwipeBackThreshold;

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        mActivity = activity;
        mDelegate = delegate;
    }

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    public void setIsOnlyTrackingLeftEdge(boolean onlyLeftEdge) {
        mIsOnlyTrackingLeftEdge = onlyLeftEdge;
    }

    public void setIsWeChatStyle(boolean weChatStyle) {
        mIsWeChatStyle = weChatStyle;
    }

    public void setShadowResId(int shadowResId) {
        mShadowResId = shadowResId;
    }

    public void setIsNeedShowShadow(boolean showShadow) {
        mIsNeedShowShadow = showShadow;
    }

    public void setIsShadowAlphaGradient(boolean alphaGradient) {
        mIsShadowAlphaGradient = alphaGradient;
    }

    public void setSwipeBackThreshold(float threshold) {
        mSwipeBackThreshold = threshold;
    }

    /** Closes the activity, as a completed swipe does. */
    public void swipeBackward() {
        mActivity.finish();
    }
}
