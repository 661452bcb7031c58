package app.feeditems;

/**
 * A row of a feed list: its key, its stable id and the view type that shows it.
 */
public interface Item extends fo.Item {

    /**
     * Key that identifies the row's content, or null when the row has none.
     */
    default String key() {
        return null;
    }

    default String getKey() {
        return key();
    }

    long getItemId();

    int getType();
}
