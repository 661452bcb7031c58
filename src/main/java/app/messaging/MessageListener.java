/*
 * Callback contract for incoming Firebase messages and refreshed messaging tokens.
 */
package app.messaging;

import com.google.firebase.messaging.RemoteMessage;

public interface MessageListener {

    boolean onMessageReceived(RemoteMessage message);
    void onNewToken(String token);
}
