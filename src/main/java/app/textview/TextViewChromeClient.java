package app.textview;

import android.app.Activity;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

/**
 * Chrome client of the text view: the page's alerts are shown as native dialogs over the activity.
 */
public final class TextViewChromeClient extends WebChromeClient {
    public final Activity activity;

    public TextViewChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (activity == null || activity.isFinishing()) {
            result.cancel();
            return true;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm())
                .setOnCancelListener(dialog -> result.cancel())
                .show();
        return true;
    }
}
