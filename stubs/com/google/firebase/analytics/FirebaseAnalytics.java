// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics), which is not served: events and user data stay on the device and go nowhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseAnalytics {

    private static final String TAG = "FA";

    private static volatile FirebaseAnalytics instance;

    private final Map<String, String> userProperties = new HashMap<>();

    private String userId;

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null) {
                    instance = new FirebaseAnalytics();
                }
            }
        }
        return instance;
    }

    /** There is no analytics back end here: the event is only written to the verbose log. */
    public void logEvent(String name, Bundle params) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, "Logging event: " + name + (params != null ? " " + params : ""));
        }
    }

    /** A null id clears it. */
    public synchronized void setUserId(String id) {
        userId = id;
    }

    /** A null value removes the property. */
    public synchronized void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }
}
