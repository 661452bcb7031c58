/*
 * Opens a URL passed from the OAuth dialog's native bridge by starting a VIEW intent from the
 * dialog's context.
 */
package app.auth.oauth;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.logging.Logger;

public final class OpenUrlRunnable implements Runnable
{
    public final OAuthDialog.NativeBridge owner;
    public final String url;

    public OpenUrlRunnable(final OAuthDialog.NativeBridge owner, final String url)
    {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void run()
    {
        final String url = this.url;
        // Throws NullPointerException here if owner is null, before any intent is built.
        owner.getClass();

        try
        {
            final Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            owner.dialog.getContext().startActivity(intent);
        }
        catch (final ActivityNotFoundException e)
        {
            Logger.error(e);
        }
    }
}
