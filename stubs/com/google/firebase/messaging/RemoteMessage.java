// Stand-in for Firebase Messaging's RemoteMessage (com.google.firebase.messaging.RemoteMessage), which is not served: the sender and the data payload of a push.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.Map;

public final class RemoteMessage {

    private final String from;

    private final Map<String, String> data;

    public RemoteMessage(String from, Map<String, String> data) {
        this.from = from;
        this.data = data != null ? Collections.unmodifiableMap(data) : Collections.<String, String>emptyMap();
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }
}
