package app.items;

/**
 * A row of an article feed or of a list of search results.
 */
public interface Item extends items.Item {
}
