/*
 * Runs the app's startup and holds process-wide static state that screens and adapters read
 * directly. onCreate sets mApp first, then on the main thread sets up swipe-back, gives the
 * utility classes a context, restores the saved user info and starts a background thread; it then
 * loads the local image URLs and initialises MobSDK. The background thread sets up push, the image
 * loader, WeChat registration and customer-service login in that order. Because that thread runs
 * asynchronously, options and mWxApi may still be null for a short time after onCreate returns.
 */
package com.obviro.ejiaxiu;

import android.app.Application;
import android.os.Environment;
import android.os.Process;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackManager;
import cn.jpush.android.api.JPushInterface;

import com.appkefu.lib.interfaces.KFAPIs;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.se7en.utils.DeviceUtils;
import com.se7en.utils.SystemUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obviro.ejiaxiu.bean.UserInfo;
import com.obviro.ejiaxiu.utils.IUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class App extends Application {

    /**
     * Set in onCreate before any other setup, so getInstance returns null only before the
     * Application has been created.
     */
    public static App mApp;
    public static IWXAPI mWxApi;
    /**
     * Replaced in initLocalImage by the entries of the R.array.url resource.
     */
    public static List<?> images = new ArrayList<>();
    /**
     * Loaded from local storage at startup; after changing it, call updateLocalData so the change
     * survives a restart.
     */
    public static UserInfo mUserInfo;
    public static String Usertype = "1";

    /**
     * Prefix that the adapters put in front of the relative image paths they get from beans.
     */
    public static String mHttpImageIP = "http://images.example:9090/";
    /**
     * Built in initImageLoader on the background thread, so it is null until that thread reaches
     * it.
     */
    public static DisplayImageOptions options;

    public static int isJump = 0;

    public static App getInstance(){
        return mApp;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        mApp = this;
        intiBGASwipeBackHelper();
        initLib();
        initUserInfo();
        // Returns at once; the four setup calls inside the thread run one after another, off the
        // main thread.
        initThirdService();
        initLocalImage();
        MobSDK.init(this);
    }

    public void initThirdService(){

        new Thread(){
            @Override
            public void run() {
                super.run();
                // Lowers the priority so this startup work does not compete with the UI thread.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                initJPush();
                initImageLoader();
                registerToWX();
                initWKF();
            }
        }.start();
    }

    public void intiBGASwipeBackHelper(){
        // 初始化滑动返回
        BGASwipeBackManager.getInstance().init(this);
    }

    public void initLib() {
        SystemUtil.setContext(this);
        DeviceUtils.setContext(this);
    }

    //获取本地图片
    public void initLocalImage(){
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList that can later
        // grow or shrink.
        String[] urls = getResources().getStringArray(R.array.url);
        List<String> urlList = Arrays.asList(urls);
        images = new ArrayList<>(urlList);
    }

    //获取保存在本地的用户信息
    public void initUserInfo(){
        // When a user is already held in memory, it is written out first so the read below returns
        // the same object rather than older data.
        if (mUserInfo != null){
            updateLocalData();
        }
        try {
            // If the read throws, mUserInfo keeps its previous value, which is null on a fresh
            // start.
            mUserInfo = (UserInfo) IUtils.getObject(getApplicationContext(),"userInfo");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //更新本地用户信息
    public void updateLocalData(){

        // Uses the same "userInfo" key that initUserInfo reads from.
        IUtils.setObject(getApplicationContext(),"userInfo",mUserInfo);
    }

    //注册到微信
    public void registerToWX(){
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID",false);
        mWxApi.registerApp("YOUR_WX_APP_ID");
    }

    //集成JPUSH
    public void initJPush(){
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        Set<String> tags = new HashSet<>();
        tags.add("ejx");
        // Gives this device the single tag "ejx"; the null callback means the result is not
        // checked.
        JPushInterface.setTags(this,tags,null);
    }

    //初始化图片加载框架
    public void initImageLoader(){
        String cacheDirectory = null;
        // Falls back to the app's own cache directory when external storage is not mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            cacheDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ejiaxiu";
        } else {
            cacheDirectory = getCacheDir().getAbsolutePath() + File.separator + "ejiaxiu";
        }
        // Decoded images in memory are capped at 400x400 and 10 threads load them. The memory
        // cache gets 1/8 of the max heap (a 256 MB heap gives 32 MB), and the disk cache in the
        // directory chosen above has no size limit.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
                .memoryCacheExtraOptions(400,400) // 设置配置参数
                .threadPoolSize(10)// 线程池大小
                .diskCache(new UnlimitedDiskCache(new File(cacheDirectory))) // 自定义磁盘缓存文件
                .memoryCache(new LruMemoryCache((int) (Runtime.getRuntime().maxMemory() / 8))) // 自定义内存缓存大小 ,内存大小的1/8
                .build();

        ImageLoader.getInstance().init(configuration);
        // Shared display options: the pic placeholder is shown for failed loads and empty URIs,
        // and results are cached in memory and on disk.
        options=new DisplayImageOptions.Builder() 
                .showImageOnFail(R.mipmap.pic)
                .showImageForEmptyUri(R.mipmap.pic)
                .showImageOnFail(R.mipmap.pic)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    //微客服
    public void initWKF() {
        // Debug mode and IP direct-connect are turned off before the visitor login, so the login
        // runs with those settings.
        KFAPIs.DEBUG = false;    //SDK是否调试模式
        KFAPIs.enableIPServerMode(false,this);    //是否启用IP直连引擎
        KFAPIs.visitorLogin(this);//游客登录
    }

}
