/*
 * Turns a cancel of the OAuth dialog into an onCancel call on the owner's listener; the listener
 * is read at cancel time, so a null listener makes cancelling do nothing.
 */
package app.auth.oauth;

import android.content.DialogInterface;

// Forwards dialog cancellation to the owner's listener
public final class CancelListener implements DialogInterface.OnCancelListener
{
    public final OAuthDialog owner;

    public CancelListener(final OAuthDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onCancel(final DialogInterface dialog)
    {
        if (owner.listener != null)
        {
            owner.listener.onCancel();
        }
    }
}
