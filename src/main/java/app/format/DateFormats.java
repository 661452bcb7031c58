package app.format;

import android.content.Context;
import android.text.TextUtils;

/**
 * Lookups for the registration form, which names its views and texts by resource name.
 */
public final class DateFormats {

    private DateFormats() {
    }

    /** The id of the app's resource of this type and name; 0 when there is none. */
    public static int getIdentifier(Context context, String type, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
