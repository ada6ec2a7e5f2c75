// Stand-in for the DirectTap icon ad SDK, which reports to its maker's servers: it logs each call and shows no ads.
package com.directtap;

import android.app.Activity;
import android.util.Log;

public class DirectTap {
    private static final String TAG = "DirectTap";

    public static class Starter {
        public Starter(Activity activity, String appId) {
            Log.d(TAG, "Starter(" + activity + ", " + appId + ")");
        }

        public Starter setTestMode(boolean testMode) {
            Log.d(TAG, "setTestMode(" + testMode + ")");
            return this;
        }

        public void start() {
            Log.d(TAG, "start()");
        }
    }

    public static class Icon {
        private final Activity activity;

        public Icon(Activity activity) {
            this.activity = activity;
            Log.d(TAG, "Icon(" + activity + ")");
        }

        public void setIconNumber(int number) {
            Log.d(TAG, "setIconNumber(" + number + ")");
        }

        public void setIconSize(int sizeDp) {
            Log.d(TAG, "setIconSize(" + sizeDp + ")");
        }

        public void setRefreshTimeInterval(int millis) {
            Log.d(TAG, "setRefreshTimeInterval(" + millis + ")");
        }

        public DirectTapIcon build() {
            Log.d(TAG, "build()");
            return new DirectTapIcon(activity);
        }
    }
}
