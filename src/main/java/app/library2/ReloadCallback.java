package app.library2;

import app.core.OrderHelper;
import app.library3.MyLibraryItem;

/**
 * target must be a PurchaseManager, or onDismiss throws ClassCastException.
 */
public final class ReloadCallback implements OrderHelper.DismissCallback, OrderHelper.OrderEvent {
    public final Object target;

    public ReloadCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onDismiss(boolean reload) {
        PurchaseManager controller = (PurchaseManager) target;
        // A reload reruns the purchase through the download check with refresh true. Without one,
        // the purchase restarts at once with the stored download flag.
        if (reload) {
            ReloadRunnable runnable = new ReloadRunnable(controller, reload);
            MyLibraryItem item = controller.issueDateProvider.get().findByIssueIdAndDate(controller.issueTitle, controller.issueDate);
            controller.bookSource.runWithDownloadCheck(runnable, item);
        } else {
            boolean download = controller.isDownloaded;
            OrderHelper.DismissCallback receipt = controller.callback;
            OrderHelper.OrderState state = controller.issueRepository.orderState;

            controller.startPurchase(controller.bookSource, receipt, reload, download, state);
        }
    }
}
