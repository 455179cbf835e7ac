/*
 * Keeps a lazily created singleton over a private SharedPreferences file named by the app_name
 * string. The file and its editor sit in static fields that only getInstance sets, so getInstance
 * must run before any other method. Writes use commit, which blocks until the value is stored.
 */
package app.hadith.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.peltenex.peltenex.R;

import java.util.concurrent.TimeUnit;

public class AppPreferences {
    public static AppPreferences instance;
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    public AppPreferences(Context context) {}

    public static AppPreferences getInstance(Context context) {
        if(instance == null) instance = new AppPreferences(context);
        if(prefs == null) {
            Resources res = context.getResources();
            prefs = context.getSharedPreferences(res.getString(R.string.app_name), Context.MODE_PRIVATE);
            editor = prefs.edit();
        }
        if(editor == null) editor = prefs.edit();
        return instance;
    }

    /**
     * Stays true until setFirstTime(false) is stored, because a missing key defaults to true.
     */
    public boolean isFirstTime() {
        return prefs.getBoolean("is_first_time", true);
    }

    public void setFirstTime(boolean firstTime) {
        editor.putBoolean("is_first_time", firstTime);
        editor.commit();
    }

    public String getFirstBuildDate() {
        return prefs.getString("first_build_date", "");
    }

    /**
     * Stores seconds since the Unix epoch as a decimal string, e.g. 1700000000123 ms becomes
     * "1700000000". Each call overwrites the earlier value.
     */
    public void markBuildDate() {
        long seconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        editor.putString("first_build_date", String.valueOf(seconds));
        editor.commit();
    }
}
