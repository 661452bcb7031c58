/*
 * Converts a JSON object with a pageSets array into ArticleSet objects, one per entry in array
 * order.
 */
package app.catalog.loaders;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.pagesets.ArticleSet;

import java.util.ArrayList;
import java.util.HashSet;

public final class PageSetParser implements mt.i_2
{
    @Override
    public final Object apply(Object input)
    {
        JsonElement jsonTree = (JsonElement) input;
        // A missing pageSets, id, issue or pages member throws NullPointerException, so every
        // entry needs all four.
        JsonArray sets = jsonTree.getAsJsonObject().get("pageSets").getAsJsonArray();
        ArrayList<ArticleSet> arrayList = new ArrayList<>(sets.size());

        for (int setIndex = 0; setIndex < sets.size(); setIndex++)
        {
            JsonElement eachSet = sets.get(setIndex).getAsJsonObject();
            ArticleSet set = new ArticleSet();
            set.id = eachSet.getAsJsonObject().get("id").getAsString();
            set.issue = eachSet.getAsJsonObject().get("issue").getAsString();

            JsonArray pages = eachSet.getAsJsonObject().get("pages").getAsJsonArray();
            // An empty pages array leaves set.pages as ArticleSet sets it. Indexes go into a
            // HashSet, so duplicates merge and order is lost: [3, 3, 5] gives {3, 5}.
            if (pages.size() > 0)
            {
                set.pages = new HashSet<Integer>();
                for (int pageIndex = 0; pageIndex < pages.size(); pageIndex++)
                {
                    set.pages.add(pages.get(pageIndex).getAsInt());
                }
            }

            arrayList.add(set);
        }

        return arrayList;
    }
}
