/*
 * Describes one PDF page render request, which PdfThumbnailFetcher reads: the page source, the
 * page and two fit flags.
 */
package app.pdf;

import app.article.IssuePage;

import app.feed.FeedViewListener;

public final class PdfModelKey {
    public final FeedViewListener pdfSource;
    public final IssuePage pageInfo;
    /**
     * Always false, since the constructor has no parameter for it.
     */
    public final boolean fitWidth = false;
    public final boolean fitHeight;

    public PdfModelKey(FeedViewListener pdfSource, IssuePage pageInfo, boolean fitHeight) {
        this.pdfSource = pdfSource;
        this.pageInfo = pageInfo;
        this.fitHeight = fitHeight;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof PdfModelKey)) {
            return false;
        }
        PdfModelKey other = (PdfModelKey) obj;
        IssuePage issuePage = other.pageInfo;
        IssuePage issuePage2 = this.pageInfo;

        // Keys match on page index, on issue id (both pages need an issue reference) and on both
        // fit flags; pdfSource is not compared.
        if (issuePage != null) {
            return issuePage2.pageIndex == issuePage.pageIndex &&
                    issuePage2.issueRef != null &&
                    issuePage.issueRef != null &&
                    issuePage2.issueRef.getIssueId().equals(issuePage.issueRef.getIssueId()) &&
                    other.fitWidth == this.fitWidth &&
                    other.fitHeight == this.fitHeight;
        } else {
            issuePage2.getClass();
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // For example, a page hash of 0 with both flags false makes the bracketed part 486755149,
        // and the source's hash is added to that.
        return this.pdfSource.hashCode() + (((((((this.pageInfo.hashCode() + 527) * 31) + 2) * 31) + (this.fitWidth ? 1 : 0)) * 31) + (this.fitHeight ? 1 : 0)) * 31;
    }
}
