/*
 * Activity lifecycle callbacks that tie a hotspot floating button's status subscription to the
 * resume and pause of the activity hosting it. Only resumed and paused do anything, and only for
 * the activity resolved from the button's context; events from other activities are ignored.
 * Pausing disposes the button's subscriptions and then asks the shared hotspot controller to
 * dispose if unobserved. Resuming replaces the disposed bag with a fresh one and subscribes the
 * button's listener again.
 */
package app.dralalia;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.evsanor.pressreader.android.core.mirovik.ui.HotSpotFloatingButton;

import app.di4.PressReaderApp;
import app.navigation.NavigationController;
import disposables.DisposableBag;
import lt.CompositeDisposable;

public final class HotSpotLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final HotSpotFloatingButton button;

    public HotSpotLifecycleCallbacks(HotSpotFloatingButton button) {
        this.button = button;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity == NavigationController.ActivityHelper.getActivity(button.getContext())) {
            final CompositeDisposable disposables = button.disposables;
            // Only a bag that exists and was disposed gets replaced, so a null bag is left alone
            // and the button must have subscribed once before resuming can restore it.
            if (disposables != null && disposables.disposed) {
                button.disposables = new DisposableBag();
                button.disposables.add(PressReaderApp.getInstance().getHotspotController().observeStatus(button.hotSpotListener));
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == NavigationController.ActivityHelper.getActivity(button.getContext())) {
            final CompositeDisposable disposables = button.disposables;
            // The check on disposed keeps a repeated pause from disposing twice or calling the
            // controller again.
            if (disposables != null && !disposables.disposed) {
                // Disposal happens first so that the following disposeIfUnobserved call runs after
                // this button's subscription is gone.
                disposables.dispose();
                PressReaderApp.getInstance().getHotspotController().disposeIfUnobserved();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
