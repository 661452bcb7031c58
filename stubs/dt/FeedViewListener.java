// Stands for the project's page filter of the feed/page views: tells whether a page index may be loaded now.
package dt;

public interface FeedViewListener {
    boolean accepts(int pageIndex);

    /** {@link #accepts(int)} under the name the thumbnail loaders call it by. */
    default boolean matches(int pageIndex) {
        return accepts(pageIndex);
    }

    /**
     * The PDF document holding page [pageIndex], ready to draw from; null when this filter holds
     * no document for it (a plain filter holds none).
     */
    default app.layout.rules.odyssey.PdfDocument openDocument(int pageIndex) {
        return null;
    }
}
