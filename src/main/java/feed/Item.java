package feed;

/**
 * A row of the article feeds.
 */
public interface Item extends app.feed.Item {
}
