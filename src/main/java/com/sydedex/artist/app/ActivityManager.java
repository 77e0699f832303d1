/*
 * Tracks open activities in one process-wide list: BaseActivity adds itself in onCreate and
 * removes itself in onDestroy, and finishAll closes whatever is still listed.
 */
package com.sydedex.artist.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every BaseActivity from onCreate to onDestroy.
 */
public class ActivityManager {

    /**
     * Created lazily by the first getInstance call, then shared for the life of the process.
     */
    private static ActivityManager mActivityManager;

    private List<Activity> activities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        if (mActivityManager == null) {
            mActivityManager = new ActivityManager();
        }
        return mActivityManager;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open activity.
     */
    public void finishAll() {
        // Loops over a copy, so a removal during the loop cannot upset the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
