package pdf;

/**
 * One partial PDF download of an issue: the inclusive page range it covers and how far its download
 * has got, 0 to 100. Two keys are the same range whatever their progress.
 */
public class DocumentKey {
    public final int firstPage;
    public final int lastPage;
    /** 100 or more means the range is downloaded. */
    public volatile int progress;

    public DocumentKey(int firstPage, int lastPage) {
        this.firstPage = firstPage;
        this.lastPage = lastPage;
    }

    public boolean contains(int page) {
        return page >= firstPage && page <= lastPage;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DocumentKey)) {
            return false;
        }
        DocumentKey key = (DocumentKey) other;
        return firstPage == key.firstPage && lastPage == key.lastPage;
    }

    @Override
    public int hashCode() {
        return 31 * firstPage + lastPage;
    }

    @Override
    public String toString() {
        return firstPage + "-" + lastPage + " (" + progress + "%)";
    }
}
