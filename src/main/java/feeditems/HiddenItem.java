/*
 * A special feed row whose id and view type are both fixed at -5, whatever item it wraps.
 */
package feeditems;

import feed.Item;

public final class HiddenItem extends SpecialItem {
    public HiddenItem(Item item) {
        super(item);
    }

    @Override // feeditems.SpecialItem, feeditems.ListItem
    public final Long itemId() {
        return -5L;
    }

    @Override // feeditems.SpecialItem, feeditems.ListItem
    public final Integer itemType() {
        return -5;
    }
}
