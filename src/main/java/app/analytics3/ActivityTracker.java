/*
 * Application-wide lifecycle listener bound to one ScreenTimeoutActivity. Each time any activity
 * in the app resumes, it writes that activity's class into the static
 * ScreenTimeoutActivity.lastActivityClass. When its own owner is destroyed, it unregisters itself.
 * ScreenTimeoutActivity.onCreate registers a new tracker for every created activity, so several
 * trackers can be registered at once, and each one removes only itself.
 */
package app.analytics3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final ScreenTimeoutActivity owner;

    public ActivityTracker(ScreenTimeoutActivity activity) {
        this.owner = activity;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        ScreenTimeoutActivity screenTimeoutActivity = this.owner;
        // The comparison is by identity, and destruction of any other activity is ignored, so the
        // tracker stays registered exactly until its owner is destroyed.
        if (activity == screenTimeoutActivity) {
            screenTimeoutActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        // Runs for every activity in the application, not only the owner, so with several trackers
        // registered the same class is written once per tracker.
        ScreenTimeoutActivity.lastActivityClass = activity.getClass();
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
    }
}
