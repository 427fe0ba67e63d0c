package app.shared.core.util.helper;

import android.content.Context;
import android.content.SharedPreferences;

/** The application context, handed over once at start, and the app-wide settings. */
public class AppPrefs {

    /** The one settings file, shared with PrefsHelper. */
    static final String FILE = "qy_app";
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static long getRedRainShownTime() {
        return prefs().getLong("red_rain_shown_time", 0);
    }

    public static void setRedRainShownTime(long time) {
        prefs().edit().putLong("red_rain_shown_time", time).apply();
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
