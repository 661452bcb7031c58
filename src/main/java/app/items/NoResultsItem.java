package app.items;

/**
 * The only row of a search that found nothing.
 */
public final class NoResultsItem implements Item {
    public static final int TYPE = -3;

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
