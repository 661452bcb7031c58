package mylibrary;

import com.evsanor.pressreader.android.core.catalog.Publication;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import app.storage.IssueStatsTable;

/**
 * The stored values of a library item, one field per column of my_library_items, plus the
 * download state kept while the app runs.
 */
public abstract class LibraryItemFields {
    /** Row id in my_library_items; 0 until stored. */
    public long id;
    public String issueId;
    public Object parsedIssueId;
    public String title;
    public int pagesCount;
    public boolean enableSmart;
    public String parentName;
    public String country;
    public String language;
    /**
     * Download state bits, see Issue and the download code: for example 1 downloaded, 8 the layout
     * came with the content, 4096 renewing the licence failed.
     */
    public final AtomicInteger state = new AtomicInteger();
    /** The state bits, under the name the download and layout code reads them by. */
    public final AtomicInteger flags = state;

    /** Whether renewing the item's licence failed (flag 4096): such an item is not downloaded again. */
    public boolean getRenewFailed() {
        return (flags.get() & 4096) != 0;
    }

    public void setRenewFailed(boolean failed) {
        int current;
        do {
            current = flags.get();
        } while (!flags.compareAndSet(current, failed ? current | 4096 : current & ~4096));
    }
    public final ArrayList<String> licenseUrls = new ArrayList<>();
    public int currentPageNumber;
    public String certificate;
    public IssueStatsTable.Stats stats;
    public boolean isAdvice;
    public boolean isRightToLeft;
    public long messageId;
    public long sentTime;
    public long messageDate;
    public Date downloadDate;
    public Date expirationDate;

    /** The date after which the item can no longer be opened offline; null when it never expires. */
    public Date getExpiry() {
        return expirationDate;
    }

    public void setExpiry(Date expiry) {
        expirationDate = expiry;
    }

    /** The same date as [getExpiry], under the name the book opener reads it by. */
    public Date getDueDate() {
        return expirationDate;
    }
    public boolean preventCleanup;
    public String serviceName;
    public int soundDisabled;
    /** 1 when the title can be listened to, 0 when not, -1 when not known yet. */
    public int languageSupport = -1;
    /** The title's background colour; -1 when not known yet. */
    public int backgroundColor = -1;
    public int layoutVersion;
    public String expungeVersion = "0";
    public boolean isOpened;
    public boolean smartFlowDisabled;
    public boolean bookmarksRestricted;
    public boolean pagePrintingDisabled;
    public boolean articlePrintingDisabled;
    public boolean commentsDisabled;
    public boolean articleEmailSharingDisabled;
    public boolean diggitDisabled;
    public boolean deliciousDisabled;
    public boolean facebookDisabled;
    public boolean twitterDisabled;
    public boolean livejournalDisabled;
    public boolean wordpressDisabled;
    public boolean evernoteDisabled;
    public boolean instapaperDisabled;
    public boolean onenoteDisabled;
    public boolean translationDisabled;
    public boolean translationDisabledByPublisher;
    public boolean copyArticleDisabled;
    public boolean voteDisabled;
    public int encType;
    public String supplementName;
    public String parentCid;
    public int disableFeature1;
    public String additionalRawData;
    public int width;
    public int height;
    public Publication.PublicationType type = Publication.PublicationType.Newspaper;
    public File baseDir;
    /** Folder of the item's files under the storage root. */
    public String issueFolder;
    public File dataDir;
    public String schedule;
    public boolean isSampleContent;
    public boolean renewError;
    /** Kept only for a while (such as a preview), never counted against the per-title limit. */
    public boolean isTemporary;
    public boolean isDeleted;
    public boolean isReported;
    public boolean locked;
    /** Downloaded on the user's request, so the network rules for automatic downloads don't apply. */
    public boolean manualDownload;
    public long downloadId;
    /** The ad wrapper ("plastic bag") shown over the item's cover; null when it has none. */
    public Object adPlasticBag;
    /** Serialized extra data of special items (books, documents). */
    public String json;

    protected final String rawTitle() {
        return title;
    }

    protected final String rawServiceName() {
        return serviceName;
    }

    /** The issue is free to read, so the paywall leaves its articles open; false unless the catalog says so. */
    public boolean isFree;

    protected final boolean rawEnableSmart() {
        return enableSmart;
    }

    protected final String rawExpungeVersion() {
        return expungeVersion;
    }

    protected final boolean rawIsFree() {
        return isFree;
    }

    protected final String rawSchedule() {
        return schedule;
    }
}
