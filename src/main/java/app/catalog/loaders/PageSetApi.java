/*
 * Builds the REST calls for page sets: creating one from an issue and page indexes, reading
 * details and a direct link, and reading or replacing the collections attached to page sets.
 * Results are paired with mappers where a single value is needed.
 */
package app.catalog.loaders;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

import app.json.JsonUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public final class PageSetApi
{

    /**
     * Posts {"issue":issueID,"pages":[...]} and pairs the response with IdExtractor, so the new
     * page set's id string is read from the response.
     */
    public static wt.r_2 createPageSets(Service service, String issueID, Set pageIndexes)
    {
        RestRequest req = new RestRequest(service, "v1/pagesets/");
        JsonObject request = new JsonObject();
        request.addProperty("issue", issueID);
        request.add("pages", JsonUtils.toJsonArray(pageIndexes));
        req.body = request.toString();
        wt.v_2 response = req.post();
        IdExtractor extractor = new IdExtractor();
        return new wt.r_2<>(response, extractor);
    }

    public static wt.v_2 pageDetails(Service service, String pageSetId)
    {
        return new RestRequest(service, "v1/pagesets/" + pageSetId)
                .get();
    }

    public static wt.v_2 pageDirectLink(Service service, String pageSetId)
    {
        return new RestRequest(service, "v1/pagesets/" + pageSetId + "/directlink/")
                .get();
    }

    /**
     * An empty set returns jt.s_2.i of an empty map without any network call. Otherwise one
     * collections GET is built per id, kept in the id set's iteration order by the LinkedHashSet,
     * and ResponseMapper gets the same id set.
     */
    public static jt.s_2 collectionsForPageSets(Service service, HashSet<String> idSet)
    {
        if (idSet.isEmpty())
        {
            return jt.s_2.i(new HashMap<>());
        }
        else
        {
            LinkedHashSet<wt.v_2> set = new LinkedHashSet<>(idSet.size());
            for (String s : idSet)
            {
                RestRequest req = new RestRequest(service, "v1/pagesets/" + s + "/collections/");
                wt.v_2 r = req.get();
                set.add(r);
            }

            ResponseMapper mapper = new ResponseMapper(0, idSet);
            return new wt.z_2<>(set, mapper);
        }
    }

    /**
     * PUT, unlike the GET in collectionsForPageSets, so this sends body to the collections of one
     * page set.
     */
    public static wt.v_2 pageCollectionsRequest(JsonObject body, Service service, String id)
    {
        RestRequest req = new RestRequest(service, "v1/pagesets/" + id + "/collections/");
        req.body = body.toString();
        return req.put();
    }
}
