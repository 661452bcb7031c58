/*
 * Consumer that dispatches on kind. Kind 0 looks up or creates the CatalogLoader for a changed
 * service without forcing a fetch. Any other kind rebuilds the shared set of supported locales
 * from a settings JSON object.
 */
package app.catalog3;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;

import app.actions.ActionDialog;
import app.events.ServiceChangedEvent;
import functional.ThrowingConsumer;

public final class SettingsConsumer implements ThrowingConsumer {
    public final int kind;

    public SettingsConsumer(int i) {
        this.kind = i;
    }

    @Override
    public final void accept(Object obj) {

        switch (this.kind) {
            case 0:
                ManagerRegistry.getManager(((ServiceChangedEvent) obj).service, false);
                break;
            default:
                JsonElement jsonElement = (JsonElement) obj;
                // The set is replaced before anything is read, so the old contents are discarded
                // even when the new object has no DefaultLocales.
                ActionDialog.supportedLocales = new HashSet();
                JsonObject asJsonObject = jsonElement.getAsJsonObject();
                if (asJsonObject.has("DefaultLocales")) {
                    JsonArray asJsonArray = asJsonObject.getAsJsonArray("DefaultLocales");
                    for (int i = 0; i < asJsonArray.size(); i++) {
                        // Only the part before the first hyphen is kept, so fr-CA becomes fr.
                        ActionDialog.supportedLocales.add(asJsonArray.get(i).getAsString().split("-")[0]);
                    }
                    return;
                }
                // Without a DefaultLocales key, the set ends up holding only en.
                ActionDialog.supportedLocales.add("en");
        }
    }
}
