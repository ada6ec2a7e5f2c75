// Stand-in for Google Analytics' EasyTracker, which reports to Google's servers: it only logs each call.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class EasyTracker {
    private static final String TAG = "EasyTracker";
    private static final EasyTracker INSTANCE = new EasyTracker();

    private final Tracker tracker = new Tracker();

    public static EasyTracker getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        Log.d(TAG, "setContext(" + context + ")");
    }

    public Tracker getTracker() {
        return tracker;
    }

    public void activityStart(Activity activity) {
        Log.d(TAG, "activityStart(" + activity + ")");
    }

    public void activityStop(Activity activity) {
        Log.d(TAG, "activityStop(" + activity + ")");
    }
}
