/*
 * Consumer that dispatches on kind. Kind 0 finishes a catalog load on a CatalogLoader, and any
 * other kind shows the received Throwable as an error in a CollectionPickerDialog.
 */
package app.catalog3;

import java.util.Date;
import java.util.List;

import app.actions.CollectionPickerDialog;
import app.di4.PressReaderApp;
import app.events.CatalogItemsLoaded;
import eventbus.EventBus;
import functional.ThrowingConsumer;

public final class UpdateConsumer implements ThrowingConsumer {
    public final int kind;
    public final Object manager;

    public UpdateConsumer(int kind, Object obj) {
        this.kind = kind;
        this.manager = obj;
    }

    @Override
    public final void accept(Object obj) {

        switch (this.kind) {
            case 0:
                CatalogLoader catalogLoader = (CatalogLoader) manager;
                List list = (List) obj;
                // The loading flag is cleared before the branch, so it is reset whether or not a
                // reload is pending.
                catalogLoader.loading = false;
                // With a reload pending, the received list is discarded and the service data
                // purged. No event is posted and the saved update stamps stay unchanged.
                if (catalogLoader.reloadPending) {
                    catalogLoader.purgeServiceData();
                } else {
                    catalogLoader.newspapersCached = null;
                    // Saves the current time and the language code under keys that end in the
                    // service id, so each service keeps its own last-update record.
                    PressReaderApp.getInstance().getUserSettings().preferences.edit().
                            putLong("CatalogUpdateDate_" + catalogLoader.service.id, new Date().getTime()).
                            putString("ITEMS_UPDATE_DATE_LANGUAGE_" + catalogLoader.service.id, CatalogLoader.getLanguageCode()).
                            apply();
                    // The event is posted only after the preferences are written, carrying the
                    // loader and the received list.
                    EventBus.instance.post(new CatalogItemsLoaded(catalogLoader, list));
                }
                return;
            default:
                ((CollectionPickerDialog) manager).showError((Throwable) obj);
                return;
        }

    }
}
