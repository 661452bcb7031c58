/*
 * Base for special feed rows: the id and view type are fixed at -2 unless a subclass overrides
 * them.
 */
package feeditems;

import feed.Item;

public class SpecialItem extends ListItem {
    public SpecialItem(Item item) {
        super(item);
    }

    @Override // feeditems.ListItem
    public Long itemId() {
        return -2L;
    }

    @Override // feeditems.ListItem
    public Integer itemType() {
        return -2;
    }
}
