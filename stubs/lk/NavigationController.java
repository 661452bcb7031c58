// Stands for the project's navigation controller: issue extras and the activity behind a context.
package lk;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class NavigationController {
    private NavigationController() {
    }

    public static final Companion Companion = new Companion();

    /** Extras that open an issue: title, cid, date code and service, and whether it is downloaded. */
    public static Bundle createBundle(String title, String cid, Date date, boolean openedFromDownloaded, String serviceName) {
        Bundle extras = new Bundle();
        extras.putString("issue_title", title);
        extras.putString("issue_cid", cid);
        extras.putString("issue_date", date != null ? new SimpleDateFormat("yyyyMMdd", Locale.US).format(date) : null);
        extras.putBoolean("opened_from_downloaded", openedFromDownloaded);
        extras.putString("issue_service_name", serviceName);
        return extras;
    }

    /** The activity a context belongs to, through any wrappers; null when there is none. */
    static Activity activityOf(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }

    public static final class Companion {
        private Companion() {
        }

        public Activity getActivity(Context context) {
            return activityOf(context);
        }
    }

    public static final class NavigatorHelper {
        private NavigatorHelper() {
        }

        /** The activity that navigation from this context starts from. */
        public static Activity create(Context context) {
            return activityOf(context);
        }
    }
}
