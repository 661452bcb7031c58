/*
 * Drives the My Library screen: it binds a DownloadServiceClient on construction and subscribes to
 * the library refresh and change events. It also turns catalog picks into open or order requests.
 * Download-state holders are registered weakly in DownloadCallback.references. close undoes the
 * constructor: it cancels pending open requests and both subscriptions, then unbinds the service,
 * so it must run once the screen goes away. After close, serviceConnection is null and a second
 * close skips the unbinding.
 */
package app.library2;

import android.content.Intent;
import android.os.Message;
import android.os.RemoteException;
import android.util.SparseArray;

import app.analytics3.ScreenTimeoutActivity;
import app.di4.PressReaderApp;
import app.download.DownloadServiceClient;
import app.events.EventBus;
import app.library.LibraryGroupHolder;
import app.library3.MyLibraryCatalog;
import app.library3.MyLibraryItem;
import app.navigation.NavigationController;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.ChainedConsumerFunction;
import com.evsanor.pressreader.android.core.analytics.customprofiles.ErrorConsumer;
import com.evsanor.pressreader.android.core.downloading.DownloadService;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

public class MyLibraryController {

    public final ScreenTimeoutActivity activity;
    /**
     * Subscription for ChangeEvent, routed to onReady through CommentEventConsumer kind 0.
     */
    public final zt.c_2 downloadEvents;
    /**
     * Subscription for RefreshEvent, handled by ChainedConsumerFunction with this controller.
     */
    public final zt.c_2 libraryEvents;
    public final DownloadCallback callback;

    /**
     * Set to null by close; any later use must check for null.
     */
    public DownloadServiceClient serviceConnection;

    public MyLibraryController(ScreenTimeoutActivity activity) {
        this.activity = activity;
        // the map is created but not kept
        new LinkedHashMap<>(0, 0.75f, true);
        serviceConnection = new DownloadServiceClient(activity);
        callback = new DownloadCallback();
        DownloadServiceClient client = serviceConnection;
        // The callback is attached before binding, so it is already in place when the connection
        // comes up.
        client.progressCallback = callback;
        // The bound flag keeps a second bind from happening on a client that is already connected.
        if (!client.bound) {
            client.bound = client.context.bindService(new Intent(client.context, DownloadService.class), client.connection, 1);
        }

        EventBus bus = EventBus.INSTANCE;
        libraryEvents = (zt.c_2) bus.observe(MyLibraryCatalog.RefreshEvent.class).i(kt.a_2.a())
                .k(new ChainedConsumerFunction(0, this), new ErrorConsumer());
        downloadEvents = (zt.c_2) bus.observe(MyLibraryCatalog.ChangeEvent.class).i(kt.a_2.a())
                .k(new CommentEventConsumer(0, this), new ErrorLogConsumer());
    }

    public void onReady() {

    }

    /** The server changed the library (RefreshEvent): the screen reads its download state again, as once bound. */
    public void refresh() {
        onReady();
    }

    /**
     * Only items that are neither local nor remote get a download reference. Entries are keyed by
     * the holder's hashCode, so a holder with an equal hash replaces the earlier entry.
     */
    public final void registerCallback(MyLibraryGroupItem item /* can be null */, LibraryGroupHolder groupHolder) {
        if (item != null && item.item != null && !item.item.isLocal() && !item.item.isRemote()) {
            // The reference holds the holder weakly, so a recycled or dropped view can still be
            // collected; RefreshItemRunnable checks the item id before refreshing.
            callback.references.put(groupHolder.hashCode(), callback.new ItemReference(groupHolder));
        }
    }

    public final void openIssueFromCatalog(com.evsanor.pressreader.android.core.catalog.Issue catalogItem, Date date, Service service, int itemType, boolean download, boolean subscribed, boolean openReader) {
        // Without a date no stored item is looked up; the code also skips the open branch below.
        MyLibraryItem item = date != null ? PressReaderApp.getInstance().getSubscriptionManager().findByIssueIdAndDate(catalogItem.cid, date) : null;
        // With itemType 2, openReader false and a stored, non-local item with a nonzero id, this
        // branch pauses a running download or starts one through the check; with openReader true
        // the catalog path opens the issue.
        if (itemType == 2 && item != null && item.id != 0 && !item.isDeleted && !item.isReported && !item.isLocal() && !openReader) {
            if (!openReader) {
                if (item.isDownloading()) {
                    item.setActive(false);
                } else {
                    activity.runWithDownloadCheck(new ReadingStartRunnable(item), item);
                }
            }
        } else if (date != null) {
            // A new NewspaperInfo is built from the catalog issue rather than reused, so each open
            // carries its own date and code.
            NewspaperInfo info = new NewspaperInfo();
            info.title = catalogItem.cid;
            info.date = date;
            info.code = service != null ? service.getCode() : null;
            info.type = com.evsanor.pressreader.android.core.catalog.Issue.parseSchedule(catalogItem.schedule);

            BookPurchaseHandler.PurchaseOptions options = new BookPurchaseHandler.PurchaseOptions(info);
            // With itemType 1 and download true, isSelected and isDownloaded are true and
            // isArchived is false. With itemType 2, isDownloaded is false whatever download is.
            options.setSelected(download);
            options.setDownloaded(download && itemType != 2);
            // Only itemType 0 marks the issue as archived.
            options.setArchived(itemType == 0);
            options.setPurchased(subscribed);

            // No start action is passed, so nothing runs after the reader starts.
            OpenNewspaperHelper.openWithOptions(activity, options, null);
        }
    }

    /**
     * Orders the issue of [catalogItem] on [date] picked on the order screen: it is downloaded and
     * opened as {@link #openIssueFromCatalog} does for [orderType], bought when [subscribe]. The
     * open options carry no order details or supplements choice, so those are not passed on.
     */
    public final void order(com.evsanor.pressreader.android.core.catalog.Issue catalogItem, Date date, Service service, int orderType, boolean subscribe, String orderDetails, boolean includeSupplements) {
        // Because openReader is true, this always takes the catalog path when date is set. With
        // orderType 2, isSelected is true, isDownloaded is false and isArchived is false; with a
        // null date nothing happens.
        openIssueFromCatalog(catalogItem, date, service, orderType, true, subscribe, true);
    }

    public final void close() {
        // Pending catalog fetches are cancelled first, so a late CatalogLoadConsumer does not
        // start a purchase after the screen closes.
        OpenNewspaperHelper.cancelRequests();
        zt.c_2 d = downloadEvents;
        if (d != null) {
            au.f_2.cancel(d);
        }
        d = libraryEvents;
        if (d != null) {
            au.f_2.cancel(d);
        }

        DownloadServiceClient client = serviceConnection;
        if (client != null) {
            // Clears the client's reference to this controller's callback before unbinding.
            client.progressCallback = null;
            if (client.bound) {
                if (client.service != null) {
                    try {
                        // A message goes to the service with this client's reply messenger before
                        // unbinding; a RemoteException is passed on and unbinding still goes
                        // ahead.
                        Message message = Message.obtain(null, 2);
                        message.replyTo = client.replyMessenger;
                        client.service.send(message);
                    } catch (RemoteException e) {
                        xz.a_2.a(e);
                    }
                }
                try {
                    // unbindService can throw if the connection is already gone; the exception is
                    // caught so bound is still reset and the client dropped.
                    client.context.unbindService(client.connection);
                } catch (Exception e) {
                    xz.a_2.a(e);
                }
                client.bound = false;
            }
            serviceConnection = null;
        }
    }

    /**
     * Alias for close.
     */
    public final void detach() { close(); }

    /**
     * Alias for registerCallback.
     */
    public final void attach(MyLibraryGroupItem item, LibraryGroupHolder groupHolder) { registerCallback(item, groupHolder); }

    /**
     * Alias for showIssue with the same argument order.
     */
    public final void openIssue(String cid, String issue, Date date, Service service) { showIssue(cid, issue, date, service); }

    public final void showIssue(String cid, String issue, Date date, Service service) {
        RouterFragment fragment = NavigationController.NavigatorHelper.getRouterFragment(activity);
        NavigationController navigation = PressReaderApp.getInstance().getConnectivityMonitor();
        // The date goes into the route as eight digits (year, month, day); date must be non-null,
        // and so must service, which getCode is called on.
        String dateString = new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
        String serviceCode = service.getCode();
        // Navigates with -1 as the last argument.
        navigation.navigate(fragment, NavigationController.buildIssueRoute(cid, issue, dateString, false, serviceCode), -1);
    }

    public final class DownloadCallback implements DownloadServiceClient.ProgressCallback {
        /**
         * Keyed by the hashCode of the LibraryGroupHolder, filled only by registerCallback.
         */
        public final SparseArray<ItemReference> references = new SparseArray<ItemReference>();

        public final class ItemReference {
            public final WeakReference<LibraryGroupHolder> item;

            public ItemReference(LibraryGroupHolder reference) {
                // Held weakly so this map does not keep a view holder alive.
                item = new WeakReference<>(reference);
            }
        }
    }
}
