/*
 * Clears the shared WebView cache, disk files included, by creating a temporary WebView on the app
 * context and destroying it right after.
 */
package app.resources;

import android.webkit.WebView;

import app.di4.PressReaderApp;

public final class ClearWebCacheTask implements Runnable {
    @Override
    public final void run() {
        WebView webView = new WebView(PressReaderApp.getInstance().appContext);
        webView.clearCache(true);
        webView.destroy();
    }
}
