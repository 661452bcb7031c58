package pdf;

import java.util.HashMap;
import java.util.Map;

import ep.odyssey.PdfDocument;

/**
 * The PDF documents of an open issue: the whole issue once it is downloaded, and until then the
 * partial downloads, each covering a page range. Lock documents while reading or changing it.
 */
public class FeedViewListener implements feedview.FeedViewListener {
    /** The whole issue, or null while only parts are downloaded. */
    public volatile PdfDocument document;
    public final Map<DocumentKey, PdfDocument> documents = new HashMap<>();

    /**
     * The document that holds page [page]: the whole issue when there is one, else the downloaded
     * part covering the page, else null.
     */
    public PdfDocument getDocument(int page) {
        PdfDocument whole = document;
        if (whole != null) {
            return whole;
        }
        synchronized (documents) {
            for (Map.Entry<DocumentKey, PdfDocument> entry : documents.entrySet()) {
                DocumentKey key = entry.getKey();
                if (key.contains(page) && key.progress >= 100) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    /** True when a downloaded document holds page [page]. */
    public boolean hasPage(int page) {
        return getDocument(page) != null;
    }

    /**
     * True when no document, whole or partial and at any progress, covers page [page]: there is
     * no download whose progress could be shown for it.
     */
    public boolean isPageLocked(int page) {
        if (document != null) {
            return false;
        }
        synchronized (documents) {
            for (DocumentKey key : documents.keySet()) {
                if (key.contains(page)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** {@link #isPageLocked(int)} under the name the double-page view calls it by. */
    public boolean isPageLinked(int page) {
        return isPageLocked(page);
    }

    /** As a page filter: only pages whose document is here may load. */
    @Override
    public boolean accepts(int pageIndex) {
        return hasPage(pageIndex);
    }

    /** The downloaded document, whole or partial, that holds page [page], for drawing; null when none. */
    @Override
    public app.layout.rules.odyssey.PdfDocument openDocument(int page) {
        PdfDocument found = getDocument(page, true);
        return found != null ? new app.layout.rules.odyssey.PdfDocument(found) : null;
    }

    /**
     * The document that holds page [page]: with [partial] as in {@link #getDocument(int)}, else
     * only the whole issue. Released documents are never returned.
     */
    public PdfDocument getDocument(int page, boolean partial) {
        PdfDocument found = partial ? getDocument(page) : document;
        return found != null && !found.isReleased() ? found : null;
    }
}
