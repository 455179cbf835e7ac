package com.peltenex.peltenex.preference;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.notification.NotificationHelper;

/**
 * Target of the download notification's cancel action: removes the download notifications and stops.
 */
public class HadithDownloadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new NotificationHelper(this).cancelAll();
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
