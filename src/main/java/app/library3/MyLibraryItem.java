package app.library3;

/**
 * An item of the user's library as the library screens see it.
 */
public abstract class MyLibraryItem extends mylibrary.MyLibraryItem {

    /** The user allowed this item to download over the mobile network. */
    public boolean mobileDownloadAllowed;

    /**
     * The item is read from what is on this device only: it is never downloaded, and it opens
     * without the download check even while online.
     */
    public boolean offlineOnly;

    /** The item's publication type as the catalog names it; null until set. */
    public com.evsanor.pressreader.android.core.catalog.Issue.PublicationType publicationType;

    /** Shown in the library's lists; documents opened from outside the library are kept hidden. */
    private boolean visible = true;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** The item's data is on this device. */
    public abstract boolean isLocal();

    /** The item is held on the server only. */
    public abstract boolean isRemote();

    /** Whether the item can be opened in the reader now. */
    public abstract boolean isOpenable();

    /** Resumes ({@code true}) or pauses ({@code false}) the item's download. */
    public abstract void setActive(boolean active);

    /** Marks the running download as completed. */
    public abstract void finishDownload();
}
