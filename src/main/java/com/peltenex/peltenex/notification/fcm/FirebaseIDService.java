package com.peltenex.peltenex.notification.fcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.peltenex.peltenex.activity.MainActivity;

public class FirebaseIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        // Called when the instance token changes; the new token goes to the backend.
        sendTokenToServer();
    }

    public final void sendTokenToServer() {
        MainActivity.sendToken(this, FirebaseInstanceId.getInstance().getToken());
    }
}
