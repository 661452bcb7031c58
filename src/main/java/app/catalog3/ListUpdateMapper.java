/*
 * Function that posts a CustomCatalogLoadedEvent on the global event bus, carrying the loader and
 * the list it received. It then returns the list stored at construction, not the received one.
 */
package app.catalog3;

import java.util.List;

import eventbus.EventBus;
import functional.Function;

public final class ListUpdateMapper implements Function {
    public final CatalogLoader manager;
    public final List service;

    public ListUpdateMapper(CatalogLoader catalogLoader, List list) {
        this.manager = catalogLoader;
        this.service = list;
    }

    @Override
    public final Object apply(Object obj) {
        List list = (List) obj;
        CatalogLoader catalogLoader = this.manager;
        EventBus.instance.post(new ServiceCatalog.CustomCatalogLoadedEvent(catalogLoader, list));
        return this.service;
    }
}
