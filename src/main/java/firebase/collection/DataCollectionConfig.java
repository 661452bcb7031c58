/*
 * Decides once, at construction, whether Firebase data collection is on by default for the named
 * app. A flag stored in the app's private preferences wins. Otherwise the value comes from the
 * manifest meta-data, and it defaults to true. The result and the given logger are kept in final
 * fields.
 */
package firebase.collection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import messaging.c_2;

import m3.b_2;

public final class DataCollectionConfig {

    public final boolean dataCollectionEnabled;

    public final c_2 logger;

    public DataCollectionConfig(Context app, String appName, c_2 logger) {
        boolean enabled;
        // The preferences and the package lookup both use the context returned by b_2.e_2.a, not
        // the one that was passed in.
        Context context = b_2.e_2.a(app);
        SharedPreferences prefs =
                context.getSharedPreferences(
                        "com.google.firebase.common.prefs:" + appName, Context.MODE_PRIVATE);

        this.logger = logger;

        if (prefs.contains("firebase_data_collection_default_enabled")) {
            // The default of true is never used, because contains has already confirmed that the
            // key exists.
            enabled = prefs.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            enabled = readAutoDataCollectionEnabledFromApp(context);
        }

        this.dataCollectionEnabled = enabled;
    }

    /**
     * Reads the flag from the application's manifest meta-data. A missing package manager,
     * application info, meta-data bundle or key, or an unknown package, falls through to true.
     */
    private static boolean readAutoDataCollectionEnabledFromApp(Context ex) {
        try {
            PackageManager pm = ex.getPackageManager();
            if (pm != null) {
                ApplicationInfo ai =
                        pm.getApplicationInfo(ex.getPackageName(), PackageManager.GET_META_DATA);
                if (ai != null) {
                    if (ai.metaData != null
                            && ai.metaData.containsKey("firebase_data_collection_default_enabled")) {
                        return ai.metaData.getBoolean("firebase_data_collection_default_enabled");
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return true;
    }
}
