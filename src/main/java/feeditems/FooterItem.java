/*
 * A plain list row wrapping an Item; it keeps ListItem's default id, type and state.
 */
package feeditems;

import feed.Item;

public final class FooterItem extends ListItem {
    public FooterItem(Item item) {
        super(item);
    }
}
