package app.items;

/**
 * The placeholder row at the end of a list whose next page is still loading.
 */
public final class LoadingItem implements Item {
    /** Shown with the same cell as the feeds' loading row. */
    public static final int TYPE = app.feeditems.LoadingItem.TYPE;

    @Override
    public int getType() {
        return TYPE;
    }

    /** One such row per list, so the type doubles as its stable id. */
    @Override
    public long getItemId() {
        return TYPE;
    }
}
