package feedview;

/**
 * The page filter that a feed view hands to its rows: tells whether a page index may be loaded
 * now.
 */
public interface FeedViewListener extends dt.FeedViewListener {
}
