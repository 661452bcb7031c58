/*
 * Runs after the catalog issue for an order has been fetched in
 * OpenNewspaperHelper.openWithOptions. It copies every stored purchase flag onto a fresh
 * BookPurchaseHandler and wires an OpenAfterOrderCallback, so the reader can open once the order
 * is dismissed. The NewspaperInfo passed in is shared with that callback and is filled in here.
 */
package app.library2;

import app.analytics3.ScreenTimeoutActivity;
import app.callbacks.RunnableAction;
import app.core.BitmapHolder;
import app.di4.PressReaderApp;
import com.evsanor.pressreader.android.core.catalog.Issue;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import functional.Consumer;

/**
 * Takes the fetched catalog issue, builds a BookPurchaseHandler from the stored purchase options and
 * hands the order to it.
 */
public final class CatalogLoadConsumer implements Consumer {
    public final NewspaperInfo info;
    public final ScreenTimeoutActivity activity;
    public final BookPurchaseHandler.PurchaseOptions options;
    public final Runnable callback;

    public CatalogLoadConsumer(NewspaperInfo info, ScreenTimeoutActivity activity,
                        BookPurchaseHandler.PurchaseOptions options, RunnableAction callback) {
        this.info = info;
        this.activity = activity;
        this.options = options;
        this.callback = callback;
    }

    @Override
    public void accept(Object param) {
        BitmapHolder bitmapHolder = (BitmapHolder) param;
        Issue catalogItem = (Issue) bitmapHolder.issue;
        // A holder without an issue ends the flow silently: no handler is built and the callback
        // never runs.
        if (catalogItem == null) {
            return;
        }
        // A date set by the caller wins, and the catalog issue date only fills a missing one. This
        // writes into the shared info, so OpenAfterOrderCallback later looks the item up by the
        // same date.
        info.date = info.date != null ? info.date : catalogItem.issueDate;
        PressReaderApp app = PressReaderApp.getInstance();
        BookPurchaseHandler request = app.createSessionHelper(activity);
        request.setIssueTitle(catalogItem.cid);
        BookPurchaseHandler.PurchaseOptions options = this.options;
        request.setNewspaperInfo(options.getNewspaperInfo());
        request.setDownloaded(options.isDownloaded());
        request.setArchived(options.isArchived());
        request.setPurchased(options.isPurchased());
        request.setRead(options.isRead());
        request.setSaved(options.isSaved());
        request.setFavorite(options.isFavorite());
        request.setLocked(options.isLocked());
        request.setPending(options.isPending());
        request.setIssueDate(info.date);
        // The service is looked up by info.code, which openIssueFromCatalog leaves null when it
        // had no service.
        request.setService(PressReaderApp.getInstance().getServiceManager().getService(info.code));
        // The same options, info and finish callback go to the dismiss callback, which checks
        // isDownloaded and isSelected before opening.
        request.setCallback(new OpenAfterOrderCallback(catalogItem, options, activity, info,
                callback));
        // Called last, after the callback and every flag are set on the handler.
        request.applyState();
    }
}
