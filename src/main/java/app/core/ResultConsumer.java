/*
 * Consumes a value according to kind. For kind 0 the value is a service key for an OrderHelper.
 * Under the helper's lock, a service that differs from the order state's is pushed into the
 * article view held by the order listener. Then notifyCallback(true) fires if the key equals the
 * order's issue prefix. Any other kind passes the value, as a Throwable, to a collection picker
 * dialog's error display.
 */
package app.core;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import functional.ThrowingConsumer;
import app.library2.ReloadCallback;
import app.actions.CollectionPickerDialog;

public final class ResultConsumer implements ThrowingConsumer {
    public final int kind;
    public final Object target;

    public ResultConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // functional.ThrowingConsumer
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                OrderHelper orderHelper = (OrderHelper) this.target;
                OrderHelper.ServiceKey serviceKey = (OrderHelper.ServiceKey) value;
                // Locking the helper keeps the listener check, the service swap and the callback
                // together against other code that synchronizes on the same helper.
                synchronized (orderHelper) {
                    OrderHelper.OrderEvent orderEvent = orderHelper.getOrderListener();
                    if (orderEvent != null) {
                        Service service = serviceKey.getService();
                        if (!service.equals(orderHelper.getOrderState().getService())) {
                            ((ArticleDetailsView) ((ReloadCallback) orderHelper.getOrderListener()).target).service = service;
                        }
                    }
                    if (orderHelper.getOrderState().getIssuePrefix().equals(serviceKey.getKey())) {
                        orderHelper.notifyCallback(true);
                    }
                }
                return;
            default:
                ((CollectionPickerDialog) this.target).showError((Throwable) value);
                return;
        }
    }
}
