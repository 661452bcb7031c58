/*
 * Takes a restrictions answer for an issue, caches its restrictions JSON in a file named after the
 * issue, and builds a PopupActionsConfig from it.
 */
package app.catalog.loaders;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;

import app.article.actions.PopupActionsConfig;
import app.core.StorageUtils;
import app.io.StreamUtils;
import app.library3.Issue;

import java.io.File;
import java.io.IOException;

public final class RestrictionsLoader implements mt.i_2
{
    public final String issue;
    public final Issue manager;
    public final Service service;

    public RestrictionsLoader(String issue, Issue manager, Service service)
    {
        this.issue = issue;
        this.manager = manager;
        this.service = service;
    }

    @Override
    public final Object apply(Object obj)
    {
        PopupActionsConfig restrictions = null;
        // Only the first array element is read; an empty array throws from Gson.
        JsonObject response = ((JsonElement) obj).getAsJsonArray().get(0).getAsJsonObject();
        String cid = response.get("issue").getAsString();
        // An answer for a different issue returns null and writes nothing.
        if (cid.equals(issue))
        {
            JsonObject restrJson = response.get("restrictions").getAsJsonObject();

            File created = null;
            try
            {
                File file = new File(StorageUtils.getCacheSubdir("restrictions"), issue);
                // A file that already exists is neither overwritten nor updated, so the first
                // cached copy stays.
                if (file.createNewFile())
                {
                    created = file;
                    StreamUtils.writeText(file, restrJson.toString());
                }
            }
            catch (IOException e)
            {
                // A write that fails after the file was created deletes the partial file; the
                // failure is swallowed and the config is still built below from the JSON in
                // memory.
                if (created != null)
                {
                    created.delete();
                }
            }

            restrictions = PopupActionsConfig.fromJson(restrJson, manager, service);
        }
        return restrictions;
    }
}
