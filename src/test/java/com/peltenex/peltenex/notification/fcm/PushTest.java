/*
 * Tests push handling against the local backend that Host.start runs. MainActivity's token
 * listener and FirebaseIDService send the push token, the backend keeps it per device, and the app
 * stores the backend's answer under "token" and the push token under "push_id".
 * PushMessagingService turns an incoming message into either a notification or a popup kept for
 * the next start. Tapping the notification or restarting MainActivity shows the message in a
 * dialog and opens a link when one was sent. A MainActivity intent with title, body and imageLink
 * extras shows a payment dialog whose image loads asynchronously. ShadowInstanceId supplies the
 * token that FirebaseInstanceId would return.
 */
package com.peltenex.peltenex.notification.fcm;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import app.hadith.support.AppPreferences;
import app.network.ApiClient;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.RemoteMessage;
import com.peltenex.peltenex.Host;
import com.peltenex.peltenex.R;
import com.peltenex.peltenex.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Constructor;
import java.time.Duration;

import javax.imageio.ImageIO;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The push token's registration with the backend, incoming push messages and the dialogs they lead to. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushTest.ShadowInstanceId.class)
public class PushTest {
    /** Firebase, a host, gives no token here: this is the token it would give. */
    @Implements(FirebaseInstanceId.class)
    public static class ShadowInstanceId {
        /**
         * Static, so a test sets it before FirebaseIDService asks; it is null until a test sets
         * it.
         */
        static String token;
        @Implementation protected String getToken() { return token; }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        Host.start();
        ApiClient.retrofit = null; // built against the local backend that Host.start() points at
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // a later start: privacy agreed, database loaded
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putBoolean("show_privacy_alert", true).putBoolean("firstRun", false).putInt("dbVersion", 16).commit();
    }

    /** What Firebase would hand MainActivity's token listener: a finished task with this token. */
    private static void deliverToken(MainActivity main, final String token) throws Exception {
        // MainActivity's anonymous classes are named MainActivity$1, $2 and so on. The loop tries
        // them in order, stops at the first missing name, and uses the first one that implements
        // OnCompleteListener.
        for (int i = 1; i < 30; i++) {
            Class<?> c;
            try { c = Class.forName(MainActivity.class.getName() + "$" + i); } catch (ClassNotFoundException e) { break; }
            if (!OnCompleteListener.class.isAssignableFrom(c)) continue;
            // An anonymous class inside an instance method takes the enclosing MainActivity as its
            // constructor argument; setAccessible allows calling that constructor from here.
            Constructor<?> ctor = c.getDeclaredConstructor(MainActivity.class);
            ctor.setAccessible(true);
            @SuppressWarnings("unchecked")
            OnCompleteListener<InstanceIdResult> listener = (OnCompleteListener<InstanceIdResult>) ctor.newInstance(main);
            // Tasks.forResult gives an already successful task, so the listener reads the token
            // exactly as it would from Firebase.
            listener.onComplete(Tasks.forResult(new InstanceIdResult() {
                public String getId() { return "id"; }
                public String getToken() { return token; }
            }));
            return;
        }
        // Reached when no anonymous class up to $29 is an OnCompleteListener.
        fail("MainActivity has no token listener");
    }

    private String waitForPushId(String pushId) throws InterruptedException {
        // Registration runs off the main thread. This polls up to 200 times, every 25 ms, about
        // five seconds, until push_id equals the expected value, then returns whatever is stored,
        // so a mismatch shows in the assertion.
        for (int i = 0; i < 200 && !pushId.equals(prefs.getString("push_id", null)); i++) Thread.sleep(25);
        return prefs.getString("push_id", null);
    }

    private String deviceId() {
        // The key of Host.backend.devices for this device: the Android ID followed by the first
        // build date.
        return Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID)
                + AppPreferences.getInstance(app).getFirstBuildDate();
    }

    @Test
    public void startRegistersTheTokenAndKeepsWhatTheBackendAnswers() throws Exception {
        // With both keys gone, the start registers the device from scratch.
        prefs.edit().remove("token").remove("push_id").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        deliverToken(main, "push-token-1");
        assertEquals("push-token-1", waitForPushId("push-token-1"));
        String[] device = Host.backend.devices.get(deviceId());
        assertEquals("push-token-1", device[0]);
        // device[1] is the backend's answer, which the app keeps as its stored token.
        assertEquals(device[1], prefs.getString("token", null));
    }

    @Test
    public void aNewTokenUpdatesTheDeviceOnlyWithItsStoredToken() throws Exception {
        prefs.edit().remove("token").remove("push_id").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        deliverToken(main, "push-token-a");
        waitForPushId("push-token-a");
        String token = prefs.getString("token", null);

        // Firebase refreshes the token; its service sends the new one with the stored token
        ShadowInstanceId.token = "push-token-b";
        // Creating the service and starting it with the refresh action makes it read
        // ShadowInstanceId.token and send it.
        Robolectric.buildService(FirebaseIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        assertEquals("push-token-b", waitForPushId("push-token-b"));
        // A refresh reuses the stored token rather than replacing it.
        assertEquals(token, prefs.getString("token", null));
        assertEquals("push-token-b", Host.backend.devices.get(deviceId())[0]);

        // A stored token the backend does not hold for this device; the update sent with it must
        // change nothing, either on the device or on the backend.
        prefs.edit().putString("token", "not-the-device-token").commit();
        deliverToken(main, "push-token-c");
        // No push_id change is expected, so instead the test waits until OkHttp's dispatcher has
        // no running or queued calls, up to 200 rounds of 25 ms.
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) ApiClient.retrofit.callFactory()).dispatcher();
        for (int i = 0; i < 200 && calls.runningCallsCount() + calls.queuedCallsCount() > 0; i++) Thread.sleep(25);
        assertEquals(0, calls.runningCallsCount());
        assertEquals("push-token-b", prefs.getString("push_id", null));
        assertEquals("not-the-device-token", prefs.getString("token", null));
        assertEquals("push-token-b", Host.backend.devices.get(deviceId())[0]);
    }

    private static RemoteMessage message(String title, String body, String... data) {
        Bundle b = new Bundle();
        b.putString("from", "sender");
        b.putString("gcm.n.e", "1");
        b.putString("gcm.n.title", title);
        b.putString("gcm.n.body", body);
        // data must hold key, value pairs; an odd count throws ArrayIndexOutOfBoundsException on
        // its last key.
        for (int i = 0; i < data.length; i += 2) b.putString(data[i], data[i + 1]);
        return new RemoteMessage(b);
    }

    private Notification receive(RemoteMessage message) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling everything first means id 0 can only be this message's notification, and null
        // means it posted none.
        nm.cancelAll();
        // onMessageReceived is called directly on a created service rather than being dispatched
        // by Firebase.
        Robolectric.buildService(PushMessagingService.class).create().get().onMessageReceived(message);
        return shadowOf(nm).getNotification(0);
    }

    private static AlertDialog alertTitled(String title) {
        // Only an AlertDialog still showing with exactly this title counts, so closed dialogs from
        // earlier steps are ignored.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof AlertDialog && d.isShowing() && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) return (AlertDialog) d;
        return null;
    }

    /** Starts MainActivity the way a tap on the notification does. */
    private MainActivity tap(Notification n) throws Exception {
        // Sending the PendingIntent records the start on the application's shadow; the activity is
        // then built from that intent.
        n.contentIntent.send();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void eachPushKindReachesTheUserAtTheNextStart() throws Exception {
        // popup: no notification, shown once at the next start
        assertNull(receive(message("Popup title", "Popup text", "link", "popup", "message", "m")));
        // The popup kept by receive is shown during this start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog popup = alertTitled("Popup title");
        assertEquals("Popup text", shadowOf(popup).getMessage().toString());
        popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(popup.isShowing());
        // The reset forgets earlier dialogs, so the check below sees only what the second start
        // shows, proving the popup appears once.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(alertTitled("Popup title"));

        // link: a notification whose tap opens the link and shows the message
        Notification link = receive(message("Link title", "Link text", "link", "https://site.example/news", "message", "m"));
        assertEquals("Link title", shadowOf(link).getContentTitle().toString());
        assertEquals("Link text", shadowOf(link).getContentText().toString());
        main = tap(link);
        // The activity started by the tap opens the pushed link as the data of its next started
        // activity.
        assertEquals("https://site.example/news", shadowOf(main).getNextStartedActivity().getDataString());
        assertEquals("Link text", shadowOf(alertTitled("Link title")).getMessage().toString());

        // plain: a notification (with vibration) whose tap shows the message only
        Notification plain = receive(message("Plain title", "Plain text"));
        assertEquals("Plain text", shadowOf(plain).getContentText().toString());
        // The plain kind carries a vibration pattern.
        assertNotNull(plain.vibrate);
        main = tap(plain);
        // A plain push starts no other activity after the tap.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Plain text", shadowOf(alertTitled("Plain title")).getMessage().toString());
    }

    @Test
    public void aSecondPushBeforeTheFirstIsTappedOpensTheSecond() throws Exception {
        receive(message("First title", "First text", "link", "https://site.example/first", "message", "m"));
        // receive cancels the first notification before posting the second; tapping the second
        // must bring neither the first's link nor its dialog.
        Notification second = receive(message("Second title", "Second text"));
        MainActivity main = tap(second);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNotNull(alertTitled("Second title"));
        assertNull(alertTitled("First title"));
    }

    @Test
    public void paymentInfoShowsTitleTextAndTheLinkedImageAndOkCloses() throws Exception {
        File png = new File(app.getCacheDir(), "payment.png");
        // A 7 by 5 pixel PNG in the cache dir; its width of 7 identifies the loaded bitmap.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
        Intent intent = new Intent(app, MainActivity.class)
                .putExtra("title", "Payment").putExtra("body", "Send to 01700000000").putExtra("imageLink", Uri.fromFile(png).toString());
        // Starting MainActivity with title, body and imageLink extras shows the payment dialog on
        // creation.
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Payment", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Send to 01700000000", ((TextView) dialog.findViewById(R.id.tvText)).getText().toString());
        ImageView image = dialog.findViewById(R.id.tvTitlePw);
        // Waits up to 200 rounds for the image view to hold the 7-pixel-wide bitmap; each round
        // advances the main looper by 250 ms of virtual time and sleeps 25 ms for background
        // loading.
        for (int i = 0; i < 200 && !(image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 7); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250)); // Picasso sends its results in timed batches
            Thread.sleep(25);
        }
        assertEquals(7, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        dialog.findViewById(R.id.btnOk).performClick();
        // The OK button closes the dialog.
        assertFalse(dialog.isShowing());

        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("title", "Payment").putExtra("body", "Pay!")).setup();
        assertNull(ShadowDialog.getLatestDialog()); // a body of four characters or fewer shows nothing
    }
}
