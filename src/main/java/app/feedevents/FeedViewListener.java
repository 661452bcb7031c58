package app.feedevents;

/**
 * Handed to feed cells by the feed view; tells whether a page may be loaded now.
 */
public interface FeedViewListener extends feedview.FeedViewListener {
}
