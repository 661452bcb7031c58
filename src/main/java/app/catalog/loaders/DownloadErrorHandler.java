package app.catalog.loaders;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.analytics.customprofiles.CustomProfiles;
import com.evsanor.pressreader.android.core.downloading.DownloadService;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Has two roles. As a consumer, it hands a Throwable to the object in xz.a_2.a after calling n
 * with "DownloadService" on it. As a mapper, it turns a JSON array into a list of CustomProfiles,
 * one per element, in array order.
 */
public final class DownloadErrorHandler implements mt.i_2, mt.e_2 {
    // Always throws a NullPointerException.
    public static void throwNull(Object obj) {
        throw null;
    }

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
        int i = DownloadService.NO_FLAGS;
        xz.a_2.a_3 tree = xz.a_2.a;
        tree.n("DownloadService");
        tree.d(th);
    }

    @Override
    public Object apply(Object obj) {
        JsonElement jsonElement = (JsonElement) obj;
        ArrayList arrayList = new ArrayList();
        // Any input that is not an array, such as an object or JSON null, maps to an empty list
        // rather than an error.
        if (jsonElement.isJsonArray()) {
            Iterator<JsonElement> it = jsonElement.getAsJsonArray().iterator();
            while (it.hasNext()) {
                arrayList.add(CustomProfiles.Parser.parse(it.next()));
            }
        }
        return arrayList;
    }
}
