package pdf;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.library3.Issue;
import ep.odyssey.PdfDocument;

/**
 * The PDF of an issue as the page slider reads it: the issue's downloaded PDF file, opened on
 * first use, plus any partial downloads added to {@link #documents}. With partial set, pages of
 * the parts count as well as the whole file. {@link #release()} closes every document.
 */
public class IssuePdf extends FeedViewListener {
    public final Issue issue;
    public final boolean partial;
    private volatile boolean released;

    public IssuePdf(Issue issue, boolean partial) {
        this.issue = issue;
        this.partial = partial;
    }

    /** Opens the issue's PDF file once, when it is on disk and the PDF has not been released. */
    private void open() {
        if (document != null || released) {
            return;
        }
        synchronized (this) {
            if (document == null && !released) {
                File file = issue.getArchiveFile();
                if (file.exists()) {
                    document = new PdfDocument(file);
                }
            }
        }
    }

    @Override
    public PdfDocument getDocument(int page) {
        return getDocument(page, partial);
    }

    @Override
    public PdfDocument getDocument(int page, boolean partial) {
        open();
        PdfDocument found = partial ? super.getDocument(page) : document;
        return found != null && !found.isReleased() ? found : null;
    }

    /** Closes the whole document and the partial ones; no page is served afterwards. */
    public void release() {
        List<PdfDocument> open = new ArrayList<>();
        synchronized (this) {
            released = true;
            if (document != null) {
                open.add(document);
                document = null;
            }
        }
        synchronized (documents) {
            open.addAll(documents.values());
            documents.clear();
        }
        for (PdfDocument doc : open) {
            doc.release();
        }
    }
}
