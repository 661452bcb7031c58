/*
 * Base activity that keeps the screen on while the user is active and lets it sleep after an
 * inactivity timeout. Touches, key presses and onResume turn keep-awake on, and touches and key
 * presses also reset lastInteractionMillis. keepAwakeTask, posted through d1_2.a, clears the flag
 * once the timeout passes, unless features.keepScreenOn is set. Only NewspaperView instances get a
 * non-zero timeout. The class also gates downloads behind a cellular warning dialog, counts
 * started activities in SessionTracker to track foreground, background and long sessions, and
 * subscribes to ConfigChangedEvent when configured.
 */
package app.analytics3;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.guardian.editions.R;
import com.evsanor.pressreader.android.NewspaperView;

import app.catalog2.ActivityCloser;
import app.core.AccessChecker;
import app.core.NetworkUtils;
import app.core.SessionTracker;
import app.di4.PressReaderApp;
import app.events.EventBus;
import app.library3.MyLibraryItem;
import app.startup.UserSettings;

public class ScreenTimeoutActivity extends androidx.appcompat.app.c_2 {
    /**
     * Set only when features.listenForConfigChanges is on; cancelled in onDestroy.
     */
    public zt.c_2 configSubscription;
    /**
     * The cellular warning dialog, if one was created; onPause dismisses and clears it.
     */
    public androidx.appcompat.app.b_2 dialog;
    /**
     * Whether FLAG_KEEP_SCREEN_ON was last added; setKeepAwake uses it to skip calls that would
     * not change the state.
     */
    public boolean keepAwake;
    /**
     * True between onPause and onResume; while it is true, runWithDownloadCheck runs tasks without
     * the warning.
     */
    public boolean paused;

    /** How the reader shows its pages; the page renderers consult it. */
    public static class ViewState {
        /** Set while every hotspot on the pages is shown highlighted. */
        public boolean highlightMode;

        public boolean isHighlightMode() {
            return highlightMode;
        }
    }

    public final ViewState viewState = new ViewState();

    public ViewState getViewState() {
        return viewState;
    }
    /**
     * Class of the most recently resumed activity in the app, written by every registered
     * ActivityTracker; it is static, so all instances share it.
     */
    public static Class lastActivityClass;
    /**
     * Starts at construction time, so until the first touch or key press the timeout counts from
     * when the activity object was created.
     */
    public long lastInteractionMillis = System.currentTimeMillis();
    // Drops the keep-screen-on flag once the inactivity timeout has passed
    public final Runnable keepAwakeTask = new Runnable() {
        @Override // java.lang.Runnable
        public final void run() {
            ScreenTimeoutActivity screenTimeoutActivity = ScreenTimeoutActivity.this;
            // A zero timeout, which every activity other than NewspaperView has, stops the task
            // without touching the flag.
            if (screenTimeoutActivity.isFinishing() || screenTimeoutActivity.getInactivityTimeout() <= 0L) {
                return;
            }
            com.google.android.gms.internal.play_billing.d1_2.a();
            // Pending copies are removed first, so at most one instance stays posted.
            com.google.android.gms.internal.play_billing.d1_2.a.removeCallbacks(screenTimeoutActivity.keepAwakeTask);
            // Math.abs makes a wall clock set backwards count as elapsed time as well.
            if (Math.abs(System.currentTimeMillis() - screenTimeoutActivity.lastInteractionMillis) >= screenTimeoutActivity.getInactivityTimeout()) {
                screenTimeoutActivity.setKeepAwake(false);
            } else {
                com.google.android.gms.internal.play_billing.d1_2.a();
                // Example: with a 60000 ms timeout and the last interaction 45000 ms ago, the task
                // reposts itself to run in 15000 ms; Math.max keeps the delay at least 1 ms.
                com.google.android.gms.internal.play_billing.d1_2.a.postDelayed(screenTimeoutActivity.keepAwakeTask, Math.max(1L, (screenTimeoutActivity.lastInteractionMillis + screenTimeoutActivity.getInactivityTimeout()) - System.currentTimeMillis()));
            }
        }
    };

    /**
     * Turns FLAG_KEEP_SCREEN_ON on or off and returns early when the state would not change.
     * Turning it on also posts keepAwakeTask for the time left until the timeout, unless
     * features.keepScreenOn is set; in that case the flag stays until setKeepAwake(false).
     */
    public final void setKeepAwake(boolean awake) {
        if (awake == this.keepAwake) {
            return;
        }
        this.keepAwake = awake;
        com.google.android.gms.internal.play_billing.d1_2.a();
        // Every state change drops any pending keepAwakeTask, so turning keep-awake off also
        // cancels the timer.
        com.google.android.gms.internal.play_billing.d1_2.a.removeCallbacks(this.keepAwakeTask);
        // The flag is cleared before any re-add, so the window always matches the new state.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (awake) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (!PressReaderApp.getInstance().getAppConfiguration().features.keepScreenOn) {
                com.google.android.gms.internal.play_billing.d1_2.a();
                com.google.android.gms.internal.play_billing.d1_2.a.postDelayed(this.keepAwakeTask, Math.max(1L, (this.lastInteractionMillis + getInactivityTimeout()) - System.currentTimeMillis()));
            }
        }
    }

    /**
     * Runs the task at once unless the cellular warning is shown. In that case the task is handed
     * to the Proceed button's WifiSettingListener instead of run here.
     */
    public final void runWithDownloadCheck(Runnable runnable, MyLibraryItem issue) {
        // A finishing or paused activity, or a null issue, skips the warning and runs the task
        // straight away.
        if (!isFinishing() && !this.paused && issue != null) {
            androidx.appcompat.app.b_2 currentDialog = this.dialog;
            // If a dialog is already showing, the task runs at once instead of opening a second
            // warning.
            if (currentDialog == null || !currentDialog.isShowing()) {
                androidx.appcompat.app.b_2 previousDialog = this.dialog;
                // A dialog that exists but is not showing is dismissed and dropped before the
                // check.
                if (previousDialog != null) {
                    previousDialog.dismiss();
                    this.dialog = null;
                }
                // The warning appears only when the configuration does not skip it, the device
                // reports a mobile network (type 0), the current connection is mobile, and the
                // issue has not been allowed mobile downloads.
                if (!PressReaderApp.getInstance().getAppConfiguration().downloads.skipCellularWarning && ((ConnectivityManager) getSystemService("connectivity")).getNetworkInfo(0) != null && NetworkUtils.isMobileConnection() && !issue.mobileDownloadAllowed) {
                    ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, R.style.Theme_Pressreader);
                    View inflate = LayoutInflater.from(contextThemeWrapper).inflate(R.layout.download_using_wifi_only, null);
                    CheckBox checkBox = (CheckBox) inflate.findViewById(com.facebook.login.R.id.checkbox);
                    // The checkbox starts from the user's Wi-Fi-only setting.
                    checkBox.setChecked(PressReaderApp.getInstance().getUserSettings().isWifiOnly());
                    androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(contextThemeWrapper, R.style.Theme_Pressreader_Info_Dialog_Alert);
                    builder.h(R.string.downloading_large_file);
                    androidx.appcompat.app.b_2.P params = builder.a;
                    params.u = inflate;
                    params.t = 0;
                    // Cancel goes to CancelDownloadClickListener with the issue. The Proceed
                    // listener needs the item to be an app.library3.Issue, or the cast throws.
                    builder.c(R.string.btn_cancel, new CancelDownloadClickListener(issue));
                    builder.e(R.string.proceed, new WifiSettingListener(checkBox, (app.library3.Issue) issue, runnable));
                    androidx.appcompat.app.b_2 created = builder.a();
                    this.dialog = created;
                    created.show();
                    return;
                }
            }
        }
        // Any Throwable from the task is caught, passed to xz.a_2.a and reported through
        // pushService, so a failing task never reaches the caller.
        try {
            runnable.run();
        } catch (Throwable th) {
            xz.a_2.a(th);
            PressReaderApp.getInstance().pushService.report(th);
        }
    }

    /**
     * Called on every touch and key press and by PostponeSleepClickListener. It keeps the screen
     * on when a timeout is configured or features.keepScreenOn is set.
     */
    public final void resetInactivityTimer() {
        this.lastInteractionMillis = System.currentTimeMillis();
        setKeepAwake(getInactivityTimeout() > 0L || PressReaderApp.getInstance().getAppConfiguration().features.keepScreenOn);
    }

    @Override // android.app.Activity
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The timer is reset before the event is dispatched, so the reset happens even if dispatch
        // throws.
        resetInactivityTimer();
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PressReaderApp.getOrCreate(getApplicationContext());
        // Each created activity registers its own ActivityTracker, which unregisters itself when
        // this activity is destroyed.
        getApplication().registerActivityLifecycleCallbacks(new ActivityTracker(this));
        if (shouldForcePortrait()) {
            // Orientation value 1 is portrait; subclasses can change the rule by overriding
            // shouldForcePortrait.
            setRequestedOrientation(1);
        }
        if (PressReaderApp.getInstance().getAppConfiguration().features.listenForConfigChanges) {
            // The subscription is kept in configSubscription so that onDestroy can cancel it with
            // au.f_2.cancel.
            this.configSubscription = (zt.c_2) EventBus.instance.observe(ConfigChangedEvent.class).i(kt.a_2.a()).j(new ActivityCloser(2, this));
        }
    }

    @Override // android.app.Activity
    public void onDestroy() {
        zt.c_2 subscription = this.configSubscription;
        if (subscription != null) {
            au.f_2.cancel(subscription);
        }
        // A NullPointerException or IllegalStateException from the superclass teardown is caught
        // and handed to the xz.a_2.a tree with the name SuppressedException, instead of
        // propagating.
        try {
            super.onDestroy();
        } catch (NullPointerException | IllegalStateException e) {
            xz.a_2.a_3 tree = xz.a_2.a;
            tree.n("SuppressedException");
            tree.d(e);
        }
    }

    @Override // android.app.Activity
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Key presses count as activity. An IllegalStateException from the superclass is passed to
        // xz.a_2.a, and the key is reported as not handled.
        resetInactivityTimer();
        try {
            return super.onKeyDown(keyCode, keyEvent);
        } catch (IllegalStateException e) {
            xz.a_2.a(e);
            return false;
        }
    }

    @Override // android.app.Activity
    public void onPause() {
        // Pausing drops the keep-screen-on flag and cancels keepAwakeTask. The warning dialog is
        // dismissed and forgotten, so the next runWithDownloadCheck builds a new one.
        setKeepAwake(false);
        this.paused = true;
        androidx.appcompat.app.b_2 currentDialog = this.dialog;
        if (currentDialog != null) {
            currentDialog.dismiss();
            this.dialog = null;
        }
        super.onPause();
    }

    @Override // android.app.Activity
    public void onResume() {
        super.onResume();
        this.paused = false;
        PressReaderApp.getInstance().getAccountManager().refreshIfStale();
        supportInvalidateOptionsMenu();
        // Uses the same condition as resetInactivityTimer but leaves lastInteractionMillis
        // unchanged, so the timeout still counts from the last touch or key press. If that time
        // has already passed, keepAwakeTask fires after 1 ms and turns the flag off again.
        setKeepAwake(getInactivityTimeout() > 0L || PressReaderApp.getInstance().getAppConfiguration().features.keepScreenOn);
    }

    @Override // android.app.Activity
    public void onStart() {
        // startCount is shared across all activities in the app; only the first start of a run
        // records the session start time.
        SessionTracker sessionTracker = SessionTracker.getInstance();
        sessionTracker.startCount++;
        if (sessionTracker.startCount == 1) {
            sessionTracker.sessionStartMillis = System.currentTimeMillis();
            // If the last run never recorded going to background but the app has run before, the
            // current version name is saved under unhandled_crash_app_version.
            if (!sessionTracker.settings.prefs.getBoolean("app_background", false) && sessionTracker.settings.prefs.getBoolean("app_first_run", false)) {
                UserSettings userSettings = sessionTracker.settings;
                userSettings.prefs.edit().putString("unhandled_crash_app_version", userSettings.appInfo.versionName).apply();
            }
            // This runs after the check above, so on the very first launch app_first_run is still
            // false and no crash version is recorded; first launch is tracked once.
            if (!sessionTracker.settings.prefs.getBoolean("app_first_run", false)) {
                sessionTracker.analytics.trackFirstLaunch();
                k6.w_2.a(sessionTracker.settings.prefs, "app_first_run", true);
            }
            // Clearing app_background marks the app as in the foreground until onStop sees the
            // count reach zero.
            k6.w_2.a(sessionTracker.settings.prefs, "app_background", false);
        }
        // AccessChecker.updateLastTime runs before super.onStart here, and after super.onStop in
        // onStop.
        AccessChecker.updateLastTime(this);
        super.onStart();
    }

    @Override // android.app.Activity
    public void onStop() {
        super.onStop();
        AccessChecker.updateLastTime(this);
        SessionTracker sessionTracker = SessionTracker.getInstance();
        int count = sessionTracker.startCount;
        // The count never drops below zero, so an unmatched onStop leaves it at 0.
        if (count > 0) {
            sessionTracker.startCount = count - 1;
        }
        // When the last started activity stops, a session longer than 300000 ms (5 minutes) sets
        // had_long_session, which is then never checked again, and app_background is set to true.
        if (sessionTracker.startCount == 0) {
            if (!sessionTracker.settings.prefs.getBoolean("had_long_session", false)) {
                long currentTimeMillis = System.currentTimeMillis();
                long startMillis = sessionTracker.sessionStartMillis;
                // With no recorded start time, the start is taken as now, so the session counts as
                // 0 ms and is not long.
                if (startMillis == 0) {
                    startMillis = System.currentTimeMillis();
                }
                if (currentTimeMillis - startMillis > 300000) {
                    k6.w_2.a(sessionTracker.settings.prefs, "had_long_session", true);
                }
            }
            k6.w_2.a(sessionTracker.settings.prefs, "app_background", true);
        }
    }

    @Override // android.app.Activity
    public final void setTitle(int titleId) {
        super.setTitle(titleId);
        // w() may be null; the title is copied to it only when it is present.
        if (w() != null) {
            w().setTitle(titleId);
        }
    }

    /**
     * Applies the base DayNight theme, then maps themeMode to a value for i.f_2.y: LIGHT gives 1,
     * DARK gives 2, and any other value gives -1.
     */
    public final void applyThemeFromPrefs() {
        setTheme(R.style.Theme_Pressreader_Base_DayNight);
        int theme = PressReaderApp.getInstance().getUserSettings().themeMode;
        if (theme == UserSettings.ThemeMode.LIGHT.ordinal()) {
            i.f_2.y(1);
        } else if (theme == UserSettings.ThemeMode.DARK.ordinal()) {
            i.f_2.y(2);
        } else {
            i.f_2.y(-1);
        }
    }

    /**
     * Overridable. The base rule forces portrait whenever l5.h0_2.h() returns false.
     */
    public boolean shouldForcePortrait() {
        return !l5.h0_2.h();
    }

    public final long getInactivityTimeout() {
        // Only NewspaperView instances use the user's screenTimeout; every other activity returns
        // 0, which keeps the inactivity timer from running.
        if (this instanceof NewspaperView) {
            return PressReaderApp.getInstance().getUserSettings().screenTimeout;
        }
        return 0L;
    }

    /**
     * Event type with no fields; onCreate subscribes to it on the EventBus with an ActivityCloser
     * handler.
     */
    public static final class ConfigChangedEvent {
    }

    @Override // android.app.Activity
    public void setTitle(CharSequence charSequence) {
        super.setTitle(charSequence);
        if (w() != null) {
            w().setTitle(charSequence);
        }
    }
}
