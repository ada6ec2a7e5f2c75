// Stand-in for the Facebook SDK's install publishing, which reports to Facebook's servers: it only logs the call.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class Settings {
    public static void publishInstallAsync(Context context, String applicationId) {
        Log.d("Settings", "publishInstallAsync(" + context + ", " + applicationId + ")");
    }
}
