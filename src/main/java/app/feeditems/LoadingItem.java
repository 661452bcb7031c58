package app.feeditems;

/**
 * The placeholder row at the end of a feed whose next page is still loading.
 */
public final class LoadingItem implements app.feed.Item {
    public static final int TYPE = -2;

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    public long getItemId() {
        return TYPE;
    }
}
