/*
 * A special feed row whose id and view type are both fixed at -3, whatever item it wraps.
 */
package feeditems;

import feed.Item;

public final class PinnedItem extends SpecialItem {
    public PinnedItem(Item item) {
        super(item);
    }

    @Override // feeditems.SpecialItem, feeditems.ListItem
    public final Long itemId() {
        return -3L;
    }

    @Override // feeditems.SpecialItem, feeditems.ListItem
    public final Integer itemType() {
        return -3;
    }
}
