package app.library2;

import app.core.OrderHelper;
import app.library3.MyLibraryItem;

/**
 * target must be a BookPurchaseHandler, or dismiss throws ClassCastException.
 */
public final class ReloadCallback implements OrderHelper.DismissCallback, OrderHelper.OrderEvent {
    /**
     * Kept as Object and cast in dismiss.
     */
    public final Object target;

    public ReloadCallback(Object target) {
        this.target = target;
    }

    @Override
    public void dismiss(boolean reload) {
        BookPurchaseHandler controller = (BookPurchaseHandler) target;
        if (reload) {
            ReloadRunnable runnable = new ReloadRunnable(controller, reload);
            MyLibraryItem item = controller.getCatalogProvider().get().findByIssueIdAndDate(controller.getIssueTitle(), controller.getIssueDate());
            controller.getActivity().runWithDownloadCheck(runnable, item);
        } else {
            boolean download = controller.isDownloaded();
            OrderHelper.DismissCallback receipt = controller.getCallback();
            OrderHelper.OrderState state = controller.getIssueRepository().getOrderState();

            controller.startPurchase(controller.getActivity(), receipt, reload, download, state);
        }
    }
}
