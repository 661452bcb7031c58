package scroll;

/**
 * Told of each vertical scroll position of a scrolling view, such as the article's parallax
 * scroll view driving its header.
 */
public interface ScrollCallback {
    void onScrollChanged(int scrollY);
}
