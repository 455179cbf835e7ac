/*
 * Turns each incoming FCM message into stored text or a notification. A data payload whose link is
 * "popup" only saves the notification title and body in a private preferences file, overwriting
 * the earlier pair. Any other link posts a notification that opens MainActivity with LINK, message
 * and Title extras. A message without data posts one with message and Title plus a vibration
 * pattern. Both posting paths use notification id 0, so each new push replaces the previous one.
 */
package com.peltenex.peltenex.notification.fcm;

import android.support.v4.app.NotificationCompat;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.peltenex.peltenex.R;
import com.peltenex.peltenex.activity.MainActivity;

public class PushMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The file name and both keys come from string resources, and the editor is committed only
        // on the popup path.
        SharedPreferences sp = getSharedPreferences(getResources().getString(R.string.notificationSp), MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // A non-empty data payload must contain a "link" key, and data messages must also carry a
        // notification part; getNotification() is dereferenced unconditionally below.
        if (remoteMessage.getData().size() > 0) {
            String link = remoteMessage.getData().get("link");

            if (link.equals("popup")){
                editor.putString(getResources().getString(R.string.notificationSpMessage), remoteMessage.getNotification().getBody());
                editor.putString(getResources().getString(R.string.notificationSpTitle), remoteMessage.getNotification().getTitle());
                // commit() writes synchronously before the handler returns.
                editor.commit();
            }else {
                String body = remoteMessage.getNotification().getBody();
                String title = remoteMessage.getNotification().getTitle();
                // With CLEAR_TOP, if MainActivity is already running in the task, the activities
                // above it are closed when the notification is tapped.
                Intent intent = new Intent(this, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("LINK",link);
                intent.putExtra("message",body);
                intent.putExtra("Title",title);
                // Both branches share request code 0. CANCEL_CURRENT voids the previous
                // PendingIntent before this one is created, and ONE_SHOT lets it be sent only
                // once.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);

                Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this,null);
                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
                notificationBuilder.setContentTitle(title);
                notificationBuilder.setContentText(body);
                // The notification is dismissed when tapped.
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setSound(defaultSound);
                notificationBuilder.setContentIntent(pendingIntent);

                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                // Id 0 is shared with the no-data branch below, so whichever push arrives last is
                // the one shown.
                notificationManager.notify(0, notificationBuilder.build());
            }
        } else {
            // With no data payload, getNotification() must be non-null here.
            String body = remoteMessage.getNotification().getBody();
            String title = remoteMessage.getNotification().getTitle();
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("message",body);
            intent.putExtra("Title",title);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);

            Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this,null);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(body);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSound(defaultSound);
            // Waits 100 ms, then gives three one-second buzzes separated by one-second pauses.
            notificationBuilder.setVibrate(new long[]{100, 1000,1000,1000,1000,1000});
            notificationBuilder.setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Uses the same id 0 as the link path, so a plain push replaces a link push and the
            // reverse.
            notificationManager.notify(0, notificationBuilder.build());
        }
    }

}
