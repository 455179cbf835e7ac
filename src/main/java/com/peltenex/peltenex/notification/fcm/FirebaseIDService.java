package com.peltenex.peltenex.notification.fcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        // Called when the instance token changes. sendTokenToServer currently has no body.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        String tokenText = "Refreshed token: " + refreshedToken;
        sendTokenToServer();
    }

    public final void sendTokenToServer() {
    }
}
