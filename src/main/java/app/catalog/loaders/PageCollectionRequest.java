/*
 * Binds one service and JSON body, then turns each page set id it is applied to into a PUT of that
 * body, so every id gets the same body.
 */
package app.catalog.loaders;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;

public final class PageCollectionRequest implements mt.i_2
{
    public final Service service;
    public final JsonObject body;

    public PageCollectionRequest(Service service, JsonObject body)
    {
        this.service = service;
        this.body = body;
    }

    @Override
    public final Object apply(Object obj)
    {
        String pageSetId = (String) obj;
        return PageSetApi.pageCollectionsRequest(body, service, pageSetId);
    }
}
