/*
 * Keeps the user's library as an in-memory list of Issue objects, filled on first access from the
 * my_library_items table and guarded by a static read/write lock that every instance shares.
 * Lookups scan that list under the read lock, and changes made through this class post ChangeEvent
 * or RefreshEvent on the event bus. syncWithServer sends unreported open statistics and a
 * get-messages request, then lets SAX listeners parse each returned message into shared inserted
 * and deleted lists. It then merges those lists into the database and the in-memory list, binds ad
 * items to every issue, and runs purgeItems. purgeItems drops expired advice items, expired
 * time-limited items, advice items made redundant by a real issue of the same title, and issues
 * above the per-title limit.
 */
package app.library3;

import android.database.Cursor;
import android.sax.Element;
import android.text.TextUtils;

import com.guardian.editions.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Publication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.ads.AdPlasticBagBinder;
import app.library4.LibraryBookItem;
import app.common.BackgroundExecutor;
import app.common.ClockChecker;
import app.common.Ref;
import app.core.BooleanFlag;
import app.di4.PressReaderApp;
import app.database.tables.DatabaseTable;
import app.documents.DocumentItem;
import app.events.EventBus;
import app.article.IssuePage;
import app.article.LayoutRect;
import app.log.Logger;
import app.catalog.loaders.AdPlasticBagFetcher;
import app.catalog.loaders.XmlRequest;
import app.library2.IssueDateComparator;
import app.storage.IssueStatsTable;
import app.storage.LibraryItemsTable;
import app.util.Numbers;

/**
 * Not thread-confined: lookups take the shared read lock, list changes take the write lock, and
 * syncWithServer is also synchronized on the instance.
 */
public final class MyLibraryCatalog {

    /**
     * Set once by the constructor and exposed to callers.
     */
    public final com.evsanor.pressreader.android.core.ServiceManager catalog;
    /**
     * Produces eight digits (year, month, day) that findByIssueIdAndDate appends to a cid.
     * SimpleDateFormat is not thread-safe, so callers synchronize on this field.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    /**
     * Stays null until getItemList first loads it. It is volatile so that the double-checked null
     * test in getItemList sees a list published by another thread.
     */
    public volatile ArrayList items;
    /**
     * Static, so every catalog instance shares one lock. Lookups take the read side and list
     * mutations take the write side. getItemList also uses this object as a plain monitor for its
     * one-time load.
     */
    public static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public static volatile boolean syncing = false;

    /**
     * Returns the first item whose issue id equals id while ignoring case, or null if none does.
     * If id is null, equalsIgnoreCase returns false, so the result is null.
     */
    public final Issue findByIssueId(final String id) {
        lock.readLock().lock();
        try {
            // getItemList may run the database load here on first use, while the read lock is
            // held.
            for (final Issue item : (ArrayList<Issue>) getItemList()) {
                if (item.getIssueId().equalsIgnoreCase(id)) {
                    return item;
                }
            }
        } finally {
            lock.readLock().unlock();
        }
        return null;
    }

    /** The item stored under [key], its issue id ("doc_id_42", "book_id_7"): findByIssueId. */
    public final Issue findByKey(final String key) {
        return findByIssueId(key);
    }

    /**
     * Loads nothing. The list is read from the database lazily by the first getItemList call.
     */
    public MyLibraryCatalog(final com.evsanor.pressreader.android.core.ServiceManager catalog) {
        this.catalog = catalog;
    }

    /**
     * Returns a new list that holds the same Issue objects, so callers can iterate it without
     * holding the lock. If the load produced no list, the result is empty rather than null.
     */
    public final ArrayList getItemsCopy() {
        lock.readLock().lock();
        try {
            ArrayList items = this.getItemList();
            if (items == null) {
                items = new ArrayList(0);
            }
            return new ArrayList(items);
        } finally {
            lock.readLock().unlock();
        }

    }

    /**
     * The issues the user holds in the library (bought, subscribed or downloaded), as a copy.
     */
    @SuppressWarnings("unchecked")
    public final java.util.List<Issue> getSubscriptions() {
        // The unchecked cast relies on every element being an Issue, as loadFromDatabase and the
        // merge code in syncWithServer add only Issue instances.
        return (java.util.List<Issue>) getItemsCopy();
    }

    /**
     * Double-checked lazy load. The second null test inside the monitor stops two threads that
     * both saw null from loading twice. After the first load, a ListRefreshTask holding this
     * catalog is queued on the background executor. If the query yields no cursor, items stays
     * null and null is returned.
     */
    public final ArrayList getItemList() {
        if (items == null) {
            synchronized (lock) {
                if (items == null) {
                    loadFromDatabase();
                    BackgroundExecutor.instance.execute(new ListRefreshTask(this));
                }
            }
        }
        return items;
    }

    /**
     * Reads every row into a fresh list, publishes it with one assignment, and then fills in
     * unknown languageSupport and backgroundColor values from the publication catalog. A null
     * cursor leaves the current list untouched.
     */
    public final void loadFromDatabase() {
        // ROWID is requested explicitly because "*" does not include it. It becomes Issue.id,
        // which findById and the sync merge use as the row key.
        final Cursor cursor = DatabaseTable.query(PressReaderApp.getInstance().databaseHelper.getDatabase(), "my_library_items", new String[]{"ROWID", "*"}, null, null, null);
        if (cursor == null) {
            return;
        }

        // Items build up in this local list and are assigned to the field only after the cursor is
        // done, so readers never see a half-filled list.
        final ArrayList items = new ArrayList();
        try {
            // Column positions are looked up once. getColumnIndex returns -1 for a missing column,
            // which is why width and height are guarded below.
            final int rowIdPos = cursor.getColumnIndex("rowid");
            final int issueIdPos = cursor.getColumnIndex("issue_id");
            final int titlePos = cursor.getColumnIndex("title");
            final int pagesCountPos = cursor.getColumnIndex("pages_count");
            final int enableSmartPos = cursor.getColumnIndex("enable_smart");
            final int parentNamePos = cursor.getColumnIndex("parent_name");
            final int countryPos = cursor.getColumnIndex("country");
            final int languagePos = cursor.getColumnIndex("language");
            final int statePos = cursor.getColumnIndex("state");
            final int licenseUrlPos = cursor.getColumnIndex("license_urls");
            final int currentPageNumberPos = cursor.getColumnIndex("current_page_number");
            final int certificatePos = cursor.getColumnIndex("certificate");
            final int advicePos = cursor.getColumnIndex("advice");
            final int isRightToLeftPos = cursor.getColumnIndex("is_right_to_left");
            final int messageIdPos = cursor.getColumnIndex("message_id");
            final int downloadDatePos = cursor.getColumnIndex("download_date");
            final int expirationDatePos = cursor.getColumnIndex("expiration_date");
            final int preventCleanupPos = cursor.getColumnIndex("prevent_cleanup");
            final int serviceNamePos = cursor.getColumnIndex("service_name");
            final int layoutVersionPos = cursor.getColumnIndex("layout_version");
            final int languageSupportPos = cursor.getColumnIndex("language_support");
            final int soundDisabledPos = cursor.getColumnIndex("sound_disabled");
            final int isOpenedPos = cursor.getColumnIndex("is_opened");
            final int isSmartFlowDisabledPos = cursor.getColumnIndex("is_smartflow_disabled");
            final int isBookmarksRestrictedPos = cursor.getColumnIndex("is_bookmarks_restricted");
            final int isPagePrintingDisabledPos = cursor.getColumnIndex("is_page_printing_disabled");
            final int isArticlePrintingDisabledPos = cursor.getColumnIndex("is_article_printing_disabled");
            final int isCommentsDisabledPos = cursor.getColumnIndex("is_comments_disabled");
            final int isArticleEmailSharingDisabled = cursor.getColumnIndex("is_article_email_sharing_disabled");
            final int isDiggitDisabledPos = cursor.getColumnIndex("is_diggit_disabled");
            final int isDeliciousDisabledPos = cursor.getColumnIndex("is_delicious_disabled");
            final int isFacebookDisabledPos = cursor.getColumnIndex("is_facebook_disabled");
            final int isTwitterDisabledPos = cursor.getColumnIndex("is_twitter_disabled");
            final int isLivejournalDisabledPos = cursor.getColumnIndex("is_livejournal_disabled");
            final int isWordpressDisabledPos = cursor.getColumnIndex("is_wordpress_disabled");
            final int isEvernoteDisabledPos = cursor.getColumnIndex("is_evernote_disabled");
            final int isInstapaperDisabledPos = cursor.getColumnIndex("is_instapaper_disabled");
            final int isOnenoteDisabledPos = cursor.getColumnIndex("is_onenote_disabled");
            final int isTranslationDisabledPos = cursor.getColumnIndex("is_translation_disabled");
            final int isTranslationDisabledByPublisherPos = cursor.getColumnIndex("is_translation_disabled_by_publisher");
            final int isCopyArticleDisabledPos = cursor.getColumnIndex("is_copy_article_disabled");
            final int isVoteDisabledPos = cursor.getColumnIndex("is_vote_disabled");
            final int encTypePos = cursor.getColumnIndex("enc_type");
            final int supplementNamePos = cursor.getColumnIndex("supplement_name");
            final int parentCidPos = cursor.getColumnIndex("parent_cid");
            final int backgroundColorPos = cursor.getColumnIndex("background_color");
            final int widthPos = cursor.getColumnIndex("width");
            final int heightPos = cursor.getColumnIndex("height");
            final int messageDatePos = cursor.getColumnIndex("message_date");
            final int expungeVersionPos = cursor.getColumnIndex("expunge_version");
            final int sentTimePos = cursor.getColumnIndex("sent_time");
            final int mylibraryTypePos = cursor.getColumnIndex("mylibrary_type");
            final int baseDirPos = cursor.getColumnIndex("base_dir");
            final int schedulePos = cursor.getColumnIndex("schedule");
            final int disableFeature1Pos = cursor.getColumnIndex("disable_feature1");
            final int additionalRawDataPos = cursor.getColumnIndex("additional_raw_data");
            final int isSampleContentPos = cursor.getColumnIndex("is_sample_content");
            final int renewErrorPos = cursor.getColumnIndex("renew_error");
            while (cursor.moveToNext()) {
                Issue item;
                // The stored integer is an ordinal of PublicationType. Document and Book rows
                // become their own subclasses, built from the additional_raw_data text, and every
                // other type becomes a plain Issue.
                final Publication.PublicationType type = Publication.PublicationType.values()[cursor.getInt(mylibraryTypePos)];
                if (type == Publication.PublicationType.Document) {
                    item = new DocumentItem(cursor.getString(additionalRawDataPos));
                } else if (type == Publication.PublicationType.Book) {
                    item = new LibraryBookItem(cursor.getString(additionalRawDataPos));
                } else {
                    item = new Issue();
                }

                item.id = cursor.getLong(rowIdPos);
                item.issueId = cursor.getString(issueIdPos);
                item.title = cursor.getString(titlePos);
                item.pagesCount = cursor.getInt(pagesCountPos);
                item.enableSmart = cursor.getInt(enableSmartPos) == 1;
                item.parentName = cursor.getString(parentNamePos);
                item.country = cursor.getString(countryPos);
                item.language = cursor.getString(languagePos);
                // state is updated in place with set rather than replaced.
                item.state.set(cursor.getInt(statePos));

                // Licence URLs are stored as one newline-joined string. Empty pieces are skipped,
                // so "a\n\nb" adds two URLs.
                final String licenseUrls = cursor.getString(licenseUrlPos);
                if (!TextUtils.isEmpty(licenseUrls)) {
                    for (String licenseUrl : licenseUrls.split("\n")) {
                        if (!TextUtils.isEmpty(licenseUrl)) {
                            item.licenseUrls.add(licenseUrl);
                        }
                    }
                }

                item.currentPageNumber = cursor.getInt(currentPageNumberPos);
                item.certificate = cursor.getString(certificatePos);
                // Reading statistics is a separate lookup by issue id for each row.
                item.stats = IssueStatsTable.load(item.issueId);
                item.isAdvice = cursor.getInt(advicePos) == 1;
                item.isRightToLeft = cursor.getInt(isRightToLeftPos) == 1;
                item.messageId = cursor.getLong(messageIdPos);
                item.sentTime = cursor.getLong(sentTimePos);

                // A date that fails to parse is reported and leaves the field at its default, and
                // the row is still loaded.
                try {
                    final String downloadDateStr = cursor.getString(downloadDatePos);
                    if (!TextUtils.isEmpty(downloadDateStr)) {
                        item.downloadDate = LibraryItemsTable.downloadDateFormat.get().parse(downloadDateStr);
                    }
                } catch (Exception ex) {
                    Logger.report(ex);
                }

                try {
                    final String expirationDateStr = cursor.getString(expirationDatePos);
                    if (!TextUtils.isEmpty(expirationDateStr)) {
                        item.expirationDate = LibraryItemsTable.expirationDateFormat.parse(expirationDateStr);
                    }
                } catch (Exception ex) {
                    Logger.report(ex);
                }

                item.preventCleanup = cursor.getInt(preventCleanupPos) == 1;
                item.serviceName = cursor.getString(serviceNamePos);

                // These integers are stored as text. A null or non-numeric value makes parseInt
                // throw NumberFormatException, which is reported and leaves the field's default.
                try {
                    item.soundDisabled = Integer.parseInt(cursor.getString(soundDisabledPos));
                } catch (NumberFormatException ex) {
                    Logger.report(ex);
                }

                try {
                    item.languageSupport = Integer.parseInt(cursor.getString(languageSupportPos));
                } catch (NumberFormatException ex) {
                    Logger.report(ex);
                }

                try {
                    item.backgroundColor = Integer.parseInt(cursor.getString(backgroundColorPos));
                } catch (NumberFormatException ex) {
                    Logger.report(ex);
                }

                // When the layout version cannot be parsed, smart-enabled items fall back to
                // version 1, and other items keep their default.
                try {
                    item.layoutVersion = Integer.parseInt(cursor.getString(layoutVersionPos));
                } catch (NumberFormatException ex) {
                    Logger.report(ex);
                    if (item.enableSmart) {
                        item.layoutVersion = 1;
                    }
                }

                item.expungeVersion = cursor.getString(expungeVersionPos);

                // A null or empty expunge version is normalised to "0" so later code always gets a
                // string.
                if (TextUtils.isEmpty(item.expungeVersion)) {
                    item.expungeVersion = "0";
                }

                item.isOpened = cursor.getInt(isOpenedPos) == 1;
                item.smartFlowDisabled = cursor.getInt(isSmartFlowDisabledPos) == 1;
                item.bookmarksRestricted = cursor.getInt(isBookmarksRestrictedPos) == 1;
                item.pagePrintingDisabled = cursor.getInt(isPagePrintingDisabledPos) == 1;
                item.articlePrintingDisabled = cursor.getInt(isArticlePrintingDisabledPos) == 1;
                item.commentsDisabled = cursor.getInt(isCommentsDisabledPos) == 1;
                item.articleEmailSharingDisabled = cursor.getInt(isArticleEmailSharingDisabled) == 1;
                item.diggitDisabled = cursor.getInt(isDiggitDisabledPos) == 1;
                item.deliciousDisabled = cursor.getInt(isDeliciousDisabledPos) == 1;
                item.facebookDisabled = cursor.getInt(isFacebookDisabledPos) == 1;
                item.twitterDisabled = cursor.getInt(isTwitterDisabledPos) == 1;
                item.livejournalDisabled = cursor.getInt(isLivejournalDisabledPos) == 1;
                item.wordpressDisabled = cursor.getInt(isWordpressDisabledPos) == 1;
                item.evernoteDisabled = cursor.getInt(isEvernoteDisabledPos) == 1;
                item.instapaperDisabled = cursor.getInt(isInstapaperDisabledPos) == 1;
                item.onenoteDisabled = cursor.getInt(isOnenoteDisabledPos) == 1;
                item.translationDisabled = cursor.getInt(isTranslationDisabledPos) == 1;
                item.translationDisabledByPublisher = cursor.getInt(isTranslationDisabledByPublisherPos) == 1;
                item.copyArticleDisabled = cursor.getInt(isCopyArticleDisabledPos) == 1;
                item.voteDisabled = cursor.getInt(isVoteDisabledPos) == 1;
                item.encType = cursor.getInt(encTypePos);
                item.supplementName = cursor.getString(supplementNamePos);
                item.parentCid = cursor.getString(parentCidPos);
                item.disableFeature1 = cursor.getInt(disableFeature1Pos);
                item.additionalRawData = cursor.getString(additionalRawDataPos);

                // Width and height are read only when their columns exist, since a missing column
                // gives index -1.
                if (widthPos >= 0) {
                    item.width = cursor.getInt(widthPos);
                }

                if (heightPos >= 0) {
                    item.height = cursor.getInt(heightPos);
                }

                item.messageDate = cursor.getLong(messageDatePos);

                // The type is set again from the stored ordinal when the column exists and is not
                // null. Otherwise it comes from the publication catalog by cid, and a
                // NullPointerException during that lookup falls back to Newspaper.
                if (mylibraryTypePos >= 0 && !cursor.isNull(mylibraryTypePos)) {
                    item.type = Publication.PublicationType.values()[cursor.getInt(mylibraryTypePos)];
                } else {
                    try {
                        final Publication publication = PressReaderApp.getInstance().getLibraryRepository().findPublication(null, item.getCid());
                        if (publication != null) {
                            item.type = publication.type;
                        }
                    }
                    catch (NullPointerException ex) {
                        Logger.report(ex);
                        item.type = Publication.PublicationType.Newspaper;
                    }
                }

                final String baseDir = cursor.getString(baseDirPos);
                // An empty or null base directory becomes null rather than a File for "".
                item.baseDir = TextUtils.isEmpty(baseDir) ? null : new File(baseDir);
                // Progress starts at 0 for every loaded item.
                item.setProgress(0, false);
                item.schedule = cursor.getString(schedulePos);
                // When either stored dimension is zero or negative, the size is read from the
                // issue's page data and, if found, written back to the row so later loads skip
                // this step.
                if (item.getWidth() <= 0 || item.getHeight() <= 0) {
                    LayoutRect size = IssuePage.readSize(item);
                    if (size != null) {
                        item.width = size.width;
                        item.height = size.height;
                        LibraryItemsTable.updateSize(item);
                    }
                }

                item.isSampleContent = cursor.getInt(isSampleContentPos) == 1;
                item.renewError = cursor.getInt(renewErrorPos) == 1;
                items.add(item);
            }
        } finally {
            cursor.close();
        }

        // Publishes the finished list. The backfill loop below mutates its items only after
        // publication.
        this.items = items;

        // -1 in languageSupport or backgroundColor marks a value still unknown. Both are taken
        // from the publication: radioEnabled gives 1 or 0, and a background colour of 0 or less
        // becomes 0. The row is saved only when a publication is found.
        for (final Issue issue : (ArrayList<Issue>) items) {
            if (issue.languageSupport == -1 || issue.backgroundColor == -1) {
                final Publication issueFromDb = PressReaderApp.getInstance().getLibraryRepository().findPublication(null, issue.getCid());
                if (issueFromDb != null) {
                    issue.languageSupport = issueFromDb.radioEnabled ? 1 : 0;
                    issue.backgroundColor = issueFromDb.backgroundColor > 0 ? issueFromDb.backgroundColor : 0;
                    LibraryItemsTable.update(issue);
                }
            }
        }
    }

    /**
     * Runs a manual sync with fresh empty lists. Because isAutoMode is false, the last update time
     * is reset whenever the sync changed the library.
     */
    public final synchronized boolean refresh(final Service service) {
        return syncWithServer(service, new ArrayList(), new ArrayList(), false);
    }

    /**
     * Runs one round trip and merge. It builds an XML body from unreported stats, registers
     * listeners that parse the server's messages into insertedItems and deletedItems, and executes
     * the request. It then merges both lists into the database and list, binds ads, and purges.
     * Callers may pass their own lists to see what the server returned. Returns false only if the
     * request or its parsing threw.
     */
    public final synchronized boolean syncWithServer(final Service service,
                                                     final ArrayList insertedItems,
                                                     final ArrayList deletedItems,
                                                     final boolean isAutoMode) {
        boolean succeeded = true;

        // Shared holder through which the message start listener and every child-element listener
        // reach the message currently being parsed.
        final BooleanFlag currentMessage = new BooleanFlag<>();
        // Collects issues the parsed messages insert, for the follow-up background
        // ServiceRunnable.
        final ArrayList insertedIssuesFromMessages = new ArrayList();
        final XmlRequest req = new XmlRequest("get-messages", false);
        // Maps each generated report GUID to its issue id, so OpenReportListener can match the
        // server's open results back to stats rows.
        final HashMap reportedIssues = new HashMap();
        final StringBuilder xmlRequest = new StringBuilder();
        // Selects only stats rows not yet reported.
        final Cursor c = DatabaseTable.query(PressReaderApp.getInstance().databaseHelper.getDatabase(), "my_library_stats", new String[]{"issue_id", "open_time"}, "reported=0", null, null);
        if (c != null) {
            try {
                // The print-reports element is added only when at least one row is unreported. Two
                // rows, for example, give two open entries, each with a new random GUID.
                if (c.getCount() > 0) {
                    xmlRequest.append("<print-reports>");
                    final int issueIdIndex = c.getColumnIndex("issue_id");
                    final int openTimeIndex = c.getColumnIndex("open_time");
                    while (c.moveToNext()) {
                        final String issueId = c.getString(issueIdIndex);
                        final String openTime = c.getString(openTimeIndex);
                        final UUID reportId = UUID.randomUUID();
                        reportedIssues.put(reportId, issueId);
                        // Issue id and open time are HTML-encoded so quotes or angle brackets
                        // cannot break the attribute. The GUID needs no encoding.
                        xmlRequest.append("<open guid=\"" + reportId + "\" issueid=\"" + escapeXml(issueId) + "\" datetime=\"" + escapeXml(openTime) + "\" />");
                    }
                    xmlRequest.append("</print-reports>");
                }
            } finally {
                c.close();
            }
        }


        // The thumbnail width element is appended whether or not a print-reports block was
        // written.
        req.body = xmlRequest.append("<thumbnail-width>768</thumbnail-width>").toString();
        // Server acknowledgements for the reports arrive as open elements under
        // open-reports-result.
        req.root.getChild("open-reports-result").getChild("open").setStartElementListener(new OpenReportListener(this, reportedIssues));

        /* **** Parsing code for messages from the server **** */

        final Ref requestTime = new Ref<>();
        // Taken just before the request runs and handed to the message start listener.
        requestTime.value = System.currentTimeMillis();
        // Day-first format with 24-hour time, passed to the message start listener.
        final SimpleDateFormat dtFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
        final Element message = req.root.getChild("message");
        // The start listener receives the inserted and deleted lists and the new-issue list, and
        // these are the lists read after execute returns.
        message.setStartElementListener(new MessageStartListener(requestTime, insertedItems, currentMessage, insertedIssuesFromMessages, deletedItems, dtFormat, service));
        // Each end-text listener below stores one child element's text into the message that
        // currentMessage holds, so they depend on the start listener having set it first.
        message.getChild("issue-id").setEndTextElementListener(new IssueIdListener(currentMessage));
        message.getChild("title").setEndTextElementListener(new TitleListener(currentMessage));
        message.getChild("pages").setEndTextElementListener(new PagesListener(currentMessage));
        message.getChild("enable-smart").setEndTextElementListener(new EnableSmartListener(currentMessage));
        message.getChild("parent-name").setEndTextElementListener(new ParentNameListener(currentMessage));
        message.getChild("supplement-name").setEndTextElementListener(new SupplementNameListener(currentMessage));
        message.getChild("parent-cid").setEndTextElementListener(new ParentCidListener(currentMessage));
        message.getChild("country").setEndTextElementListener(new CountryListener(0, currentMessage));
        message.getChild("language").setEndTextElementListener(new LanguageListener(currentMessage));
        message.getChild("sound-disabled").setEndTextElementListener(new SoundDisabledListener(0, currentMessage));
        message.getChild("smartflow-disabled").setEndTextElementListener(new SmartFlowDisabledListener(0, currentMessage));
        message.getChild("bookmarks-restricted").setEndTextElementListener(new BookmarksRestrictedListener(currentMessage));
        message.getChild("page-printing-disabled").setEndTextElementListener(new PagePrintingDisabledListener(currentMessage));
        message.getChild("article-printing-disabled").setEndTextElementListener(new ArticlePrintingDisabledListener(currentMessage));
        message.getChild("comments-disabled").setEndTextElementListener(new CommentsDisabledListener(0, currentMessage));
        message.getChild("article-email-sharing-disabled").setEndTextElementListener(new EmailSharingDisabledListener(0, currentMessage));
        message.getChild("diggit-disabled").setEndTextElementListener(new DiggitDisabledListener(currentMessage));
        message.getChild("delicious-disabled").setEndTextElementListener(new DeliciousDisabledListener(currentMessage));
        message.getChild("facebook-disabled").setEndTextElementListener(new FacebookDisabledListener(currentMessage));
        message.getChild("twitter-disabled").setEndTextElementListener(new TwitterDisabledListener(currentMessage));
        message.getChild("livejournal-disabled").setEndTextElementListener(new LivejournalDisabledListener(currentMessage, 0));
        message.getChild("wordpress-disabled").setEndTextElementListener(new WordpressDisabledListener(currentMessage));
        message.getChild("evernote-disabled").setEndTextElementListener(new EvernoteDisabledListener(currentMessage));
        message.getChild("instapaper-disabled").setEndTextElementListener(new InstapaperDisabledListener(currentMessage));
        message.getChild("onenote-disabled").setEndTextElementListener(new OnenoteDisabledListener(currentMessage));
        message.getChild("translation-disabled").setEndTextElementListener(new TranslationDisabledListener(currentMessage));
        message.getChild("translation-disabled-by-publisher").setEndTextElementListener(new TranslationDisabledByPublisherListener(currentMessage));
        message.getChild("copy-article-disabled").setEndTextElementListener(new CopyArticleDisabledListener(currentMessage));
        message.getChild("vote").setEndTextElementListener(new VoteListener(currentMessage));
        message.getChild("get-license-url3").setEndTextElementListener(new LicenseUrlListener(currentMessage, service));
        message.getChild("expiration-date").setEndTextElementListener(new MessageExpirationListener(currentMessage));
        /* **** Finish of the Parsing code for messages from the server **** */

        try {
            //refresh messages from server
            req.execute(service, null);

            // A copy is handed over because the list is cleared right after this block, possibly
            // before the background task runs.
            if (!insertedIssuesFromMessages.isEmpty()) {
                BackgroundExecutor.instance.execute(new ServiceRunnable(service, new ArrayList(insertedIssuesFromMessages)));
            }
        } catch (Throwable ex) {
            Logger.report(ex);
            succeeded = false;
        }

        insertedIssuesFromMessages.clear();

        boolean updatedOrInsertedOrDeletedDueToMessages = false;
        // Items are merged in IssueDateComparator order, each first enriched from the publication
        // catalog by cid.
        if (!insertedItems.isEmpty()) {
            Collections.sort(insertedItems, new IssueDateComparator());
            for (int i = 0; i < insertedItems.size(); i++) {
                Issue issue = (Issue) insertedItems.get(i);
                final Publication publication_ = PressReaderApp.getInstance().getLibraryRepository().findPublication(service, issue.getCid());
                if (publication_ != null) {
                    issue.type = publication_.type;
                    issue.schedule = publication_.schedule;
                    issue.languageSupport = publication_.radioEnabled ? 1 : 0;
                    issue.backgroundColor = publication_.backgroundColor > 0 ? publication_.backgroundColor : 0;
                }

                // Existing items are matched on the first 12 characters of the issue id,
                // case-sensitively, so a server id must be at least 12 characters long.
                final Issue dbItem = findByIssueIdPrefix(issue.issueId.substring(0, 12));
                if (dbItem != null) {
                    // Only an advice item is replaced. The new issue takes over its row id and
                    // message id, and its message date and sent time when those are positive. If
                    // the matching item is not advice, the server issue is skipped.
                    if (dbItem.isAdvice) {
                        issue.id = dbItem.id;
                        issue.messageId = dbItem.messageId;

                        if (dbItem.messageDate > 0) {
                            issue.messageDate = dbItem.messageDate;
                        }

                        if (dbItem.sentTime > 0) {
                            issue.sentTime = dbItem.sentTime;
                        }

                        LibraryItemsTable.update(issue);
                        issue.onSaved();
                        // Remove and add happen under one write-lock hold, so readers never see
                        // the item missing from the list.
                        lock.writeLock().lock();
                        getItemList().remove(dbItem);
                        getItemList().add(issue);
                        lock.writeLock().unlock();
                    }
                } else {
                    // No item shares the prefix, so a new row is inserted and its returned row id
                    // becomes Issue.id.
                    issue.prepareForInsert();
                    issue.id = LibraryItemsTable.insert(issue);
                    issue.onSaved();
                    lock.writeLock().lock();
                    getItemList().add(issue);
                    lock.writeLock().unlock();
                }
            }
            // Set whenever the inserted list was non-empty, even if every entry was skipped.
            updatedOrInsertedOrDeletedDueToMessages = true;
        }

        // Deletions are matched the same way as insertions, on a 12-character id prefix.
        if (!deletedItems.isEmpty()) {
            Collections.sort(deletedItems, new IssueDateComparator());
            for (int i = 0; i < deletedItems.size(); i++) {
                Issue issue = (Issue) deletedItems.get(i);
                final Issue dbItem = findByIssueIdPrefix(issue.issueId.substring(0, 12));
                if (dbItem != null) {
                    // With the same full id, the local item is kept as an object: any download is
                    // cancelled, its data file deleted, two state bits cleared, and it is marked
                    // removed if it was not already.
                    if (dbItem.getIssueId().equals(issue.getIssueId())) {
                        if (dbItem.isDownloading()) {
                            dbItem.cancelDownload();
                        }
                        dbItem.getDataFile().delete();
                        // clear state flags 1 and 8
                        dbItem.state.set(dbItem.state.get() & ~9);
                        if (!dbItem.isRemoved()) {
                            dbItem.markRemoved(true);
                        }
                    } else {
                        // With a different id that shares the prefix, the local item is swapped
                        // for the server's issue, which keeps any positive message date and sent
                        // time from it.
                        if (dbItem.messageDate > 0) {
                            issue.messageDate = dbItem.messageDate;
                        }

                        if (dbItem.sentTime > 0) {
                            issue.sentTime = dbItem.sentTime;
                        }
                        // Deleting the old item, inserting the new row and adding to the list
                        // happen under one write-lock hold.
                        lock.writeLock().lock();
                        try {
                            dbItem.delete();
                            issue.id = LibraryItemsTable.insert(issue);
                            getItemList().add(issue);
                        } finally {
                            lock.writeLock().unlock();
                        }
                    }
                    // Set only when a prefix match was found. Unmatched deletions change nothing.
                    updatedOrInsertedOrDeletedDueToMessages = true;
                }
            }
        }

        // Ads are bound only when the app configuration enables them. The whole pass holds the
        // write lock because the binder works on the live list.
        final boolean isEnabledInAppConfiguration = PressReaderApp.getInstance().getAppConfiguration().adPlasticBag.enabled;
        if (isEnabledInAppConfiguration) {
            MyLibraryCatalog.lock.writeLock().lock();
            try {
                // Ad items are fetched for the service manager's active service, which may differ
                // from the service argument.
                final ArrayList adItems = AdPlasticBagFetcher.fetchAdItems(PressReaderApp.getInstance().getServiceManager().getActiveService(), this.getItemList());
                for (Issue item2 : (ArrayList<Issue>) getItemList()) {
                    AdPlasticBagBinder.bind(adItems, item2);
                }
            }
            catch (Exception ex2) {
                // A failure while fetching or binding is reported, and the sync result stays
                // unchanged.
                Logger.report(ex2);
            }
            MyLibraryCatalog.lock.writeLock().unlock();
        }

        // purgeItems gets a copy of the list, so its items.remove calls act on that copy. Deleted
        // issues are removed through Issue.delete.
        if (updatedOrInsertedOrDeletedDueToMessages) {
            purgeItems(new ArrayList(getItemList()));
            // RefreshEvent is posted only when the server sent deletions. ChangeEvent is posted
            // for any change from messages.
            if (!deletedItems.isEmpty()) {//removed issues
                EventBus.instance.post(new RefreshEvent());
            }
            EventBus.instance.post(new MyLibraryCatalog.ChangeEvent());

            // A manual sync resets the stored last update time to -1, and an automatic sync leaves
            // it alone.
            if (!isAutoMode) {
                PressReaderApp.getInstance().settingsStore.setLastUpdateTime(-1L);
            }

        }

        return succeeded;
    }

    /**
     * Passes null through unchanged. Otherwise it encodes characters such as ampersand, angle
     * brackets and quotes as HTML entities.
     */
    private static String escapeXml(final String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    /**
     * Deletes stats rows already reported (reported=1) whose issue id no longer matches any
     * library item exactly, case-sensitively. Unreported rows are kept for the next sync.
     */
    public static void removeReported(MyLibraryCatalog catalog) {
        final HashSet issuesInLibrary = new HashSet();
        for (final Issue issue : (ArrayList<Issue>) catalog.getItemsCopy()) {
            issuesInLibrary.add(issue.getIssueId());
        }

        final ArrayList reportedIssues = new ArrayList();
        final String[] strArray = new String[]{"issue_id", "open_time"};
        final Cursor cursor = DatabaseTable.query(PressReaderApp.getInstance().databaseHelper.getDatabase(), "my_library_stats", strArray, "reported=1", null, null);
        // With no cursor, nothing is deleted.
        if (cursor != null) {
            try {
                final int issueIdIndex = cursor.getColumnIndex("issue_id");
                while (cursor.moveToNext()) {
                    reportedIssues.add(cursor.getString(issueIdIndex));
                }
            } catch (Exception e) {
                Logger.report(e);
            } finally {
                cursor.close();
            }

            for (final String issue2 : (ArrayList<String>) reportedIssues) {
                if (!issuesInLibrary.contains(issue2)) {
                    IssueStatsTable.delete(issue2);
                }
            }
        }
    }

    /**
     * Finds the first item whose issue id starts with the cid followed by the eight-digit date,
     * ignoring case. Returns null for an empty cid or a null date without scanning.
     */
    public final Issue findByIssueIdAndDate(final String cid, final Date issueDate) {
        if (TextUtils.isEmpty(cid) || issueDate == null) {
            return null;
        }
        final String query;
        // Formatting is synchronized on the shared SimpleDateFormat because concurrent format
        // calls on one instance can corrupt its output.
        synchronized (dateFormat) {
            query = cid + dateFormat.format(issueDate);
        }
        lock.readLock().lock();
        try {
            for (final Issue i : (ArrayList<Issue>) getItemList()) {
                if (i.getIssueId().toLowerCase().startsWith(query.toLowerCase())) {
                    return i;
                }
            }
        } finally {
            lock.readLock().unlock();
        }
        return null;
    }

    /**
     * Scans a copy, so no lock is held during the loop. Null entries are skipped, and the first
     * item with the given row id wins.
     */
    final public Issue findById(final long id) {
        final ArrayList items = this.getItemsCopy();
        for (final Issue item : (ArrayList<Issue>) items) {
            if (item != null && item.id == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * Case-sensitive prefix match that returns the first item in list order. The sync merge uses
     * it with 12-character prefixes.
     */
    public final Issue findByIssueIdPrefix(String prefix) {
        lock.readLock().lock();
        try {
            for (final Issue item : (ArrayList<Issue>) getItemList()) {
                if (item.getIssueId().startsWith(prefix)) {
                    return item;
                }
            }
        } finally {
            lock.readLock().unlock();
        }
        return null;
    }

    /**
     * Reads the field directly rather than through getItemList, so it never triggers a load. If
     * the list is not loaded yet, nothing is added, but the ChangeEvent is still posted unless
     * isSilent is set.
     */
    public final void addItem(Issue item, boolean isSilent) {
        lock.writeLock().lock();
        try {
            if (items != null) {
                items.add(item);
            }
        } finally {
            lock.writeLock().unlock();
        }
        if (!isSilent) {
            EventBus.instance.post(new MyLibraryCatalog.ChangeEvent());
        }
    }

    /**
     * Like addItem, this does nothing to an unloaded list. The posted event carries the removed
     * item so listeners can tell a removal from other changes.
     */
    public final void removeItem(Issue item, boolean isSilent) {
        lock.writeLock().lock();
        try {
            if (items != null) {
                items.remove(item);
            }
        } finally {
            lock.writeLock().unlock();
        }
        if (!isSilent) {
            EventBus.instance.post(new MyLibraryCatalog.ChangeEvent(item));
        }
    }

    /**
     * Stores the item's current values and tells the library screens that it changed.
     */
    public final void update(Issue item) {
        // The row is written before the event goes out, so listeners that reload from the table
        // see the new values.
        LibraryItemsTable.update(item);
        EventBus.instance.post(new MyLibraryCatalog.ChangeEvent());
    }

    /**
     * Collects every item whose cid equals cid exactly, case-sensitively. An empty or null cid
     * returns an empty list without taking the lock.
     */
    public final ArrayList getItemsByCid(final String cid) {
        final ArrayList result = new ArrayList();
        if (TextUtils.isEmpty(cid)) {
            return result;
        }
        lock.readLock().lock();
        try {
            for (final Issue item : (ArrayList<Issue>) getItemList()) {
                if (item.getCid().equals(cid)) {
                    result.add(item);
                }
            }
        } finally {
            lock.readLock().unlock();
        }
        return result;
    }

    /**
     * Posted by syncWithServer when the server reported deleted issues.
     */
    public static final class RefreshEvent {}

    /**
     * Posted after the library list or an item in it changes.
     */
    public static final class ChangeEvent {
        /** The item that was removed, or null for any other change. */
        public Issue itemDeleted;

        public ChangeEvent() {}

        public ChangeEvent(Issue itemDeleted) {
            this.itemDeleted = itemDeleted;
        }
    }

    /**
     * Runs four cleanup passes over items and removes deleted issues from it. The first two passes
     * are skipped when the configuration disables cleanup, but the third and fourth still run.
     * Items marked preventCleanup are exempt from the first, third and fourth passes only. At most
     * one ChangeEvent is posted.
     */
    public static void purgeItems(ArrayList items) {
        if (items.isEmpty()) {
            return;
        }

        boolean hasChanged = false;
        final long now = System.currentTimeMillis();
        final String expirationPeriod = PressReaderApp.getInstance().appContext.getString(R.string.purchase_advice_expiration_period);
        // The resource period is treated as a number of days and multiplied by 86,400,000 ms per
        // day. A period of 14 gives 1,209,600,000 ms.
        final long adviceExpirationTime = Numbers.parseInt(14, expirationPeriod) * 86400000L;
        final boolean isPreventCleanupModAccessEnabled = PressReaderApp.getInstance().getAppConfiguration().myLibrary.cleanupDisabled;

        // Each pass iterates a snapshot so that items.remove inside the loop does not disturb the
        // iteration.
        final ArrayList itemsCopy = new ArrayList(items);
        for (int i$ = 0; i$ < itemsCopy.size(); ++i$) {
            final Issue issue = (Issue) itemsCopy.get(i$);
            // An advice item goes when its expiration date has passed, or when it has a download
            // date and its issue date plus the period is before now. With a 14-day period, a
            // downloaded advice issue dated 15 days ago is deleted.
            if (!issue.preventCleanup && issue.isAdvice && !isPreventCleanupModAccessEnabled) {
                final boolean isExpired = issue.expirationDate != null && issue.expirationDate.getTime() < now;
                if (isExpired || issue.downloadDate != null && adviceExpirationTime + issue.getIssueDate().getTime() < now) {
                    issue.delete();
                    items.remove(issue);
                    hasChanged = true;
                }
            }
        }

        final ArrayList itemsCopy2 = new ArrayList(items);
        for (int i$2 = 0; i$2 < itemsCopy2.size(); ++i$2) {
            final Issue issue2 = (Issue) itemsCopy2.get(i$2);
            // Time-limited items are deleted when the device clock looks tampered with or their
            // expiration date has passed. The expiration date is read without a null check, so
            // time-limited items need one. The clock check runs once for each such item.
            if (issue2.isTimeLimited() && !isPreventCleanupModAccessEnabled) {
                final boolean isClockTemperedWith = ClockChecker.isTampered(PressReaderApp.getInstance().appContext);
                final boolean isExpired2 = issue2.expirationDate.getTime() < now;
                if (isClockTemperedWith || isExpired2) {
                    final String msg = "Deleting item because of clock: " + isClockTemperedWith + " expiration: " + isExpired2;
                    Logger.Tree logTree = Logger.instance;
                    logTree.tag("MyLibraryCatalog");
                    logTree.log(msg);
                    issue2.delete();
                    items.remove(issue2);
                    hasChanged = true;
                }
            }
        }

        // Collects cids that have at least one issue that is neither advice nor temporary. Any
        // advice item for such a cid is deleted unless preventCleanup is set. For example, a title
        // with one bought issue and one advice issue loses the advice issue.
        final HashSet cidToExclude = new HashSet();
        for (final Issue issue3 : new ArrayList<Issue>(items)) {
            if (!issue3.isAdvice && !issue3.isTemporary) {
                cidToExclude.add(issue3.getCid());
            }
        }
        for (final Issue issue3 : new ArrayList<Issue>(items)) {
            if (!issue3.preventCleanup && issue3.isAdvice && cidToExclude.contains(issue3.getCid())) {
                issue3.delete();
                items.remove(issue3);
                hasChanged = true;
            }
        }

        if (!items.isEmpty()) {
            // A limit of 0 or less disables this pass. Otherwise the list is sorted with
            // IssueDateComparator, and per cid the first maxIssuesPerCid eligible items in that
            // order are kept while the rest are deleted. With a limit of 2 and three eligible
            // issues of one title, the third in sorted order goes. Advice, temporary and
            // preventCleanup items are not counted.
            final int maxIssuesPerCid = PressReaderApp.getInstance().getUserSettings().getMaxIssuesPerTitle();
            if (maxIssuesPerCid > 0) {
                final Hashtable hashtable = new Hashtable();
                final ArrayList list = new ArrayList(items);
                Collections.sort(list, new IssueDateComparator());
                for (final Issue item : (ArrayList<Issue>) list) {
                    if (!item.preventCleanup && !item.isAdvice && !item.isTemporary) {
                        ArrayList issuesPerCid = (ArrayList) hashtable.get(item.getCid());
                        if (issuesPerCid == null) {
                            issuesPerCid = new ArrayList();
                            hashtable.put(item.getCid(), issuesPerCid);
                        }
                        if (issuesPerCid.size() >= maxIssuesPerCid) {
                            item.delete();
                            items.remove(item);
                            hasChanged = true;
                        } else {
                            issuesPerCid.add(item);
                        }
                    }
                }
            }
        }
        // A single ChangeEvent covers all four passes.
        if (hasChanged) {
            EventBus.instance.post(new MyLibraryCatalog.ChangeEvent());
        }
    }

}
