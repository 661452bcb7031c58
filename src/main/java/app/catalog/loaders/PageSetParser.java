package app.catalog.loaders;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.pagesets.ArticleSet;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Each set needs id, issue and pages, or Gson throws. An empty pages array leaves set.pages
 * unassigned, and duplicate page numbers collapse in the HashSet.
 */
public final class PageSetParser implements mt.i_2
{
    @Override
    public final Object apply(Object obj)
    {
        JsonElement jsonTree = (JsonElement) obj;
        JsonArray sets = jsonTree.getAsJsonObject().get("pageSets").getAsJsonArray();
        ArrayList<ArticleSet> arrayList = new ArrayList<>(sets.size());

        for (int i1 = 0; i1 < sets.size(); i1++)
        {
            JsonElement eachSet = sets.get(i1).getAsJsonObject();
            ArticleSet set = new ArticleSet();
            set.id = eachSet.getAsJsonObject().get("id").getAsString();
            set.issue = eachSet.getAsJsonObject().get("issue").getAsString();

            JsonArray pages = eachSet.getAsJsonObject().get("pages").getAsJsonArray();
            if (pages.size() > 0)
            {
                set.pages = new HashSet<Integer>();
                for (int i2 = 0; i2 < pages.size(); i2++)
                {
                    set.pages.add(pages.get(i2).getAsInt());
                }
            }

            arrayList.add(set);
        }

        return arrayList;
    }
}
