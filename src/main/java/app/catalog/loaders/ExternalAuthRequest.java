/*
 * Builds the JSON body for exchanging an external provider's token and posts it to
 * ExternalAuth/AuthorizeToken, returning the posted request.
 */
package app.catalog.loaders;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

public final class ExternalAuthRequest
{
    public static wt.v_2 authorizeToken(
            Service service,
            String provider,
            String token,
            String authType,
            boolean linkToSubscriptions
    )
    {
        JsonObject body = new JsonObject();
        body.addProperty("provider", provider);
        body.addProperty("token", token);
        // The caller's linkToSubscriptions flag is sent under the name linkToCurrentAccount. Gson
        // stores a null provider, token or authType as JSON null.
        body.addProperty("linkToCurrentAccount", linkToSubscriptions);
        body.addProperty("authType", authType);

        RestRequest req = new RestRequest(service, "ExternalAuth/AuthorizeToken");
        req.body = body.toString();
        return req.post();
    }
}
