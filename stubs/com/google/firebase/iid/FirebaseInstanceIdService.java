// Stand-in for com.google.firebase.iid.FirebaseInstanceIdService of older firebase-iid (removed
// before 20.0.1, which the app uses): a Service that calls onTokenRefresh() when it is started
// (the INSTANCE_ID_EVENT intent), then stops.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
