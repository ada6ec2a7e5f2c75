/*
 * Stores and reads int and boolean settings by key in the app's private SharedPreferences file
 * named AppPref, which all instances share.
 */
package org.pelrinix.light_komachi;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPref {
    private static final String PREF_NAME = "AppPref";

    private SharedPreferences pref;

    public AppPref(Context context) {
        this.pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public int read(String key, int defValue) {
        return pref.getInt(key, defValue);
    }

    public boolean read(String key, boolean defValue) {
        return pref.getBoolean(key, defValue);
    }

    public void write(String key, int value) {
        // commit() saves on the calling thread before returning; its success result is ignored, so
        // a failed write goes unnoticed.
        pref.edit().putInt(key, value).commit();
    }

    public void write(String key, boolean value) {
        pref.edit().putBoolean(key, value).commit();
    }
}
