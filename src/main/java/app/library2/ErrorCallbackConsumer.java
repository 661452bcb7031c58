package app.library2;

import app.analytics3.ScreenTimeoutActivity;
import app.core.OrderHelper;
import functional.Consumer;

/**
 * Handles a failed purchase request: it ends the handler's progress and passes the throwable to
 * xz.a_2.a, then tells the dismiss callback the outcome.
 */
public final class ErrorCallbackConsumer implements Consumer {
    public final BookPurchaseHandler request;
    public final OrderHelper.DismissCallback callback;
    public final ScreenTimeoutActivity activity;
    public final boolean reload;

    public ErrorCallbackConsumer(BookPurchaseHandler request, OrderHelper.DismissCallback callback, ScreenTimeoutActivity activity, boolean reload) {
        this.request = request;
        this.callback = callback;
        this.activity = activity;
        this.reload = reload;
    }

    @Override
    public void accept(Object param) {
        Throwable throwable = (Throwable) param;
        BookPurchaseHandler controller = request;
        // Progress is dismissed first, so it ends even when no callback follows.
        controller.dismissProgress();
        xz.a_2.a(throwable);
        OrderHelper.DismissCallback callback = this.callback;
        // With a null callback, or an activity that is finishing, the reload flag is not passed on
        // at all.
        if (callback != null && !activity.isFinishing()) {
            callback.dismiss(reload);
        }
    }
}
