package items;

/**
 * A row of a loaded feed page.
 */
public interface Item extends feed.Item {
}
