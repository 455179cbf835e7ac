package com.peltenex.peltenex.notification.fcm;

import a.b.h.a.i0;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;

import b.d.b.i.b_2;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.peltenex.peltenex.R;
import com.peltenex.peltenex.activity.MainActivity;

public class PushMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(b_2 remoteMessage) {
        // Popup messages are stored in this preferences file for the app to read later.
        SharedPreferences sp = getSharedPreferences(getResources().getString(R.string.notificationSp), MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();

        String fromText = "From: " + remoteMessage.b_4.getString("from");
        String titleText = "From: " + remoteMessage.m().get("title");

        if (remoteMessage.n() != null) {
            String bodyText = "Message Notification Body: " + remoteMessage.n().b_4+" "+remoteMessage.n().a;
        }

        // A non-empty data payload must contain a "link" key, and data messages must also carry a
        // notification part; n() is dereferenced unconditionally below.
        if (remoteMessage.m().size() > 0) {
            String payloadText = "Message data payload: " + remoteMessage.m();
            String message = remoteMessage.m().get("message");
            String link = remoteMessage.m().get("link");

            // A "popup" link only stores the message and title and shows no notification.
            if (link.equals("popup")){
                String popupText = "if popup: " + link;
                spe.putString(getResources().getString(R.string.notificationSpMessage), remoteMessage.n().b_4);
                spe.putString(getResources().getString(R.string.notificationSpTitle), remoteMessage.n().a);
                // commit writes synchronously so the values are saved before the service returns.
                spe.commit();
            }else {
                String noti = remoteMessage.n().b_4;
                String title = remoteMessage.n().a;
                Intent intent = new Intent(this, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("LINK",link);
                intent.putExtra("message",noti);
                // FLAG_ONE_SHOT with request code 0 lets the PendingIntent be sent once; a later
                // notification builds a fresh one.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                        PendingIntent.FLAG_ONE_SHOT);

                Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                i0 notificationBuilder = new i0(this,null);
                notificationBuilder.M.icon = R.mipmap.ic_launcher;
                notificationBuilder.b(title);
                notificationBuilder.a(noti);
                // 16 is Notification.FLAG_AUTO_CANCEL, so the notification is dismissed when
                // tapped.
                notificationBuilder.a(16, true);
                notificationBuilder.a(defaultSound);
                notificationBuilder.e = pendingIntent;

                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                notificationManager.notify(0, notificationBuilder.a());
            }
        } else {
            // With no data payload, n() must be non-null here.
            String noti = remoteMessage.n().b_4;
            String title = remoteMessage.n().a;
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("message",noti);
            intent.putExtra("Title",title);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT);

            Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            i0 notificationBuilder = new i0(this,null);
            notificationBuilder.M.icon = R.mipmap.ic_launcher;
            notificationBuilder.b(title);
            notificationBuilder.a(noti);
            notificationBuilder.a(16, true);
            notificationBuilder.a(defaultSound);
            // Vibration pattern starts with 100 ms delay and then alternates 1000 ms on and 1000
            // ms off.
            notificationBuilder.M.vibrate = new long[]{100, 1000,1000,1000,1000,1000};
            notificationBuilder.e = pendingIntent;

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(0, notificationBuilder.a());
        }
    }

}
