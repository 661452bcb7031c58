package app.feeditems;

/**
 * An empty feed row; its cell only clears what an earlier item left.
 */
public final class BlankItem implements app.feed.Item {
    @Override
    public int getType() {
        return app.galsalix.ClearTextViewHolder.VIEW_TYPE;
    }

    @Override
    public long getItemId() {
        return System.identityHashCode(this);
    }
}
