/*
 * Drives NotificationHelper through progress, error and success states and checks two things for
 * each call: the posted notifications, read from Robolectric's shadow NotificationManager, and the
 * local ProgressUpdate broadcasts. Progress sits under notification id 1 and errors under id 3, so
 * a later state replaces or removes an earlier one by id. Cancel actions are checked end to end.
 * The PendingIntent's saved intent is handed to a Robolectric-built HadithDownloadService, whose
 * start command must clear the notifications.
 */
package app.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.peltenex.peltenex.R;
import com.peltenex.peltenex.preference.HadithDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Download notifications and their cancel action, which the download service carries out. */
@RunWith(RobolectricTestRunner.class)
public class DownloadNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both fields are built per test instance, so each test reads a fresh record of posted
     * notifications keyed by id.
     */
    private final ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    /**
     * Only total and progress vary between calls and the book fields stay fixed, so two calls with
     * equal arguments describe the same download state.
     */
    private static NotificationHelper.DownloadInfo info(int total, int progress) {
        NotificationHelper.DownloadInfo info = new NotificationHelper.DownloadInfo("Bukhari", "bukhari", 1);
        info.total = total;
        info.progress = progress;
        return info;
    }

    @Test
    public void progressNotificationsCancelActionRemovesIt() {
        NotificationHelper helper = new NotificationHelper(app);
        helper.buildProgressIntent(info(4, 2), 50, 100);
        Notification progress = notifications.getNotification(1);
        // In the next test the same inputs also give 37, as the first broadcast's progress extra.
        assertEquals(37, shadowOf(progress).getProgress());
        assertTrue(shadowOf(progress).isOngoing());
        Notification.Action cancel = progress.actions[0];
        assertEquals(app.getString(R.string.cancel), cancel.title.toString());

        // getSavedIntent yields the intent a tap would deliver, so running the service with it
        // tests the action without any notification UI.
        Intent tap = shadowOf(cancel.actionIntent).getSavedIntent();
        assertEquals(HadithDownloadService.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildService(HadithDownloadService.class, tap).create().startCommand(0, 1);
        assertNull(notifications.getNotification(1));
    }

    @Test
    public void errorReplacesProgressAndEachStateIsBroadcast() {
        final List<Intent> updates = new ArrayList<>();
        // The receiver only collects intents. LocalBroadcastManager hands them over through the
        // main looper, which is why the list is read only after that looper is idled further down.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) { updates.add(i); }
        }, new IntentFilter("com.peltenex.peltenex.download.ProgressUpdate"));
        NotificationHelper helper = new NotificationHelper(app);
        helper.buildProgressIntent(info(4, 2), 50, 100);
        helper.buildProgressIntent(info(4, 2), 50, 100); // unchanged: not posted again
        // Only one notification exists, yet the repeated call still sends a broadcast: it is the
        // second "downloading" in the state list checked at the end.
        assertEquals(1, notifications.size());

        // With false as the second argument the helper reports a coming retry: the retry message,
        // the errorWillRetry state and error code 4 in the broadcast.
        helper.buildErrorIntent(4, false, info(4, 2));
        assertNull(notifications.getNotification(1));
        Notification error = notifications.getNotification(3);
        assertEquals(app.getString(R.string.download_error_invalid_download_retry), shadowOf(error).getContentText().toString());
        assertFalse(shadowOf(error).isOngoing());
        // Error notifications carry no cancel action; the check accepts either a null or an empty
        // array.
        assertTrue(error.actions == null || error.actions.length == 0);
        helper.buildErrorIntent(4, true, info(4, 2)); // the retry failed too
        // The notification is still id 3, so the final message replaces the retry message instead
        // of adding a second notification.
        assertEquals(app.getString(R.string.download_error_invalid_download), shadowOf(notifications.getNotification(3)).getContentText().toString());

        // a download after the error, then another book: each shows its own ongoing progress with cancel
        helper.buildProgressIntent(info(4, 3), 50, 100);
        Notification again = notifications.getNotification(1);
        assertEquals(app.getString(R.string.downloading_title), shadowOf(again).getContentText().toString());
        assertTrue(shadowOf(again).isOngoing());
        assertEquals(1, again.actions.length);
        NotificationHelper.DownloadInfo muslim = new NotificationHelper.DownloadInfo("Muslim", "muslim", 1);
        muslim.total = 4;
        muslim.progress = 1;
        helper.buildProgressIntent(muslim, 50, 100);
        // A different book reuses id 1, so only the title changes in place.
        assertEquals("Muslim", shadowOf(notifications.getNotification(1)).getContentTitle().toString());

        helper.buildSuccessIntent(info(4, 4));
        assertNull(notifications.getNotification(1));
        // Idling delivers the queued local broadcasts before they are read.
        shadowOf(getMainLooper()).idle();
        String[] states = new String[updates.size()];
        for (int i = 0; i < states.length; i++) states[i] = updates.get(i).getStringExtra("state");
        // There is one entry per helper call, in call order, seven in all.
        assertArrayEquals(new String[]{"downloading", "downloading", "errorWillRetry", "error", "downloading", "downloading", "success"}, states);
        assertEquals(37, updates.get(0).getIntExtra("progress", -1));
        assertEquals(4, updates.get(2).getIntExtra("errorCode", -1));

        // A bare start with the cancel action, with no notification tapped, must also clear the
        // error notification left under id 3.
        Robolectric.buildService(HadithDownloadService.class, new Intent(app, HadithDownloadService.class)
                .setAction("com.peltenex.peltenex.CANCEL_DOWNLOADS")).create().startCommand(0, 1);
        assertEquals(0, notifications.size());
    }
}
