/*
 * Opens an OAuthDialog on the dialog's context, with the URL the page sent through the bridge as
 * the dialog's message. Its error, success and cancel callbacks each run
 * TextViewAPI.processExternalAuth() with no arguments, and a plain dismissal sends nothing.
 */
package app.textview;

import android.content.Context;
import android.os.Bundle;

import app.auth.oauth.OAuthDialog;

public final class ShowLoginDialogTask implements Runnable {
    public final TextViewDialog.JsBridge jsBridge;
    public final String message;

    public ShowLoginDialogTask(TextViewDialog.JsBridge jsBridge, String message) {
        this.jsBridge = jsBridge;
        this.message = message;
    }

    @Override
    public void run() {
        TextViewDialog.JsBridge bridge = this.jsBridge;
        final Context context = bridge.outer.getContext();
        OAuthDialog.Listener callback = new OAuthDialog.Listener() {
            @Override
            public void onError(String errorMessage) {
                // Neither the error text nor the success bundle is passed on, so the page learns
                // only that the attempt ended.
                bridge.outer.runScript("TextViewAPI.processExternalAuth()");
            }

            @Override
            public void onSuccess(Bundle result) {
                bridge.outer.runScript("TextViewAPI.processExternalAuth()");
            }

            @Override
            public void onDismissed() {
            }

            @Override
            public void onCancel() {
                bridge.outer.runScript("TextViewAPI.processExternalAuth()");
            }
        };

        new OAuthDialog(context, message, callback).show();

    }
}
