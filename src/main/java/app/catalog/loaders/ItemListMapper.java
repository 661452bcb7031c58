/*
 * Turns a JSON array of strings into HistoryItem objects, and builds single-entry maps from a
 * class to a hd.a_2.a_3 value.
 */
package app.catalog.loaders;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.search.helpers.HistoryItem;

import java.util.ArrayList;
import java.util.HashMap;

public final class ItemListMapper implements mt.i_2
{
    public static HashMap newTypeMap(Class key, hd.a_2.a_3 value)
    {
        HashMap hashMap = new HashMap<>();
        hashMap.put(key, value);
        return hashMap;
    }

    @Override
    public Object apply(Object obj)
    {
        JsonElement json = (JsonElement) obj;
        ArrayList<HistoryItem> arrayList = new ArrayList<>();
        // A null input gives an empty list. Example: ["news","sport"] gives two HistoryItems in
        // that order. A non-array input or a non-string entry throws from Gson.
        if (json != null)
        {
            JsonArray arr = json.getAsJsonArray();
            if (arr != null)
            {
                arrayList = new ArrayList<>(arr.size());

                for (int i = 0; i < arr.size(); i++)
                {
                    arrayList.add(new HistoryItem(arr.get(i).getAsString()));
                }
            }
        }

        return arrayList;
    }
}
