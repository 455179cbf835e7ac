/*
 * Sets up the process and holds state shared by the reader. On each process start, onCreate
 * installs the default Kalpurush font and copies saved preferences into the static Settings fields
 * and into keepScreenOn. It also counts launches, schedules the daily alarm on the first launch,
 * tints the overscroll glow below Lollipop and loads bookmarks. Other classes read the public
 * static fields directly, and instance points at the running App. Settings.defaultTextSize must be
 * set before the two font-size loaders, because they store sizes as offsets from it. The static
 * helpers convert pixels to sp, swap ASCII digits for Bengali ones and strip marks from Arabic
 * text.
 */
package com.peltenex.peltenex;

import android.support.multidex.MultiDexApplication;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;

import app.model.Book;
import app.hadith.support.AppPreferences;
import app.hadith.support.Settings;

import com.peltenex.peltenex.bookmark.Bookmark;
import com.peltenex.peltenex.notification.dailynotification.Alarm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class App extends MultiDexApplication {

    public static ArrayList<Book> books = new ArrayList<>();
    /**
     * Created at the start of onCreate and loaded at its end, so it is null until the Application
     * has started.
     */
    public static Bookmark bookmark;
    public static Map<Integer, String> bookTitles = new HashMap<>();
    /**
     * Set in onCreate; it stays null until the Application object has been created.
     */
    public static App instance;
    /**
     * Copied from the "keepScreenOn" preference by loadKeepScreenOn, with false when nothing is
     * saved.
     */
    public static boolean keepScreenOn;

    /**
     * Divides by the display's scaledDensity and truncates: 36 px at scaledDensity 2.0 gives 18,
     * and 35 px gives 17.
     */
    public static int pxToSp(Context context, float sizeInPixel) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sizeInPixel / scaledDensity);
    }

    // Shifts every ASCII digit into the Bengali digit block.
    public static String toBengaliDigits(String str) {
        try {
            StringBuilder result = new StringBuilder();
            // This is the distance from ASCII '0' to U+09E6, so '0'..'9' map to U+09E6..U+09EF.
            // For "12a", the 1 and 2 each become a Bengali digit and 'a' is copied unchanged.
            char bengaliOffset = '\u09E6' - '0';
            // A null input skips the loop and yields an empty string rather than an exception.
            if (str != null) {
                for (int i = 0; i < str.length(); i++) {
                    char digit = str.charAt(i);
                    if (digit >= '0' && digit <= '9') {
                        digit += bengaliOffset;
                        result.append(digit);
                    } else {
                        result.append(digit);
                    }
                }
            }
            return result.toString();
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Stores the saved size as an offset from Settings.defaultTextSize, so with no saved value the
     * offset is 0. If defaultTextSize is 18 and 22 is saved, fontSize becomes 4. defaultTextSize must be set
     * first.
     */
    public void loadTextFontSize(SharedPreferences preferences) {
        Settings.fontSize = (preferences.getInt("text_font_size", Settings.defaultTextSize) - Settings.defaultTextSize);

    }

    /**
     * Same offset scheme as the text size, but read from "text_font_size_ar" into
     * Settings.arabicFontSize.
     */
    public void loadArabicFontSize(SharedPreferences preferences) {
        Settings.arabicFontSize = (preferences.getInt("text_font_size_ar", Settings.defaultTextSize) - Settings.defaultTextSize);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bookmark = new Bookmark();
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("Kalpurush.ttf")
                .build()
        );

        instance = this;

        if (AppPreferences.getInstance(this).isFirstTime()) {
            AppPreferences.getInstance(this).markBuildDate();
        }

        // Read from resources before loadTextFontSize and loadArabicFontSize below, which subtract
        // it from the saved sizes.
        Settings.defaultTextSize = getResources().getInteger(R.integer.default_text_size);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Incremented and saved on every process start, so the first launch stores 1, the second
        // 2, and so on.
        int appLaunchCount = sharedPreferences.getInt("app_launch_count", 0);
        appLaunchCount++;
        sharedPreferences.edit().putInt("app_launch_count", appLaunchCount).apply();

        applyNightMode(sharedPreferences);

        loadKeepScreenOn(sharedPreferences);

        loadTextFontSize(sharedPreferences);
        loadArabicFontSize(sharedPreferences);
        Settings.arabicWithoutDiacritics = sharedPreferences.getBoolean("show_pinch_popup", false);

        boolean isNotif = sharedPreferences.getBoolean("notification", true);

        // The alarm is set only while the "notification" preference is on (default true) and
        // appLaunchCount is still 1, which is the first launch; later starts skip it.
        if (isNotif & appLaunchCount < 2) {
            Alarm alarm = new Alarm();
            alarm.setDailyAlarm(this);
        }

        int showRating = sharedPreferences.getInt("show_rating_dialog", 3);
        if (showRating == 3 && appLaunchCount > 0 && appLaunchCount % 5 == 0) {
        }
        // The tint runs in an AsyncTask, and only below API 21.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            new OverscrollTintTask().execute();

        // Runs last, on the Bookmark created at the top of onCreate.
        bookmark.load(this);
    }

    /**
     * Looks up the framework's overscroll_glow and overscroll_edge drawables by name. It then
     * applies primaryColor to each with SRC_ATOP, which keeps the drawable's shape and replaces
     * its color.
     */
    public static void tintOverscrollGlow(Context context) {

        int overscrollGlow = context.getResources().getIdentifier("overscroll_glow",
                "drawable", "android");
        int overscrollEdge = context.getResources().getIdentifier("overscroll_edge",
                "drawable", "android");

        final Drawable overscrollGlowDrawable;
        final Drawable overscrollEdgeDrawable;

        overscrollGlowDrawable = ContextCompat.getDrawable(context,overscrollGlow);
        overscrollGlowDrawable.setColorFilter(ContextCompat.getColor(context,R.color.primaryColor),
                    PorterDuff.Mode.SRC_ATOP);


        overscrollEdgeDrawable = ContextCompat.getDrawable(context,overscrollEdge);
        overscrollEdgeDrawable.setColorFilter(ContextCompat.getColor(context,R.color.primaryColor),
                    PorterDuff.Mode.SRC_ATOP);

    }

    /**
     * A non-static inner class, so getBaseContext here resolves to the App's own base context.
     */
    public class OverscrollTintTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            tintOverscrollGlow(getBaseContext());
            return null;
        }
    }

    // Strips combining marks from text that starts with an Arabic character.
    public static String removeDiacritics(String content) {

        // The first code point decides for the whole string, and 0x600..0x6E0 lies in the Arabic
        // block. An empty string throws here because there is no index 0.
        int ch = content.codePointAt(0);
        if (ch >= 0x600 && ch <= 0x6E0) {
            // Settings.queryWithMarks keeps the text as it was, with its marks.
            Settings.queryWithMarks = content;
            // \p{M} matches any combining mark, such as Arabic vowel signs; the loop below only
            // prints each match.
            Pattern pattern = Pattern.compile("\\p{M}");
            Matcher matcher = pattern.matcher(content);

            while (matcher.find()) {

                System.out.println("found: " + matcher.group());

            }
            // Rewinds the matcher after the printing loop so that replaceAll starts from the
            // beginning and removes every mark.
            matcher.reset();
            return matcher.replaceAll("");
        }
        return content;

    }

    /**
     * Sets the AppCompat default night mode for the whole process from "nightModeOn", with false
     * when nothing is saved.
     */
    public void applyNightMode(SharedPreferences preferences) {
        boolean isNightMode = preferences.getBoolean("nightModeOn", false);
        if (isNightMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    public void loadKeepScreenOn(SharedPreferences preferences) {
        App.keepScreenOn = preferences.getBoolean("keepScreenOn", false);


    }


}
