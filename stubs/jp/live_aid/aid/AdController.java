// Stand-in for the AID interstitial ad SDK, which reports to its maker's servers: it logs each call and no ad ever loads.
package jp.live_aid.aid;

import android.app.Activity;
import android.util.Log;

public class AdController {
    private static final String TAG = "AdController";

    public enum CreativeStyle { POPUP_IMAGE }

    public enum DialogType { ON_DEMAND }

    public AdController(String mediaCode, Activity activity) {
        Log.d(TAG, "AdController(" + mediaCode + ", " + activity + ")");
    }

    public void setCreativeStyle(CreativeStyle style) {
        Log.d(TAG, "setCreativeStyle(" + style + ")");
    }

    public void startPreloading() {
        Log.d(TAG, "startPreloading()");
    }

    public void stopPreloading() {
        Log.d(TAG, "stopPreloading()");
    }

    public boolean hasLoadedContent() {
        Log.d(TAG, "hasLoadedContent() false");
        return false;
    }

    public void showDialog(DialogType type) {
        Log.d(TAG, "showDialog(" + type + ")");
    }
}
