/*
 * A plain list row that wraps an Item and keeps ListItem's id, type and state behaviour.
 */
package feeditems;

import fo.Item;

public final class BannerItem extends ListItem {
    public BannerItem(Item item) {
        super(item);
    }
}
