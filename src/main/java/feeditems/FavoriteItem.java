/*
 * A special feed row whose id and view type are both fixed at -4, whatever item it wraps.
 */
package feeditems;

import feed.Item;

public final class FavoriteItem extends SpecialItem {
    public FavoriteItem(Item item) {
        super(item);
    }

    @Override // feeditems.SpecialItem, feeditems.ListItem
    public final Long itemId() {
        return -4L;
    }

    @Override // feeditems.SpecialItem, feeditems.ListItem
    public final Integer itemType() {
        return -4;
    }
}
