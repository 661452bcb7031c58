/*
 * Holds one publication issue's catalog data in public fields. Callers fill these in directly, or
 * through fromItem (from a library item) or fromDocument (from a featured document). Two issues
 * are equal, and hash alike, when their cid and issueDate match. An issue can carry other
 * editions, which getLatestIssueDate and getMaxPages fold in, and supplements, whose services
 * getServices merges. The issue's service is kept as an id in the inherited timestamp field and
 * looked up through ServiceLocator's service manager. parseSchedule and PublicationType turn
 * catalog text into a Period2 or a publication type.
 */
package com.evsanor.pressreader.android.core.catalog;

import android.text.TextUtils;

import com.guardian.editions.R;
import com.evsanor.pressreader.android.core.Service;

import app.core.Period2;
import common.PublicationItem;
import app.catalog3.CatalogItem;
import app.catalog3.CountryItem;
import app.catalog3.ImageMetadata;
import app.catalog3.Language;

import dates.DateFormats;

import app.ServiceLocator;

import featured.FeaturedItem;

import mylibrary.MyLibraryItem;

import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Issue extends CatalogItem implements Cloneable, PublicationItem, app.core.CatalogItem {
    /**
     * Used by getSearchTitle on NFKD-decomposed text. Decomposition turns "é" into "e" followed by
     * a combining acute accent, and removing each match of this class leaves "e".
     */
    public static final Pattern DIACRITICS_PATTERN = Pattern.compile("[\\p{InCombiningDiacriticalMarks}+]");
    /**
     * Matches seven positions, each either that weekday's letter in either case (S M T W T F S) or
     * '-', followed by anything. DOTALL lets the trailing text span line breaks. For example,
     * "SMTWTF-" and "-M-W-F-" both match.
     */
    public static final Pattern DAYS_OF_WEEK_PATTERN = Pattern.compile("[Ss-][Mm-][Tt-][Ww-][Tt-][Ff-][Ss-].*", Pattern.DOTALL);

    /**
     * isRadioSupported reads this, and a value of 1 rules radio out. getRadioDisabled returns it
     * unchanged.
     */
    public int layoutType;
    public boolean archived;
    public boolean available;
    public int radioChannels;
    public boolean radioEnabled;

    /**
     * Set only by fromDocument, which keeps the featured entry the issue was built from.
     */
    public FeaturedItem.IssueInfo sourceDocument;
    public ImageMetadata metadata;
    public Language issueLanguage;

    /**
     * Builds a light issue from a library item, copying only the service, cid, title, date and
     * access. Every other field keeps its default, so type stays Newspaper.
     */
    public static Issue fromItem(MyLibraryItem item) {
        Issue issue = new Issue();

        String serviceName = item.getServiceName();
        // A null service name, or a name the service manager doesn't know, leaves timestamp at its
        // default, and getServiceName then finds nothing for it.
        Service service = serviceName != null ? ServiceLocator.getInstance().getServiceManager().findByName(serviceName) : null;
        if(service != null) {
            issue.timestamp = service.timestamp;
        }

        issue.cid = item.getCid();
        issue.title = item.getTitle();
        issue.issueDate = item.getIssueDate();
        // A locked library item becomes an inaccessible issue.
        issue.accessible = !item.locked;
        return issue;
    }

    /**
     * The numeric id becomes the cid as text, which getDocumentId later returns. issue.category
     * must be non-null, or reading its name throws NullPointerException.
     */
    public static Issue fromDocument(FeaturedItem.IssueInfo issue) {
        Issue doc = new Issue();
        doc.cid = String.valueOf(issue.id);
        doc.title = issue.title;
        doc.type = PublicationType.Document;
        doc.categoryName = issue.category.name;
        doc.sourceDocument = issue;
        return doc;
    }

    public int layoutVersion;
    public Date publishDate;
    public String cover;
    public String thumbnail;

    public String categoryName;

    public String sortTitle;
    public String subtitle;

    public String language;
    public ArrayList sections;
    public ArrayList articles;
    public ArrayList pageUrls;
    public ArrayList bookmarks;
    public boolean hasPreview;

    public Integer sequence;
    public long fileSize;

    public Date issueDate;
    public String cid;
    public String title;

    public String shareUrl;
    public int revision;
    public int pages;
    public String token;
    public String editionName;

    /**
     * hasParentCid compares parentCid with cid to tell whether this issue belongs under another
     * one.
     */
    public Issue parent;
    public String parentCid;

    public String description;
    public int dayCount;

    public PublicationType type = PublicationType.Newspaper;
    public boolean sample;
    public boolean isPreview;

    /**
     * getLatestIssueDate and getMaxPages cast each element to Issue, so the list must hold only
     * Issue objects, or those methods throw ClassCastException.
     */
    public final ArrayList editions = new ArrayList();
    /**
     * When set, getLookupId returns this in place of cid.
     */
    public String alternateCid;

    public boolean locked;
    public boolean free;
    public String expungeVersion = "";
    /**
     * Raw schedule text; the static parseSchedule can turn text like this into a Period2.
     */
    public String schedule;
    public int issueVersion;
    public CountryItem downloadInfo;
    /**
     * Starts out true; fromItem sets it from the library item's lock.
     */
    public boolean accessible = true;
    public boolean smartEnabled;
    public boolean hidden;

    public int supplementCount;
    /**
     * Created on first use by getSupplements. hasSupplements reads supplementCount, not this list,
     * so the two are kept up separately.
     */
    public List<Issue> supplements;

    public boolean favorite;
    /** As a search result: the text searched for, and how often it was found in this issue. */
    public String searchText;
    public int matchCount;

    /**
     * Returns null if super.clone() throws CloneNotSupportedException, so callers that can reach
     * that case must check the result.
     */
    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            xz.a_2.a(e);
        }
        return null;
    }

    /**
     * Identity is the cid plus the issue date; every other field is ignored. The exact class must
     * match, and this agrees with hashCode, which hashes the same two fields.
     */
    @Override
    public final boolean equals(Object o) {
        boolean result = true;
        if (this == o) {
            return true;
        }
        if (!(o == null || Issue.class != o.getClass())) {
            Issue issue = (Issue) o;
            SimpleDateFormat dateFormat = DateFormats.DEFAULT_FORMAT;
            // Objects.equals treats two nulls as equal, so two issues with null cid and null date
            // compare equal.
            if (!Objects.equals(this.issueDate, issue.issueDate) || !Objects.equals(this.cid, issue.cid)) {
                result = false;
            }
            return result;
        }
        return false;
    }

    @Override
    public final boolean getEnableSmart() {
        return this.smartEnabled;
    }

    /**
     * Joins title and subtitle into one searchable string, adding an accent-free copy of each part
     * that has accents. For example, title "Le Café" with no subtitle gives "Le Café Le Cafe".
     * title must be non-null, because title.equals is called on it.
     */
    public final String getSearchTitle() {
        StringBuilder sb = new StringBuilder();
        // The title is added as is, followed by its diacritic-stripped form when NFKD
        // decomposition changes it.
        sb.append(this.title);
        if (!this.title.equals(Normalizer.normalize(this.title, Normalizer.Form.NFKD))) {
            sb.append(" ");
            sb.append(DIACRITICS_PATTERN.matcher(Normalizer.normalize(this.title, Normalizer.Form.NFKD)).replaceAll(""));
        }
        // The subtitle is added only when it is non-empty. The separating space is added only when
        // the builder already holds text, so an empty title gives no leading space.
        if (!TextUtils.isEmpty(this.subtitle)) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(this.subtitle);
            if (!this.subtitle.equals(Normalizer.normalize(this.subtitle, Normalizer.Form.NFKD))) {
                sb.append(" ");
                sb.append(DIACRITICS_PATTERN.matcher(Normalizer.normalize(this.subtitle, Normalizer.Form.NFKD)).replaceAll(""));
            }
        }
        return sb.toString();
    }

    /**
     * Starts from this issue's own date and keeps the latest non-null date among the editions. For
     * example, an own date d1 with editions dated d3 and d2, where d3 is latest, gives d3. If the
     * own date is null, the first edition's date is taken as the starting point.
     */
    public final Date getLatestIssueDate() {
        Date date = this.issueDate;
        Iterator it = this.editions.iterator();
        while (it.hasNext()) {
            Issue issue = (Issue) it.next();
            if (date == null) {
                date = issue.issueDate;
            } else {
                Date editionDate = issue.issueDate;
                // A null edition date never replaces a date already found.
                if (editionDate != null && editionDate.compareTo(date) > 0) {
                    date = issue.issueDate;
                }
            }
        }
        return date;
    }

    /**
     * For example, pages 24 with editions of 32 and 16 pages gives 32. With no editions, the
     * result is this issue's own page count.
     */
    public final int getMaxPages() {
        int maxPages = this.pages;
        Iterator it = this.editions.iterator();
        while (it.hasNext()) {
            maxPages = Math.max(maxPages, ((Issue) it.next()).pages);
        }
        return maxPages;
    }

    @Override
    public final String getCid() {
        return this.cid;
    }

    /** A featured document's numeric id, which fromDocument keeps as the cid. */
    public final String getDocumentId() {
        return this.cid;
    }

    @Override
    public final String getExpungeVersion() {
        return this.expungeVersion;
    }

    @Override
    public final Date getIssueDate() {
        return this.issueDate;
    }

    /** The date of the latest issue, as the catalog's cids list gives it (its "date"). */
    public final Date getLatestDate() {
        return this.issueDate;
    }

    /** When the latest issue was activated (the cids list's "activated"). */
    public final Date getActivatedDate() {
        return this.publishDate;
    }

    /** The cids list's "sound-disabled" value. */
    public final int getRadioDisabled() {
        return this.layoutType;
    }

    /** The preview page width the cids list gives. */
    public final int getPreviewWidth() {
        return this.position;
    }

    /** The preview page height the cids list gives. */
    public final int getPreviewHeight() {
        return this.revision;
    }

    /** The page width of the issue's pages: the preview page width. */
    public final int getPageWidth() {
        return getPreviewWidth();
    }

    /** The page height of the issue's pages: the preview page height. */
    public final int getPageHeight() {
        return getPreviewHeight();
    }

    @Override
    public final int getIssueVersion() {
        return this.issueVersion;
    }

    @Override
    public final String getSchedule() {
        return this.schedule;
    }

    /**
     * Resolves the service id stored in timestamp (see fromItem). Returns null when no service has
     * that id, as with an issue whose timestamp was never set.
     */
    @Override
    public final String getServiceName() {
        Service service = ServiceLocator.getInstance().getServiceManager().findById(this.timestamp);
        if (service != null) {
            return service.getName();
        }
        return null;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    /**
     * Computes (hash(cid) + 31) * 31 + hash(issueDate), with null counting as 0. For example, a
     * null cid and a null date give 31 * 31 = 961.
     */
    @Override
    public final int hashCode() {
        String id = this.cid;
        int dateHash = 0;
        int hashCode = ((id == null ? 0 : id.hashCode()) + 31) * 31;
        Date date = this.issueDate;
        if (date != null) {
            dateHash = date.hashCode();
        }
        return hashCode + dateHash;
    }

    @Override
    public final boolean hasSupplements() {
        return this.supplementCount > 0;
    }

    /**
     * The list created here is stored on the issue, so anything the caller adds to it stays with
     * this issue.
     */
    public final List<Issue> getSupplements() {
        if (this.supplements == null) {
            this.supplements = new ArrayList();
        }
        return this.supplements;
    }

    @Override
    public final String getPreviewUrl() {
        return null;
    }

    @Override
    public final boolean isFree() {
        return this.free;
    }

    @Override
    public final boolean isSponsored() {
        return false;
    }

    /**
     * All three conditions must hold: layoutType is not 1, radio is enabled, and at least one
     * channel exists.
     */
    @Override
    public final boolean isRadioSupported() {
        return this.layoutType != 1 && this.radioEnabled && this.radioChannels > 0;
    }

    /**
     * Collects this issue's own service plus, recursively, the services of every supplement and
     * their supplements.
     */
    public final ArrayList<Service> getServices() {
        // Services are keyed by name, so services with the same name collapse into one entry and
        // the last one put wins. Hashtable rejects null keys, so every service name must be
        // non-null.
        Hashtable<String, Service> hashtable = new Hashtable<>();
        Service service = ServiceLocator.getInstance().getServiceManager().findById(this.timestamp);
        if (service != null) {
            hashtable.put(service.getName(), service);
        }
        List list = this.supplements;
        if (list != null && !list.isEmpty()) {
            for (Issue supplement : this.supplements) {
                Iterator it = supplement.getServices().iterator();
                while (it.hasNext()) {
                    Service supplementService = (Service) it.next();
                    hashtable.put(supplementService.getName(), supplementService);
                }
            }
        }
        // Hashtable gives no defined order, so callers must not rely on the order of the returned
        // list.
        return new ArrayList<>(hashtable.values());
    }

    /**
     * The alternate cid, when present, takes priority over the cid for lookups.
     */
    public final String getLookupId() {
        String alternate = this.alternateCid;
        return alternate == null ? this.cid : alternate;
    }

    /** An issue listed just before this one in its title's issue list; null when there is none. */
    public Issue linkedIssue;
    /** The issue's night edition, shown in its place; null when the title has none. */
    public Issue nightEdition;
    /** The flags that the issue list gives this issue date. */
    public int flags;
    public boolean rightToLeft;
    /** The thumbnail width that the catalog gives (its height is kept in revision); 0 when unknown. */
    public int position;
    /** The title's name in web addresses; the cid when the catalog gives none. */
    public String slug;

    public final String getId() {
        return this.cid;
    }

    /** The id of the issue's service, which the issue keeps in timestamp (see fromItem). */
    public final long getServiceId() {
        return this.timestamp;
    }

    /**
     * Writes the id into timestamp, which is the field getServiceName and getServices resolve.
     */
    public final void setServiceId(long serviceId) {
        this.timestamp = serviceId;
    }

    /**
     * A null slug falls back to the cid; an empty slug is returned as is.
     */
    public final String getSlug() {
        return this.slug != null ? this.slug : this.cid;
    }

    /** The name of a publication type as issue requests carry it. */
    public static String typeName(PublicationType type) {
        return type == null ? null : type.name();
    }

    /**
     * Computes the value once and caches it in sortTitle, removing only a leading, case-sensitive
     * "The " and then trimming. For example, "The Times" gives "Times". Later changes to title
     * don't refresh the cached value. A null or empty title leaves the result null.
     */
    public final String getDisplayTitle() {
        if (this.sortTitle == null && !TextUtils.isEmpty(this.title)) {
            this.sortTitle = this.title.replaceFirst("^The ", "").trim();
        }
        return this.sortTitle;
    }

    /**
     * True only when parentCid is non-empty and differs from cid. cid must be non-null whenever
     * parentCid is set, because cid.equals is called.
     */
    public final boolean hasParentCid() {
        if (TextUtils.isEmpty(this.parentCid)) {
            return false;
        }
        return !this.cid.equals(this.parentCid);
    }

    /**
     * Yields the title followed by a trailing space, such as "Example " for the title "Example".
     * Without a title it falls back to super.toString().
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(this.title)) {
            sb.append(this.title + " ");
        }
        return sb.length() > 0 ? sb.toString() : super.toString();
    }

    public enum PublicationType {
        Newspaper,
        Magazine,
        Book,
        Document;

        /**
         * Matching ignores case. Null, an empty string or any unknown text gives Newspaper.
         */
        public static PublicationType parse(String value) {
            if (Magazine.name().equalsIgnoreCase(value)) {
                return Magazine;
            }
            if (Book.name().equalsIgnoreCase(value)) {
                return Book;
            }
            if (Document.name().equalsIgnoreCase(value)) {
                return Document;
            }
            return Newspaper;
        }

        /**
         * Yields the lower-case type name: "newspaper", "magazine", "book" or "document".
         */
        public String getAnalyticsName() {
            switch (this) {
                case Newspaper:
                    return "newspaper";
                case Magazine:
                    return "magazine";
                case Book:
                    return "book";
                case Document:
                    return "document";
                default:
                    return "";
            }
        }

        /**
         * Reads the plural label from app string resources through the application context,
         * falling back to the newspapers label.
         */
        public String getLocalizedName() {
            switch (this) {
                case Newspaper:
                    return ServiceLocator.getInstance().appContext.getResources().getString(R.string.newspapers);
                case Magazine:
                    return ServiceLocator.getInstance().appContext.getResources().getString(R.string.magazines);
                case Book:
                    return ServiceLocator.getInstance().appContext.getResources().getString(R.string.books);
                case Document:
                    return ServiceLocator.getInstance().appContext.getResources().getString(R.string.documents);
                default:
                    return ServiceLocator.getInstance().appContext.getResources().getString(R.string.newspapers);
            }
        }
    }

    /**
     * Maps schedule text to a Period2, returning null for null, empty or unrecognized text.
     */
    public static Period2 parseSchedule(String scheduleText) {
        Matcher matcher;
        if (scheduleText == null || scheduleText.length() <= 0) {
            return null;
        }

        // Lowering case with Locale.US keeps the keyword match independent of the device language.
        String lowerCase = scheduleText.toLowerCase(Locale.US);

        if ("daily".equals(lowerCase) || "smtwsfs".equals(lowerCase)) {
            return Period2.Daily;
        } else if ("weekly".equals(lowerCase)) {
            return Period2.Weekly;
        } else if ("biweekly".equals(lowerCase) || "bi-weekly".equals(lowerCase) || "fortnightly".equals(lowerCase) || "smtwtfsbiweekly".equals(lowerCase)) {
            return Period2.BiWeekly;
        } else if ("monthly".equals(lowerCase)) {
            return Period2.Monthly;
        } else if ("bimonthly".equals(lowerCase) || "bi-monthly".equals(lowerCase)) {
            return Period2.BiMonthly;
        } else if ("quarterly".equals(lowerCase)) {
            return Period2.Quarterly;
        } else if ("semiannual".equals(lowerCase) || "semi annual".equals(lowerCase) || "semi-annual".equals(lowerCase)) {
            return Period2.HalfYearly;
        } else if ("annual".equals(lowerCase)) {
            return Period2.Yearly;
        } else if ("biannual".equals(lowerCase) || "bi-annual".equals(lowerCase)) {
            return Period2.BiYearly;
        } else if ("irregular".equals(lowerCase)) {
            return Period2.Irregular;
        } else if ("oneoff".equals(lowerCase) || "one-off".equals(lowerCase)) {
            return Period2.OneOff;
        } else {
            // Text that isn't a keyword must start with a seven-character weekday mask, so
            // anything shorter is unrecognized.
            if (scheduleText.length() < 7) {
                return null;
            }

            // The first seven characters are a weekday mask such as "SMTWTFS", '-' marking a day without an issue
            String substring = scheduleText.substring(0, 7);
            // Every occurrence of the mask is removed, not only the first, and the rest is parsed
            // again. Each pass removes at least seven characters, so the recursion ends. An empty
            // remainder gives null.
            Period2 parseSchedule = parseSchedule(scheduleText.replace(substring, "").trim());

            // A period from the remainder wins only if it is declared after Weekly in Period2.
            // Otherwise the mask alone decides.
            if (parseSchedule != null && parseSchedule.ordinal() > Period2.Weekly.ordinal()) {
                return parseSchedule;
            }

            matcher = DAYS_OF_WEEK_PATTERN.matcher(substring);

            if (!matcher.matches()) {
                return null;
            }


            int min = Math.min(7, substring.length());
            int activeDays = 0;
            // Counts the positions that are not '-', giving the number of publishing days.
            for (int index = 0; index < min; index++) {
                if (substring.charAt(index) != '-') {
                    activeDays++;
                }
            }

            // Exactly one day gives Weekly, and five to seven give Daily. For example, "--T----"
            // gives Weekly and "SMTWTF-" gives Daily, while "S-T-T--" (three days) or no days give
            // null.
            return activeDays == 1 ? Period2.Weekly : activeDays >= 5 ? Period2.Daily : null;
        }
    }
}
