/*
 * Maps a JSON response to a list of catalog Issue objects. It reads name, cid and the latest
 * issue's date from each entry of the items array. A null input, a missing items field or a
 * JSON-null items field all give an empty list.
 */
package app.catalog.loaders;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.catalog.Issue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class CatalogListMapper implements mt.i_2 {
    @Override
    public final Object apply(Object obj) {
        JsonArray asJsonArray;
        JsonElement jsonElement = (JsonElement) obj;
        ArrayList arrayList = new ArrayList();
        // getAsJsonObject throws if the element is not a JSON object, so only null and missing or
        // null items are handled softly.
        if (jsonElement != null && jsonElement.getAsJsonObject().has("items") && !jsonElement.getAsJsonObject().get("items").isJsonNull() && (asJsonArray = jsonElement.getAsJsonObject().get("items").getAsJsonArray()) != null) {
            // One formatter is reused for the whole loop. The pattern has no zone, so times are
            // read in the device's default zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            for (int i = 0; i < asJsonArray.size(); i++) {
                JsonObject asJsonObject = asJsonArray.get(i).getAsJsonObject();
                Issue issue = new Issue();
                issue.title = asJsonObject.getAsJsonPrimitive("name").getAsString();
                issue.cid = asJsonObject.getAsJsonPrimitive("cid").getAsString();
                try {
                    // A missing latestIssue or a bad date is passed to xz.a_2.a and leaves
                    // issueDate unset, but the issue is still added. A missing name or cid throws
                    // outside this try.
                    issue.issueDate = simpleDateFormat.parse(asJsonObject.getAsJsonObject("latestIssue").getAsJsonPrimitive("issueDate").getAsString());
                } catch (Throwable th) {
                    xz.a_2.a(th);
                }
                arrayList.add(issue);
            }
        }
        return arrayList;
    }
}
