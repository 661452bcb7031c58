/*
 * Turns a JSON array of strings into Terms.Term objects and offers a read-only copy of a map.
 */
package app.catalog.loaders;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ItemListParser implements mt.i_2
{
    public static Map copyUnmodifiable(HashMap map)
    {
        // Copies before wrapping, so later changes to the given map do not show through the
        // result.
        return Collections.unmodifiableMap(new HashMap(map));
    }

    @Override
    public Object apply(Object obj)
    {
        JsonElement json = (JsonElement) obj;
        ArrayList<Terms.Term> arrayList = new ArrayList<>();
        // Null input yields an empty list; each string entry becomes one Term in array order, so
        // ["a","b"] gives two terms.
        if (json != null)
        {
            JsonArray arr = json.getAsJsonArray();
            if (arr != null)
            {
                arrayList = new ArrayList<>(arr.size());

                for (int i = 0; i < arr.size(); i++)
                {
                    arrayList.add(new Terms.Term(arr.get(i).getAsString()));
                }
            }
        }

        return arrayList;
    }
}
