// Stand-in for the Metaps exchanger's listener interface, which the app implements.
package com.metaps;

import android.app.Activity;

public interface ExchangerListener {
    void onStartWaiting(Activity activity);

    boolean onShowNotPossible(Activity activity, int errorCode);

    void onShow(Activity activity);

    void onDismiss(Activity activity, int cause);
}
