// Stands for the project's document key: one partial PDF download covering an inclusive page range, with its download progress.
package dt;

public final class DocumentKey {
    public final int firstPage;
    public final int lastPage;
    /** 0 to 100; 100 or more means the range is downloaded. */
    public volatile int progress;

    public DocumentKey(int firstPage, int lastPage) {
        this.firstPage = firstPage;
        this.lastPage = lastPage;
    }

    // Keys of a document map: two keys are the same range whatever their progress.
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
}
