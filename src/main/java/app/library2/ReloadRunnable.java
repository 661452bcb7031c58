package app.library2;

import app.core.NetworkUtils;
import app.core.OrderHelper;
import app.library3.MyLibraryItem;

/**
 * Reloads the stored issue before placing the purchase: when online and the item exists it starts
 * its download, and then it always calls startPurchase with the handler's callback and order
 * state.
 */
public final class ReloadRunnable implements Runnable {
    public final BookPurchaseHandler request;
    public final boolean refresh;

    public ReloadRunnable(BookPurchaseHandler request, boolean refresh) {
        this.request = request;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        BookPurchaseHandler controller = request;
        // Starts as the handler's flag and is passed unchanged when offline or when no stored item
        // is found.
        boolean download = controller.isDownloaded();
        if (NetworkUtils.isOnline()) {
            MyLibraryItem item = controller.getCatalogProvider().get().findByIssueIdAndDate(controller.getIssueTitle(), controller.getIssueDate());
            if (item != null) {
                // An offline-only item starts and finishes its download right away, and the
                // downloaded flag is kept.
                if (item.offlineOnly) {
                    item.startDownload();
                    item.finishDownload();
                } else {
                    item.startDownload();
                    // Any other item starts downloading and the flag is cleared, so startPurchase
                    // receives false even when the handler was marked downloaded.
                    download = false;
                }
            }
        }

        OrderHelper.DismissCallback receipt = controller.getCallback();
        OrderHelper.OrderState state = controller.getIssueRepository().getOrderState();

        controller.startPurchase(controller.getActivity(), receipt, refresh, download, state);
    }
}
