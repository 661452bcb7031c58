/*
 * Handles a failed Google API client connection for a SocialLoginSession by resetting or updating
 * the session's connecting and resolving flags. When the session has no account, it drops the
 * client connection and clears both flags. Otherwise it either reports the error code or launches
 * the result's resolution through the activity. It marks resolving first, so a second failure
 * during that resolution is reported instead of starting another.
 */
package app.social;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import t9.PlayServicesClient;

import xz.Logger;

public final class ConnectionFailedHandler implements GoogleApiClient.OnConnectionFailedListener {
    public final Activity activity;
    public final SocialLoginSession owner;

    public ConnectionFailedHandler(final SocialLoginSession owner, final Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onConnectionFailed(final ConnectionResult result) {
        final Activity activity = this.activity;
        final SocialLoginSession loginSession = this.owner;
        // With no account, the session's account field is set to null and the client is
        // disconnected. A failure while disconnecting is only logged, so the flags below are still
        // cleared.
        if(loginSession.getAccount() == null) {
            loginSession.account = null;
            final PlayServicesClient client = loginSession.client;
            if(client != null) {
                try {
                    client.disconnect();
                } catch (final Throwable t) {
                    Logger.logError(t);
                }
            }
            loginSession.connecting = false;
            loginSession.resolving = false;
        } else {
            // If a resolution is already running or the result has none, the error is reported instead of
            // starting another resolution.
            if (loginSession.resolving || !result.hasResolution()) {
                loginSession.reportError(result.getErrorCode());
                loginSession.connecting = false;
                return;
            }
            try {
                // resolving is set before the launch so that a failure reported while the
                // resolution runs takes the reportError branch above.
                loginSession.resolving = true;
                activity.startIntentSenderForResult(result.getResolution().getIntentSender(), 3215, null, 0, 0, 0);
            } catch (final IntentSender.SendIntentException t2) {
                Logger.logError(t2);
                // If the intent cannot be sent, the flag is cleared and the client is asked to
                // connect again. Any other throwable only clears the flag and is logged, with no
                // reconnect.
                loginSession.resolving = false;
                loginSession.client.connect();
            } catch (final Throwable t3) {
                loginSession.resolving = false;
                Logger.logError(t3);
            }
        }
    }
}
