/*
 * Reacts to the page closing its window inside the OAuth dialog by dismissing the dialog and,
 * unless sign-in has finished, reporting a cancel to the listener.
 */
package app.auth.oauth;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class WebAuthChromeClient extends WebChromeClient
{
    public final OAuthDialog dialog;

    public WebAuthChromeClient(final OAuthDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onCloseWindow(final WebView window)
    {
        super.onCloseWindow(window);
        dialog.dismiss();
        boolean cancelWithoutAuthorization = false;
        if (dialog.listener != null && !dialog.finished)
        {
            String url = window.getUrl();
            if (url != null)
            {
                // A URL still on the process-authorization path counts as completed and is not
                // reported; a null URL leaves the flag false, so it is not reported either.
                cancelWithoutAuthorization = !url.contains("externalauth/processauthorization");
            }

            if (cancelWithoutAuthorization)
            {
                dialog.listener.onCancel();
            }
        }
    }
}
