// Stand-in for the BGASwipeBackLayout library: the process-wide manager, which only keeps the application.
package cn.bingoogolapple.swipebacklayout;

import android.app.Application;

public class BGASwipeBackManager {

    private static final BGASwipeBackManager sInstance = new BGASwipeBackManager();
    private Application mApplication;

    public static BGASwipeBackManager getInstance() {
        return sInstance;
    }

    public void init(Application application) {
        // Only stores the application; the library also tracks activities.
        mApplication = application;
    }
}
