/*
 * Base fragment that inflates the subclass's layout once and keeps it through a weak reference, so
 * later onCreateView calls hand back the same view while it is still alive. Binding and init run
 * only after a fresh inflation. It also offers the same lazily created loading dialog and
 * screen-start shortcuts as the activity base, built on the host activity.
 */
package com.obviro.ejiaxiu.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.obviro.ejiaxiu.view.dialog.SweetAlertDialog;

import java.lang.ref.WeakReference;

public abstract class BaseFragment extends Fragment {
    public Activity mActivity;
    /**
     * Holds the root view weakly; once it has been collected, onCreateView inflates a new one.
     */
    protected WeakReference<View> mRootView;
    protected View mFragmentView;

    protected abstract int setFragmentViews();//管理fragment的xml布局，子类必须实现的方法

    protected abstract void init();//控件初始化-变量初始化-指定函数


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        mFragmentView = null;
        // On the first call mRootView is null, so the layout is inflated and bound. A later call
        // with the view still alive takes the else branch, which leaves mFragmentView null and so
        // skips binding and init.
        if (mRootView == null || mRootView.get() == null) {
            mFragmentView = inflater.inflate(setFragmentViews(), container, false);
            mRootView = new WeakReference<View>(mFragmentView);
        } else {
            // A view can have only one parent, so the cached root is detached from its old
            // container before being returned.
            ViewGroup p = (ViewGroup) mRootView.get().getParent();
            if (p != null) {
                p.removeView(mRootView.get());
            }
        }
        if (mFragmentView != null) {
            try {
               ButterKnife.bind(this, mFragmentView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            init();
        }
        return mRootView.get();
    }


    //菊花
    protected SweetAlertDialog sweetAlertDialog=null;
    public void showreotateDialog(){//菊花开始转
        if(sweetAlertDialog==null){
            // Uses mActivity set in onCreateView, so call this only after the view has been
            // created.
            sweetAlertDialog=new SweetAlertDialog(mActivity);
        }
        sweetAlertDialog.setTitleText("请稍候...");
        sweetAlertDialog.show();
    }
    public void dismissreotateDialog(){//菊花不转了
        if(sweetAlertDialog!=null&&sweetAlertDialog.isShowing()){
            sweetAlertDialog.dismiss();
        }
    }

    protected void startActivity(Class mActivity) {
        // The parameter shadows the field: the host activity is the context, the argument is the
        // target class.
        startActivity(new Intent(this.mActivity,mActivity));
    }
    protected void startActivityForTopClear(Class mActivity) {

        Intent intent = new Intent();
        intent.setClass(this.mActivity, mActivity);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
