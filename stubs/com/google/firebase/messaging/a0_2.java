// Hidden name for Firebase Messaging's RemoteMessage (stand-in; the library is not served): the sender and the data payload.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.Map;

public final class a0_2 {

    public final String from;

    public final Map<String, String> data;

    public a0_2(String from, Map<String, String> data) {
        this.from = from;
        this.data = data != null ? Collections.unmodifiableMap(data) : Collections.<String, String>emptyMap();
    }
}
