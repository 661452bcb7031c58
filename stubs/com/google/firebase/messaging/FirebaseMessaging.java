// Stand-in for Firebase Messaging (com.google.firebase.messaging.FirebaseMessaging), which is not served: there is no push back end, so the token request and topic subscriptions fail.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseMessaging {

    private static volatile FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        if (instance == null) {
            synchronized (FirebaseMessaging.class) {
                if (instance == null) {
                    instance = new FirebaseMessaging();
                }
            }
        }
        return instance;
    }

    public wa.g_2<String> getToken() {
        return wa.g_2.a(Tasks.<String>forException(unavailable()));
    }

    public Task<Void> subscribeToTopic(String topic) {
        return Tasks.forException(unavailable());
    }

    private static Exception unavailable() {
        return new IllegalStateException("Firebase Messaging is not available");
    }
}
