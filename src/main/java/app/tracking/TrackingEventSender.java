/*
 * AuthorizationPresenter whose device authorization always activates the service named in the
 * current session config, passing the tokens and base URL straight through.
 */
package app.tracking;

import android.content.Context;

import app.auth.AuthorizationPresenter;
import app.di4.AppServices;

public final class TrackingEventSender extends AuthorizationPresenter
{
    @Override
    public final void authorizeDevice(String authToken, String deviceToken, String baseUrl)
    {
        // The service name is read at each call, not when the sender is created.
        activateService(authToken, deviceToken, baseUrl,
                AppServices.getInstance().sessionConfig.serviceName);
    }

    public TrackingEventSender(final Context ctx, final boolean isNotification)
    {
        super(ctx, isNotification);
    }
}
