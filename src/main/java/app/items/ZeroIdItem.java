/*
 * A catalog category and list item whose getItemId() returns 0 for every instance.
 */
package app.items;

import app.catalog.CatalogCategory;
import app.catalog.ListItem;

public final class ZeroIdItem implements CatalogCategory, ListItem {
    @Override
    public final long getItemId() {
        return 0;
    }
}
