/*
 * Holds weak references to the open activities in one eagerly created singleton, so listing a
 * screen never keeps it alive. killAllActivity finishes every one still alive and empties the
 * list.
 */
package com.obviro.ejiaxiu.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the open screens so they can all be closed at once.
 */
public class ActivityStackManager {

    private static final ActivityStackManager sInstance = new ActivityStackManager();
    private final List<WeakReference<Activity>> mActivities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return sInstance;
    }

    public void addActivity(WeakReference<Activity> activity) {
        mActivities.add(activity);
    }

    /** Removes the entry holding the same activity (and any cleared ones). */
    public void removeActivity(WeakReference<Activity> activity) {
        // Compares the wrapped activities, not the WeakReference objects, so the caller may pass a
        // fresh reference to the same screen.
        Iterator<WeakReference<Activity>> it = mActivities.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a == activity.get()) {
                it.remove();
            }
        }
    }

    public void killAllActivity() {
        // Loops over a copy, so the list may change during finish() without a
        // ConcurrentModificationException.
        for (WeakReference<Activity> ref : new ArrayList<>(mActivities)) {
            Activity a = ref.get();
            if (a != null && !a.isFinishing()) {
                a.finish();
            }
        }
        mActivities.clear();
    }
}
