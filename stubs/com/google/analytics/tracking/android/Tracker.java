// Stand-in for Google Analytics' Tracker: it only logs each call.
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
    private static final String TAG = "Tracker";

    public void setCampaign(String campaign) {
        Log.d(TAG, "setCampaign(" + campaign + ")");
    }

    public void setReferrer(String referrer) {
        Log.d(TAG, "setReferrer(" + referrer + ")");
    }
}
