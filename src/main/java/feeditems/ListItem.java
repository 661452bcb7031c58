package feeditems;

import fo.Item;

/**
 * Wraps a feed item; itemId and itemType return null when no item is wrapped.
 */
public class ListItem extends viewflow.ViewFlowBlock {
    public final Item item;
    public int state;
    /** Columns the row takes in the two-column feed grid; a new row takes the full width. */
    public int spanSize = 2;

    /**
     * New items start in state 2.
     */
    public ListItem(Item item) {
        super(item);
        this.item = item;
        this.state = 2;
    }

    public Long itemId() {
        Item item = this.item;
        if (item != null) {
            return Long.valueOf(item.getItemId());
        }
        return null;
    }

    public Integer itemType() {
        Item item = this.item;
        if (item != null) {
            return Integer.valueOf(item.getType());
        }
        return null;
    }

    public void setState(int state) {
        this.state = state;
    }
}
