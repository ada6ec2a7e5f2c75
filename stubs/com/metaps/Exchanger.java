// Stand-in for the Metaps exchanger ad SDK, which reports to its maker's servers: it logs each call and has no offers to show.
package com.metaps;

import android.app.Activity;
import android.util.Log;

public class Exchanger {
    private static final String TAG = "Exchanger";
    private static final int NO_APPLICATION_TO_DISPLAY = 0;

    public static void start(Activity activity, String applicationCode, int mode, boolean testMode) {
        Log.d(TAG, "start(" + activity + ", " + applicationCode + ", " + mode + ", " + testMode + ")");
    }

    public static void showFinishScreen(Activity activity, ExchangerListener listener, boolean testMode) {
        Log.d(TAG, "showFinishScreen(" + activity + ", " + listener + ", " + testMode + ")");
        listener.onStartWaiting(activity);
        listener.onShowNotPossible(activity, NO_APPLICATION_TO_DISPLAY);
    }
}
