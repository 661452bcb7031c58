// Stands for the project's page filter of the feed/page views: tells whether a page index may be loaded now.
package dt;

public interface FeedViewListener {
    boolean accepts(int pageIndex);
}
