package app.textview;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebViewClient;

import app.di4.PressReaderApp;
import app.logging.Logger;

/**
 * The "Yes" button of the external link question: opens the link in the device's browser.
 */
public final class OpenLinkListener implements DialogInterface.OnClickListener {
    public final WebViewClient client;
    public final String url;

    public OpenLinkListener(WebViewClient client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            PressReaderApp.getInstance().appContext.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Logger.error(ex);
        }
    }
}
