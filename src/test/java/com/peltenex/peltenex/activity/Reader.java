package com.peltenex.peltenex.activity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;

import com.peltenex.peltenex.Host;
import com.peltenex.peltenex.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/** Test helper, not a test: takes the user from the home screen to a chapter's hadiths in the reader. */
public final class Reader {
    private Reader() {}

    /**
     * A later start of MainActivity (which loads the book titles), then ChapterActivity as the book
     * list opens it; a click on the first chapter gives the intent that opens the reader, with the
     * given reader view type (1 list, 2 pager) stored.
     */
    public static Intent chapterOne(int viewType) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Host.start();
        // The broadcast manager is a process-wide singleton that still holds the screens of earlier
        // tests (never destroyed), which a "changeTheme" broadcast would then recreate.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putBoolean("show_privacy_alert", true).putBoolean("firstRun", false).putInt("dbVersion", 16).commit();
        app.getSharedPreferences("update", Context.MODE_PRIVATE).edit().putInt("up_count_h", 3).commit();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("hadith_view_type", viewType).commit();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();

        Intent book = new Intent(app, ChapterActivity.class).putExtra("book_title", "Sample book 1")
                .putExtra("book_id", 1L).putExtra("number_of_hadis", "7190 টি হাদিস").putExtra("position", 1);
        home.pause();
        ActivityController<ChapterActivity> controller = Robolectric.buildActivity(ChapterActivity.class, book).setup();
        home.stop();
        ChapterActivity chapters = controller.get();
        ListView list = chapters.findViewById(android.R.id.list);
        layout(chapters);
        list.performItemClick(list.getChildAt(0), 0, 0);
        controller.pause().stop(); // behind the reader, as on a phone
        return shadowOf(chapters).getNextStartedActivity();
    }

    /** Starts the reader with the intent and waits until the loader has delivered the hadiths. */
    public static HadithActivity open(Intent intent) throws Exception {
        final HadithActivity activity = Robolectric.buildActivity(HadithActivity.class, intent).setup().get();
        waitFor(() -> loaded(activity));
        layout(activity);
        return activity;
    }

    /** True once the reader fragment's progress bar has gone, i.e. the loader has delivered. */
    public static boolean loaded(Activity activity) {
        View progress = activity.findViewById(R.id.progressBar);
        return progress != null && progress.getVisibility() == View.GONE;
    }

    /** True when bookmark folder 'folder' holds 'count' hadiths; reads one snapshot, as a save reloads the folders. */
    public static boolean inFolder(int folder, int count) {
        java.util.ArrayList<com.peltenex.peltenex.bookmark.Folder> folders = com.peltenex.peltenex.App.bookmark.folders;
        return folders != null && folders.size() > folder && folders.get(folder).size() == count;
    }

    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Lays the window out at phone size, as the screen does, so that list rows and pages exist. */
    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(getMainLooper()).idle();
    }
}
