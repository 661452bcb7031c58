/*
 * Picks the first entry of a JSON object's actions array whose name is manage, or null when none
 * matches.
 */
package app.catalog.loaders;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

public final class ManageActionFinder implements mt.i_2
{
    @Override
    public final Object apply(Object obj)
    {
        JsonObject result = null;
        JsonArray actionList = ((JsonElement) obj).getAsJsonObject().getAsJsonArray("actions");
        Iterator<JsonElement> iterator = actionList.iterator();

        while (iterator.hasNext())
        {
            JsonElement action = iterator.next();
            result = action.getAsJsonObject();
            if ("manage".equals(result.get("name").getAsString()))
            {
                break;
            }

            // Cleared after each non-matching entry, so running off the end of the array returns
            // null; an empty array also gives null. An entry without name throws
            // NullPointerException.
            result = null;
        }

        return result;
    }
}
