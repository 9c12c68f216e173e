package com.game.hl.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities. BaseActivity adds every activity on create and takes it off on
 * destroy; the first screens call AppExit on a second Back press to close the whole app.
 */
public class ActivityStackManager {

    private static ActivityStackManager instance;

    /** Oldest first. */
    private final List<Activity> activities = new ArrayList<Activity>();

    protected ActivityStackManager() {
    }

    public static synchronized ActivityStackManager getActivityManager() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    /** Puts the activity on top, once; entries already finished are dropped on the way. */
    public synchronized void addActivity(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).isFinishing()) {
                activities.remove(i);
            }
        }
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /** Takes the activity off the stack and finishes it (a no-op for one already finishing). */
    public synchronized void finishActivity(Activity activity) {
        activities.remove(activity);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Finishes every activity on the stack, newest first, and empties it. */
    public synchronized void finishAllActivity() {
        List<Activity> open = new ArrayList<Activity>(activities);
        activities.clear();
        for (int i = open.size() - 1; i >= 0; i--) {
            if (!open.get(i).isFinishing()) {
                open.get(i).finish();
            }
        }
    }

    /** Leaves the app: every open screen is finished. */
    public void AppExit() {
        finishAllActivity();
    }
}
