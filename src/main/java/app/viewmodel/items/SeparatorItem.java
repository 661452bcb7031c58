/*
 * Feed item with type code 1003, no key, and an item id taken from its identity hash code.
 */
package app.viewmodel.items;

import feeditems.Item;

public final class SeparatorItem implements Item {
    @Override
    public final String getKey() {
        return null;
    }

    @Override
    public final long getItemId() {
        return (long) hashCode();
    }

    @Override
    public final int getType() {
        return 1003;
    }
}
