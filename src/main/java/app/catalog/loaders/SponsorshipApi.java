/*
 * Sends a POST to SponsorshipManager/SetMirovikStatus on the current service with body {"enabled":
 * true} or {"enabled": false}, and wraps the result in rt.k_2.
 */
package app.catalog.loaders;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.net.RestRequest;
import services.ServiceProvider;

public final class SponsorshipApi {
    public static rt.k_2 setMirovikStatus(boolean enabled) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("enabled", Boolean.valueOf(enabled));
        RestRequest restRequest = new RestRequest(ServiceProvider.get(), "SponsorshipManager/SetMirovikStatus");
        restRequest.responseBody = jsonObject.toString();
        return new rt.k_2<>(restRequest.post());
    }
}
