package app.feeditems;

import app.gifts.GiftData;

/**
 * A feed row that shows a gift sent to the user.
 */
public final class GiftItem implements app.items.Item {
    public final GiftData gift;

    public GiftItem(GiftData gift) {
        this.gift = gift;
    }

    public static final int TYPE = 7;

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    public long getItemId() {
        return gift != null && gift.id != null ? gift.id.hashCode() : System.identityHashCode(this);
    }
}
