/*
 * Maps one JsonElement to a CustomProfiles object through CustomProfiles.Parser.parse; input that
 * is not a JsonElement fails the cast with ClassCastException.
 */
package app.catalog.loaders;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.analytics.customprofiles.CustomProfiles;

public final class CustomProfileMapper implements mt.i_2 {
    // Always throws a NullPointerException.
    public static void throwNull(Object obj, int i, int j, int k) {
        throw null;
    }

    @Override
    public Object apply(Object obj) {
        return CustomProfiles.Parser.parse((JsonElement) obj);
    }
}
