package app.library2;

import android.app.Activity;
import android.content.Intent;

import app.analytics3.ScreenTimeoutActivity;
import app.callbacks.RunnableAction;
import app.core.AccessChecker;
import app.core.NetworkUtils;
import app.di4.PressReaderApp;
import app.documents.DocumentItem;
import app.featured.FeaturedItem;
import app.ids.IdGenerator;
import app.library3.MyLibraryItem;
import com.evsanor.pressreader.android.core.catalog.Issue;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import java.util.Date;

/**
 * A helper class to open newspaper from views.
 * It detects object existence, it's offline mode etc
 */
public final class OpenNewspaperHelper {
    /**
     * openWithOptions adds each catalog fetch here, and MyLibraryController.close calls
     * cancelRequests. Being static, it is shared by every caller.
     */
    public static final lt.a_2 requests = new lt.a_2();

    public static void cancelRequests() {
        requests.d();
    }

	/**
	 * Open document by issue info.
	 *
	 * @param issueInfo an issue info object
     */
	public static void openDocument(ScreenTimeoutActivity activity, FeaturedItem.IssueInfo issueInfo) {
		MyLibraryItem item = getOrCreateItem(issueInfo);
        // Documents opened this way are marked not visible, whether found or newly created.
        item.setVisible(false);
		Intent intent = PressReaderApp.getInstance().getConnectivityMonitor().createIntent(item);
		activity.startActivity(intent);
	}

	/**
	 * Create a document item based on the issue info.
	 * If we already have it, return existing item.
	 *
	 * @param issueInfo an issue info object to create the item from
	 * @return the new or existing issue item
	 */
	public static MyLibraryItem getOrCreateItem(FeaturedItem.IssueInfo issueInfo) {
		// Documents are looked up under "doc_id_" followed by the issue info id.
		MyLibraryItem item = PressReaderApp.getInstance().getSubscriptionManager().findByIssueId("doc_id_" + issueInfo.id);
		// A deleted or reported entry is never reused. A fresh DocumentItem is created and added
		// in its place.
		if (item == null || item.isDeleted || item.isReported) {
			item = new DocumentItem(issueInfo);
			item.publicationType = Issue.PublicationType.Document;
			item.id = IdGenerator.generate(item);
			PressReaderApp.getInstance().getSubscriptionManager().addItem((app.library3.Issue) item, false);
		}
		return item;
	}

    /**
     * An issue already in the library is opened only when isDownloaded is true and is never
     * ordered again; isPurchased is then ignored.
     */
    public static void openIssue(ScreenTimeoutActivity activity, NewspaperInfo info, boolean isPurchased, boolean isDownloaded) {
        MyLibraryItem myLibraryItem = PressReaderApp.getInstance().getSubscriptionManager().findByIssueIdAndDate(info.title, info.date);
        if (myLibraryItem != null) {
            if (isDownloaded) {
                openFromStore(activity, info.title, info.date);
            }
            return;
        }

        BookPurchaseHandler.PurchaseOptions options = new BookPurchaseHandler.PurchaseOptions(info);
        options.setDownloaded(isDownloaded);
        options.setPurchased(isPurchased);
        openWithOptions(activity, options, null);
    }

    /**
     * Open item which already has been added to My Library
     *
     * @param activity   the activity that starts the reader
     * @param newsletter newsletter information
     * @param startAction action to be called after the reader has been started
     */
    public static void openLibraryItem(Activity activity, NewspaperInfo newsletter, Runnable startAction) {
        if (newsletter == null) {
            return;
        }

        MyLibraryItem item = PressReaderApp.getInstance().getSubscriptionManager().findByIssueIdAndDate(newsletter.title, newsletter.date);
        // A missing or unopenable item ends here, and startAction then never runs.
        if (item == null || !item.isOpenable()) {
            return;
        }

        // Only a local item, or any item while offline or marked offline-only, gets past this
        // point.
        if (!item.isLocal() && NetworkUtils.isOnline() && !item.offlineOnly) return;

        AccessChecker.checkAccessPermission(activity, null, item, new OpenArticleCallable(item, newsletter, activity, startAction));
    }

    /** {@link #openFromStore} under the name the purchase listener calls it by. */
    public static void open(ScreenTimeoutActivity activity, String id, Date date) {
        openFromStore(activity, id, date);
    }

    /**
     * Open a stored item which is neither deleted nor reported
     */
    public static void openFromStore(ScreenTimeoutActivity activity, String id, Date date) {
        MyLibraryItem item = PressReaderApp.getInstance().getSubscriptionManager().findByIssueIdAndDate(id, date);
        // A deleted or reported item opens nothing.
        if (item == null || item.isDeleted || item.isReported) {
            return;
        }
        NewspaperInfo info = new NewspaperInfo();
        info.title = id;
        info.date = date;
        openReader(activity, info, item, null);
    }

    /**
     * Open a stored item, or load the issue from the catalog and order it first
     *
     * @param activity    the activity that starts the reader
     * @param options an object providing information about newspaper
     * @param startAction an action to be called after the reader has been started
     */
    public static void openWithOptions(final ScreenTimeoutActivity activity, final BookPurchaseHandler.PurchaseOptions options, final RunnableAction startAction) {
        NewspaperInfo info = options.getNewspaperInfo();
        MyLibraryItem item = PressReaderApp.getInstance().getSubscriptionManager().findByIssueIdAndDate(info.title, info.date);
        // An existing, non-deleted, non-reported item opens only when isSelected is set. Otherwise
        // the call does nothing.
        if (item != null && !item.isDeleted && !item.isReported) {
            if (options.isSelected()) {
                xz.a_2.a_3 log = xz.a_2.a;
                log.n("OpenNewspaperHelper");
                log.a("Options: %s", options.toString());
                openReader(activity, info, item, startAction);
            }
        } else {
            // Without a usable item, the issue is fetched from the catalog by title and ordered in
            // CatalogLoadConsumer.
            jt.s_2 observable = PressReaderApp.getInstance().getLibraryRepository().fetchIssue(info.title)
                    .j(kt.a_2.a());
            qt.g_2 error = new qt.g_2<>(
                    new CatalogLoadConsumer(info, activity, options, startAction), ot.a_2.e);
            observable.d(error);
            requests.b(error);
        }
    }

    public static void openReader(final ScreenTimeoutActivity activity, final NewspaperInfo info, MyLibraryItem item, final RunnableAction startAction) {
        // A remote item on a non-null, non-finishing activity, while online and not offline-only,
        // goes through the download check first. Every other case opens directly.
        if (!item.isLocal() && activity != null && !activity.isFinishing() && NetworkUtils.isOnline() && !item.offlineOnly) {
            activity.runWithDownloadCheck(new OpenNewspaperRunnable(activity, info, startAction), item);
        } else {
            openLibraryItem(activity, info, startAction);
        }
    }
}
