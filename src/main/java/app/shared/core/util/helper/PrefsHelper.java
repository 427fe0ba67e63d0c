/*
 * Reads and writes ints in the settings file that AppPrefs uses, so its keys share one namespace
 * with AppPrefs. putInt saves with apply, which writes to disk in the background.
 */
package app.shared.core.util.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    private final SharedPreferences prefs;

    public PrefsHelper(Context context) {
        prefs = context.getSharedPreferences(AppPrefs.FILE, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
