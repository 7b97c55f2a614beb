// Stand-in for Firebase Cloud Messaging (the maker's Firebase project can't be had here): the base
// class of the app's messaging service. The push server's part, calling onNewToken and
// onMessageReceived, is a test's.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
