package app.feeditems;

/**
 * A feed row that shows a line of text.
 */
public final class TextItem implements app.feed.Item {
    public final String text;

    public TextItem(String text) {
        this.text = text;
    }

    @Override
    public int getType() {
        return app.galsalix.TextItemViewHolder.VIEW_TYPE;
    }

    @Override
    public long getItemId() {
        return text != null ? text.hashCode() : 0;
    }
}
