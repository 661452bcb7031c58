/*
 * Function whose behaviour depends on kind. Kind 0 wraps an XmlDocument in an OperationRequest
 * built around a CatalogParser. Any other kind turns a JSON array into a map of AuthSettings keyed
 * by their provider field.
 */
package app.catalog3;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Iterator;

import app.auth.oauth.AuthSettings;
import functional.Function;
import singles.OperationRequest;
import xml.XmlDocument;

public final class ResponseMapper implements Function {
    public final int kind;

    public ResponseMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {

        switch (this.kind) {
            case 0:
                return new OperationRequest(new CatalogParser((XmlDocument) obj));
            default:
                JsonElement jsonElement = (JsonElement) obj;
                HashMap hashMap = new HashMap();
                Iterator it = jsonElement.getAsJsonArray().iterator();
                while (it.hasNext()) {
                    // A new Gson is created for each element. Elements that share a provider
                    // overwrite earlier ones in the map, so the last one wins.
                    AuthSettings authSettings = new Gson().fromJson(((JsonElement) it.next()).toString(), AuthSettings.class);
                    hashMap.put(authSettings.provider, authSettings);
                }
                return hashMap;
        }
    }
}
