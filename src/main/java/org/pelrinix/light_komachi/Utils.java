/*
 * Static helpers for debug logging, short toasts, a time-based index, window brightness and a
 * Japanese-locale check; none of them keeps state.
 */
package org.pelrinix.light_komachi;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.Date;
import java.util.Locale;

public class Utils {
    final static private String APPTAG="FlashLight";
    /**
     * This is a compile-time false, so logD writes nothing.
     */
    final static private boolean DEBUG = false;

    public static void dispToastS(Context ctx, String msg){
        Toast toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
        toast.show();

    }

    public static void logD(String tag, String msg){
        if(DEBUG){
            // The tag becomes FlashLight[tag], and concatenating with "" turns a null msg into
            // "null".
            Log.d(APPTAG+"["+tag+"]", ""+ msg);
        }

    }

    /**
     * Returns the epoch milliseconds modulo max, for example 1001 % 2 = 1, giving a value from 0
     * to max-1; a max of zero throws ArithmeticException.
     */
    public static long getRandomID(int max) {
        Date date = new Date();
        long time = date.getTime();

        return time % max;
    }
	
	// 画面の輝度を下げる
	public static void lowBrightness(Activity activity) {
		// ディスプレイ設定の取得
		WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
		// ディスプレイ設定変更
		layoutParams.screenBrightness = 0.1f;
		// ディスプレイ設定をセットする
		activity.getWindow().setAttributes(layoutParams);
	}
	// 画面の輝度を上げる
    public static void highBrightness(Activity activity) {
		// ディスプレイ設定の取得
		WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
		// ディスプレイ設定変更
		layoutParams.screenBrightness =1.0f;
		// ディスプレイ設定をセットする
		activity.getWindow().setAttributes(layoutParams);
	}

    public static boolean isLocaleJapan() {
        Locale locale = Locale.getDefault();
        // Matches only ja_JP or bare ja, so Japanese with any other country returns false.
        if (locale.equals(Locale.JAPAN) || locale.equals(Locale.JAPANESE)) {
            return (true);
        } else {
            return (false);
        }
    }

}
