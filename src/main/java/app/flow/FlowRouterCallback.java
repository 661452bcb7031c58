/*
 * Answers the auto-translate prompt: a positive reply runs the deferred language change, and a
 * negative one shows the app's connectivity monitor dialog through the router fragment's dialog
 * router.
 */
package app.flow;

import app.di4.PressReaderApp;

import autotranslate.AutoTranslatePrompt;

import com.evsanor.pressreader.android.flow.base.FlowRouterFragment;

public final class FlowRouterCallback implements AutoTranslatePrompt.Listener {
    public final Runnable action;
    public final FlowRouterFragment router;

    public FlowRouterCallback(DeferredLanguageChange deferredLanguageChange, FlowRouterFragment flowRouterFragment) {
        this.action = deferredLanguageChange;
        this.router = flowRouterFragment;
    }

    @Override
    public final void onPositive() {
        Runnable runnable = this.action;
        // The action may be null, and then a positive reply does nothing.
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public final void onNegative() {
        PressReaderApp.getInstance().getConnectivityMonitor().showDialog(this.router.getDialogRouter());
    }
}
