// Stands for Google Analytics v4's Tracker (not served): c = set, b(hit) = send, zzW = initialize,
// b = whether activities are tracked automatically. Without the analytics service, hits are logged.
package k9;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class f_2 {

    private static final String TAG = "AnalyticsTracker";

    private final Map<String, String> params = new HashMap<>();
    private boolean initialized;

    /** Whether activity starts are reported as screens by themselves. */
    public boolean b;

    public f_2(Object analytics, String trackingId) {
        params.put("&tid", trackingId);
    }

    public final void zzW() {
        initialized = true;
    }

    public void c(String name, String value) {
        if (name == null) {
            throw new NullPointerException("Key should be non-null");
        }
        params.put(name, value);
    }

    /** Sends a hit: the tracker's values, overridden by the hit's own. */
    public void b(Map<String, String> hit) {
        if (!initialized) {
            return;
        }
        Map<String, String> merged = new HashMap<>(params);
        if (hit != null) {
            merged.putAll(hit);
        }
        Log.d(TAG, "hit " + merged);
    }
}
