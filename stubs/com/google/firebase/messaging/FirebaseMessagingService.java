// Stand-in for Firebase Messaging's FirebaseMessagingService (com.google.firebase.messaging.FirebaseMessagingService), which is not served: the service a push arrives at. Nothing delivers pushes here.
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
