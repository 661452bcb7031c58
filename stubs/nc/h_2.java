// Stands for Firebase Crashlytics (com.google.firebase.crashlytics.FirebaseCrashlytics; Firebase is
// not served): a = recordException, which here goes to the log.
package nc;

import android.util.Log;

public class h_2 {

    private static final String TAG = "Crashlytics";

    public void a(Throwable exception) {
        if (exception == null) {
            Log.w(TAG, "A null value was passed to recordException. Ignoring.");
            return;
        }
        Log.e(TAG, "Non-fatal exception recorded", exception);
    }
}
